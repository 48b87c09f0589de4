/*
 * A grid adapter that treats each item as an image URL. Each cell is a new center-cropped
 * ImageView, which the shared Volley ImageLoader fills through ImageLoadCallback when the bitmap
 * arrives. Requests ask for images bounded by 86dp on each side.
 */
package com.quavitra.skin.ui.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.common.net.RequestManager;
import com.quavitra.skin.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {

    ImageLoader imageLoader;
    private List items;
    private Context context;
    private LayoutInflater inflater;
    private int imageSize;

    public ThumbnailAdapter(Context context, List items) {
        this.context = context;
        this.items = items == null ? new ArrayList() : items;
        inflater = LayoutInflater.from(context);
        imageLoader = RequestManager.getInstance(context).getImageLoader();
        imageSize = DensityUtils.dp2px(context, 86.0F);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView img = new ImageView(context);
        // The cell is fixed to an 86dp square only when there is more than one item; a single
        // image keeps the grid's default layout params.
        if (getCount() > 1) {
            img.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
        }
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = (String) items.get(position);
        // Passing the maximum width and height makes Volley decode a downscaled bitmap and cache
        // it under a size-specific key.
        imageLoader.get(url, new ImageLoadCallback(this, img), imageSize, imageSize);

        return img;
    }
}
