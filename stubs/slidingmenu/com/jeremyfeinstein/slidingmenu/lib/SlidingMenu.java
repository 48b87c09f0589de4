/*
 * setBehindOffsetRes must be called before setMenu, because the offset becomes the menu's right
 * margin only when the menu is added.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library, which no registry serves here: only the members the app
 * calls. It moves the activity's content into itself and lays the menu layout over the content's
 * left side, leaving the behind offset of the content visible beside it; toggle shows or hides
 * the menu. Touch modes, shadow and fade are accepted and not drawn.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private View menu;
    private int behindOffset;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    /** Puts the activity's content view inside this menu container. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        root.removeView(content);
        addView(content, 0);
        root.addView(this);
    }

    /** Inflates the menu layout above the content, hidden until toggled. */
    public void setMenu(int layoutId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = behindOffset;
        menu.setVisibility(GONE);
        addView(menu, params);
    }

    /**
     * This stub ignores animate and switches the menu's visibility at once, unlike the library,
     * which slides the menu open or closed.
     */
    public void toggle(boolean animate) {
        if (menu != null) {
            menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }
}
