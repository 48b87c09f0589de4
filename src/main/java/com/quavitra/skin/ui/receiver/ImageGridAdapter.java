/*
 * A grid adapter over a list of strings. The last item is treated as a drawable resource id, and
 * every other item is passed to BitmapUtils.decodeBitmap as a path to be decoded. A list with one
 * item shows that item as a resource, so the final entry must always hold a numeric resource id.
 */
package com.quavitra.skin.ui.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.common.image.BitmapUtils;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List items;
    private Context context;
    private LayoutInflater inflater;
    ImageLoader imageLoader;
    private int imageSize;

    public ImageGridAdapter(Context context, List items) {
        this.context = context;
        this.items = items == null ? new ArrayList() : items;
        inflater = LayoutInflater.from(context);
        imageLoader = RequestManager.getInstance(context).getImageLoader();
        imageSize = DensityUtils.dp2px(context, 70.0F);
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
        // A new row is inflated on every call, so convertView is never reused.
        convertView = inflater.inflate(R.layout.item_sendimg, null);
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_item_sendimg);
        // With a single item, position 0 is also the last position, so it takes the resource
        // branch.
        if (getCount() <= 1) {
            iv.setImageResource(Integer.parseInt((String) items.get(position)));
        } else {
            // Example: with 4 items, positions 0 to 2 are decoded with width and height arguments
            // of 200, and position 3 is set as a resource.
            if (position == getCount() - 1) {
                // 最后一张图
                iv.setImageResource(Integer.parseInt((String) items.get(position)));
            } else {
                // 正常图片
                iv.setImageBitmap(BitmapUtils.decodeBitmap(((String) items.get(position)), 200, 200));
            }
        }
        return convertView;
    }
}
