/*
 * A pager adapter that shows banner images in an endless loop. It reports a huge page count and
 * maps each page to a banner by position modulo the list size. Each image is a drawable resource
 * whose id is stored as the banner's token, and a tap on any page opens the recommended-commodity
 * screen through BannerClickListener.
 */
package com.quavitra.skin.ui.receiver;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private List banners;
    Context context;
    private LayoutInflater inflater;

    public BannerAdapter(Context context, List items) {
        this.context = context;
        this.banners = items == null ? new ArrayList() : items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, which also keeps instantiateItem from taking a modulo by
        // zero; any other list gives Integer.MAX_VALUE pages.
        return banners.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_mall_head, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_item_mall_head);
        // Example: with 3 banners, page 7 shows banner 7 % 3 = 1.
        BannerItem model = (BannerItem) banners.get(position % banners.size());
        // The token must parse as an integer resource id; a non-numeric token throws
        // NumberFormatException.
        iv.setImageResource(Integer.parseInt(model.getToken()));
        iv.setOnClickListener(new BannerClickListener(this));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so changed
        // banners appear.
        return POSITION_NONE;
    }
}
