/*
 * Passes the largest possible AT_MOST height (Integer.MAX_VALUE >> 2, because a MeasureSpec keeps
 * its mode in the top two bits) so the grid sizes to all of its rows instead of scrolling. This
 * lets it sit inside a scrolling parent.
 */
package com.quavitra.skin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 不可滚动的网格，高度随内容展开
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST));
    }
}
