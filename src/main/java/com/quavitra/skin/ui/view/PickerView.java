/*
 * A vertical picker that draws string items around a fixed centre slot, fading them with distance
 * from the middle. Dragging changes scrollOffset and rotates the list so items wrap around.
 * Releasing starts a ScrollTask on a Timer that ticks every 10 ms; PickerHandler eases the offset
 * back to zero and then reports the centred item through OnItemSelectListener. Nothing is drawn
 * before onMeasure, and the Timer is created in onAttachedToWindow.
 */
package com.quavitra.skin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavitra.skin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View {
    private Timer timer;
    /**
     * 数据显示的最大字体
     */
    private float maxTextSize = 80;
    /**
     * 数据显示的最小字体
     */
    private float minTextSize = 40;
    /**
     * 数据显示的最大透明度
     */
    private float maxAlpha = 255;
    /**
     * 数据显示的最小透明度
     */
    private float minAlpha = 120;

    /**
     * Written by touch moves and by PickerHandler; it is zero when an item sits exactly in the
     * centre.
     */
    float scrollOffset;//滚动偏移量
    private List items;//表示所有的元素
    private Paint paint;
    private int textColor;
    private float lastTouchY;
    private OnItemSelectListener listener;
    /**
     * After setData or setSelected this sits at size/2; touch never changes it, because the list
     * rotates beneath it instead.
     */
    private int selectedIndex;//所选的元素下标
    private int viewHeight;
    private int viewWidth;

    /**
     * Stays false until onMeasure supplies a size, so onDraw never lays out rows with zero
     * dimensions.
     */
    private boolean ready;


    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getResources().getColor(R.color.blue);
        ready = false;
        init();
    }

    public PickerView(Context context) {
        super(context);
        textColor = getResources().getColor(R.color.blue);
        ready = false;
        init();
    }


    /**
     * Returns 1 - (value/maxValue)^2, clamped at 0; with maxValue 200, a value of 100 gives 0.75
     * and anything beyond 200 gives 0.
     */
    private float computeScale(float maxValue, float value) {
        float scale = (float) (1 - Math.pow(value / maxValue, 2));
        if (scale < 0) {
            scale = 0;
        }
        return scale;
    }

    final void notifySelected() {
        if (listener != null) {
            listener.onItemSelected((String) items.get(selectedIndex));
        }
    }

    private void drawItems(Canvas canvas) {
        float currentItemTextScale = computeScale(viewHeight / 4.0f, scrollOffset);
        float currentItemTextSize = minTextSize + (maxTextSize - minTextSize) * currentItemTextScale;
        paint.setTextSize(currentItemTextSize);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * currentItemTextScale));

        float x = (float) (viewWidth / 2.0);
        float startY = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // fmi.top is negative, so subtracting the mean of bottom and top centres the glyphs
        // vertically on startY.
        float baseline = (float) (startY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText((String) items.get(selectedIndex), x, baseline, paint);
        int i = 1;
        while (selectedIndex - i >= 0) {
            drawItem(canvas, i, -1);
            i++;
        }

        i = 1;
        while (selectedIndex + i < items.size()) {
            drawItem(canvas, i, 1);
            i++;
        }
    }

    private void drawItem(Canvas canvas, int offset, int sign) {
        // Row spacing; with viewHeight 800, onMeasure sets minTextSize to 100, so rows sit 280 px
        // apart.
        float ySeparation = minTextSize * 2.8f;
        float separation = sign * scrollOffset + offset * ySeparation;
        float scale = computeScale(viewHeight / 4.0f, separation);
        float textSize = minTextSize + (maxTextSize - minTextSize) * scale;
        paint.setTextSize(textSize);
        paint.setAlpha((int) (minAlpha + (maxAlpha - minAlpha) * scale));

        float x = (float) (viewWidth / 2.0);
        // This works out to viewHeight/2 + scrollOffset + sign*offset*ySeparation, so every row
        // moves with the drag; sign -1 puts rows above the centre.
        float startY = (float) (sign * separation + viewHeight / 2.0);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (startY - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText((String) items.get(selectedIndex + sign * offset), x, baseline, paint);
    }

    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void moveFirstToEnd() {
        String first = (String) items.get(0);
        items.remove(0);
        items.add(first);
    }


    private void onTouchMove(MotionEvent event) {
        scrollOffset += (event.getY() - lastTouchY);
        // Past half a row, the list rotates by one and the offset shifts by a full row: with rows
        // 280 apart, an offset of 150 moves the last item to the front and leaves -130.
        if (scrollOffset > minTextSize * 2.8f / 2) {
            moveLastToStart();
            scrollOffset -= minTextSize * 2.8f;
        } else if (scrollOffset < -2.8f * minTextSize / 2) {
            moveFirstToEnd();
            scrollOffset += minTextSize * 2.8f;
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void moveLastToStart() {
        String last = (String) items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    ScrollTask scrollTask;


    Handler handler;

    private void onTouchUp(MotionEvent event) {
        // With almost no movement there is nothing to settle, so no task starts and no selection
        // is reported.
        if (Math.abs(scrollOffset) < 1E-4d) {
            scrollOffset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(this, handler);
        // Fires at once and then every 10 ms on the Timer's own thread.
        timer.schedule(scrollTask, 0, 10);
    }

    private void init() {

        // The handler belongs to the thread that builds the view, so PickerHandler's offset
        // updates and invalidate calls run there, not on the Timer thread.
        handler = new PickerHandler(this);
        items = new ArrayList();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = this.getMeasuredHeight();
        viewWidth = this.getMeasuredWidth();
        // minTextSize equals maxTextSize, so text size never changes with distance; only alpha
        // does.
        maxTextSize = viewHeight / 8.0f;
        minTextSize = maxTextSize;
        ready = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        return true;
    }

    /**
     * Keeps a reference to the caller's list, so later rotations reorder that same list in place.
     */
    public void setData(List items) {
        this.items = items;
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rotates the list until the chosen item sits at index size/2. With size 5 and selected 4,
     * distance is -2, so two items move from front to end and selectedIndex ends at 2.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        int distance = items.size() / 2 - selectedIndex;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                moveLastToStart();
                selectedIndex++;
            }
        }

        invalidate();
    }

    /**
     * Selects the first equal string; if nothing matches, the picker is left unchanged.
     */
    public void setSelected(String pointedContent) {
        for (int i = 0; i < items.size(); i++) {
            if (((String) items.get(i)).equals(pointedContent)) {
                setSelected(i);
                break;
            }
        }
    }
}
