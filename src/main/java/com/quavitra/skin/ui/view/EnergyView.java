/*
 * Draws an energy gauge by filling a rectangle with a shader of one bitmap, from fillY down to the
 * bitmap's bottom, so a smaller fillY shows more of the image. The view always measures to the
 * bitmap's own size. setPercent turns a level from 0 to 5 into fillY and redraws.
 */
package com.quavitra.skin.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;

import com.quavitra.skin.R;

/**
 * 一个能源库存视图，使用位图着色器
 */
public class EnergyView extends View {

    // 图像着色器
    private BitmapShader shader;
    // 图形着色器
    private ShapeDrawable fillDrawable = null;
    // 图片的宽高
    private int bitmapWidth = 0, bitmapHeight = 0;
    // 图形着色器开始绘制的位置
    private double fillY = 0;

    public EnergyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取图片的宽高
        initShader();
    }

    /**
     * The drawable must be a BitmapDrawable, or the cast fails while the view is being
     * constructed.
     */
    private void initShader() {
        // 获取图片的宽高
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_treatment_energy_full)).getBitmap();
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // 初始着色器
        shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.REPEAT);

        // 默认是40%的位置
        fillY = 0.4 * bitmapHeight;
    }

    /**
     * 填充区域
     *
     * @param canvas 画布
     * @param height 填充区域顶部的位置
     */
    private void drawFill(Canvas canvas, int height) {
        // 设置矩形着色器
        fillDrawable = new ShapeDrawable(new RectShape());
        fillDrawable.getPaint().setShader(shader);
        // The bounds lie inside the bitmap and the shader starts at the canvas origin, so each
        // visible pixel is the bitmap's own pixel at that spot and the tile modes never come into
        // play.
        fillDrawable.setBounds(0, height, bitmapWidth, bitmapHeight);
        fillDrawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFill(canvas, (int) fillY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints entirely, so layout sizes on this view have no effect.
        setMeasuredDimension(bitmapWidth, bitmapHeight);
    }

    public void setPercent(int level) {
        // Levels outside 0..5 are ignored and leave the gauge as it was.
        if (level < 0 || level > 5) {
            return;
        }

        // Level 2 gives fillY = 0.6 * height, showing the lower 40%. Level 5 gives 0, the full
        // image, and level 0 gives the full height, an empty rectangle.
        fillY = (1 - level / 5.0) * bitmapHeight;
        invalidate();
    }
}
