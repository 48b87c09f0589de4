/*
 * Draws a pie slice of one bitmap through a BitmapShader, and the slice grows with a fraction set
 * by setPercent. setPercent caps the fraction at 1, turns it into whole degrees and redraws.
 * onDraw then paints an ArcShape over the bitmap's bounds.
 */
package com.quavitra.skin.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.util.AttributeSet;
import android.view.View;

import com.quavitra.skin.R;

/**
 * 一个百分比视图，使用位图着色器
 */
public class PercentView extends View {
    // 图像着色器
    private BitmapShader shader;
    // 图形着色器
    private ShapeDrawable arcDrawable = null;
    // 图片的宽、高
    private int bitmapWidth = 0, bitmapHeight = 0;
    // 扇形的角度（0~360）
    private int sweepAngle = 0;
    /**
     * Used only to derive sweepAngle.
     */
    private float percent = 0;

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShader();
    }

    private void initShader() {
        // 获取图片的宽高
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_percent_full)).getBitmap();
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // 初始着色器
        shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);

    }

    /**
     * 填充区域
     *
     * @param canvas     画布
     * @param sweepAngle 扇形的角度
     */
    private void drawArc(Canvas canvas, float sweepAngle) {
        // 设置图形着色器
        arcDrawable = new ShapeDrawable(new ArcShape(90, sweepAngle));
        arcDrawable.getPaint().setShader(shader);
        // The slice always fills the bitmap's rectangle from the view's origin, since no onMeasure
        // override matches the view's size to the bitmap.
        arcDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        arcDrawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ArcShape angles run clockwise from the positive x axis, so 90 starts the slice pointing
        // straight down.
        drawArc(canvas, sweepAngle);
    }

    /**
     * 0~1
     *
     * @param percent 百分比
     */
    public void setPercent(float percent) {
        // Only the upper end is capped: 1.5 becomes 1, a full 360-degree circle, while negative
        // values pass through. 0.333 gives (int) 119.88 = 119 degrees.
        if (percent > 1) {
            this.percent = 1;
        } else {
            this.percent = percent;
        }
        this.sweepAngle = (int) (this.percent * 360);
        invalidate();
    }
}
