/*
 * TextView that draws its text turned 45 degrees counter-clockwise about its centre; only the
 * canvas turns, so measuring and layout stay unrotated.
 */
package com.quavitra.skin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class RotateTextViewLeft extends TextView {
    public RotateTextViewLeft(Context context) {
        super(context);
    }

    public RotateTextViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-45, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
