/*
 * Chart widget that inflates a layout holding five y-axis labels, a row of x-axis labels and a
 * BitmapsView. It forwards values to the chart as ratios of the number shown in yLabel5. setY must
 * fill that label before updateValue has anything to scale against.
 */
package com.quavitra.skin.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitra.skin.R;
import com.quavitra.skin.ui.view.BitmapsView;

public class BitmapWidget extends LinearLayout {
    TextView yLabel1, yLabel2, yLabel3, yLabel4, yLabel5;
    private LinearLayout xLabelContainer;
    BitmapsView bitmapsView;

    public BitmapWidget(Context context) {
        this(context, null);
    }

    public BitmapWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_bitmap, this);
        // The fields are assigned in reverse: yLabel1 holds view y_5 and yLabel5 holds y_1, and
        // setY follows the field order.
        yLabel1 = (TextView) findViewById(R.id.y_5);
        yLabel2 = (TextView) findViewById(R.id.y_4);
        yLabel3 = (TextView) findViewById(R.id.y_3);
        yLabel4 = (TextView) findViewById(R.id.y_2);
        yLabel5 = (TextView) findViewById(R.id.y_1);
        xLabelContainer = (LinearLayout) findViewById(R.id.x_ll);
        bitmapsView = (BitmapsView) findViewById(R.id.add_bitmap_view);
    }

    public void updateValue(int index, int value) {
        String topValue = yLabel5.getText().toString();
        if (TextUtils.isEmpty(topValue)) {
            return;
        }
        float ratio;
        if (topValue.endsWith("%")) {
            float topNumber = Float.valueOf(topValue.replace("%", ""));
            // A trailing percent sign is removed first, so a label of "80%" with a value of 40
            // gives 0.5. A label that is not a number makes Float.valueOf throw
            // NumberFormatException.
            ratio = Float.valueOf(value + ".0") / topNumber;
        } else {
            ratio = Float.valueOf(value + ".0") / Float.valueOf(yLabel5.getText().toString());
        }

        bitmapsView.putValue(index, ratio);
    }

    public void setType(int type) {
        bitmapsView.setType(type);
    }

    public void setX(String[] xs) {
        if (xs != null && xs.length > 0) {
            int validCount = xs.length;
            int maxCount = xLabelContainer.getChildCount();
            // More labels than child views leaves the axis untouched.
            if (validCount > maxCount) {
                return;
            }

            // Labels before the last fill matching children, the last label always goes to the
            // final child, and the children between are hidden. For example, 3 labels over 5
            // children show children 0, 1 and 4 and hide 2 and 3.
            for (int i = 0; i < maxCount; i++) {
                if (i < validCount - 1) {
                    xLabelContainer.getChildAt(i).setVisibility(VISIBLE);
                    ((TextView) xLabelContainer.getChildAt(i)).setText(xs[i]);
                } else if (i == validCount - 1) {
                    xLabelContainer.getChildAt(i).setVisibility(GONE);
                    ((TextView) xLabelContainer.getChildAt(maxCount - 1)).setText(xs[i]);
                    xLabelContainer.getChildAt(maxCount - 1).setVisibility(VISIBLE);
                } else if (i < maxCount - 1) {
                    xLabelContainer.getChildAt(i).setVisibility(GONE);
                }
            }

        }
    }

    public void setXBlankCount(int count) {
        bitmapsView.setXBlankCount(count);
    }

    public void setY(String[] ys) {
        // Any array that does not hold exactly five strings is ignored.
        if (ys != null && ys.length == 5) {
            yLabel1.setText(ys[0]);
            yLabel2.setText(ys[1]);
            yLabel3.setText(ys[2]);
            yLabel4.setText(ys[3]);
            yLabel5.setText(ys[4]);
        }
    }
}
