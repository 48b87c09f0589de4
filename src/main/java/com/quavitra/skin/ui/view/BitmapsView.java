/*
 * Draws a bar chart in which each bar reveals a slice of one bitmap, with a height from 0 to 1.
 * putValue stores values in a TreeMap keyed by column index and asks for a redraw. onDraw
 * recomputes the drawing area and bar width from padding and xBlankCount. drawBars then walks the
 * entries in ascending key order, places each bar with columnX and cuts it out with drawBar.
 */
package com.quavitra.skin.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quavitra.skin.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BitmapsView extends View {

    /**
     * Raw map of Integer column index to Float height in 0..1, null until the first putValue.
     * putValue's clamping is the only check on its contents.
     */
    private TreeMap values;

    /**
     * 每个柱子的宽度
     */
    private int barWidth;

    /**
     * 每个柱子的间隙
     */
    private int barGap;
    private Paint paint;
    /**
     * 绘图区的宽度
     */
    private int width;
    /**
     * 绘图区的高度
     */
    private int height;

    /**
     * 定义x轴总刻度数
     * 默认为25
     */
    private int xBlankCount;

    private int type = 0;

    public BitmapsView(Context context) {
        this(context, null);
    }

    public BitmapsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        xBlankCount = 25;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    // 第i个柱子
    // 一共有n个柱子
    // 返回柱子左边(画布)x坐标

    private int columnX(int i, int n) {
        // 一个柱子所占的宽度
        int columnWidth = width / n;

        // 一个柱子的左边起点(画布)
        int columnStart = getPaddingLeft() + i * columnWidth;
        // 柱子起点居中
        int centering = columnStart + (columnWidth / 2 - barWidth / 2);
        // With a width of 500 and n = 5, each column is 100 wide. onDraw's barWidth is then 12, so
        // column 2 starts at paddingLeft + 200 and its bar at paddingLeft + 200 + 50 - 6 =
        // paddingLeft + 244.
        return centering;

    }

    private void drawBars(Canvas canvas) {
        // The early return also keeps n positive, so columnX never divides by zero. The column
        // count is the number of entries while the key is the index, so keys 0..n-1 spread evenly
        // across the full width.
        if (values == null || values.size() <= 0) {
            return;
        }
        // 柱子图片
        Bitmap bmp = getBitmap();
        Set set = values.entrySet();

        int n = values.size();
        for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
            Map.Entry e = (Map.Entry) iterator.next();
            // The casts match what putValue stores: an autoboxed int key and a float value.
            int i = (Integer) e.getKey();
            int iLeft = columnX(i, n);

            float value = ((Float) e.getValue()).floatValue();
            drawBar(canvas, bmp, iLeft, value);

        }

    }

    private void drawBar(Canvas canvas, Bitmap bmp, int x, float value) {
        // A value of 0.75 with a height of 200 gives top = 50 + paddingTop, so the bar covers the
        // lower 150 pixels. The same rect is both source and destination, so the bar shows the
        // bitmap's own pixels at those coordinates, unscaled.
        int top = (int) (this.height * (1.0F - value)) + getPaddingTop();
        int right = x + barWidth;
        int bottom = getPaddingTop() + this.height;
        Rect rect = new Rect(x, top, right, bottom);
        canvas.drawBitmap(bmp, rect, rect, this.paint);
    }

    /**
     * Decodes the resource anew on every call, and drawBars calls it on every draw.
     */
    private Bitmap getBitmap() {
        Resources r = getContext().getResources();
        Bitmap bmp = BitmapFactory.decodeResource(r, R.drawable.ic_star_today_h);
        return bmp;
    }

    public void putValue(int i, float v) {
        if (values == null) {
            values = new TreeMap();
        }
        // Clamping keeps drawBar's top inside the drawing area. For example, 1.4 becomes 1, a
        // full-height bar, and -0.2 becomes 0, an empty one.
        if (v < 0) {
            v = 0;
        } else if (v > 1) {
            v = 1;
        }
        // Putting the same key again replaces the earlier value and keeps the column position.
        values.put(i, v);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw, so changes in size or padding take effect without any other
        // hook.
        this.width = getWidth() - getPaddingLeft() - getPaddingRight();
        this.height = getHeight() - getPaddingTop() - getPaddingBottom();
        //定义每个柱子的宽度和间隔的宽度
        this.barWidth = this.width / xBlankCount;
        // With a width of 500 and xBlankCount 25: 500/25 = 20, gap 20/3 = 6, and the bar becomes
        // 2*6 = 12, all by integer division.
        this.barGap = barWidth / 3;
        this.barWidth = this.barGap * 2;
        drawBars(canvas);
    }

    //  设置该图的类型
    public void setType(int type) {
        this.type = type;
        this.invalidate();
    }

    /**
     * 定义x轴总刻度数
     *
     * @param xBlankCount x轴总刻度数
     */
    public void setXBlankCount(int xBlankCount) {
        // Must be non-zero, since onDraw divides the drawing width by it.
        this.xBlankCount = xBlankCount;
        this.invalidate();
    }

}
