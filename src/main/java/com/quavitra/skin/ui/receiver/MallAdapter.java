/*
 * A list adapter for shop items. Each row shows the item's title, its type, its price after a yuan
 * sign, and a product image fetched by URL through the shared Volley ImageLoader. Rows are
 * recycled, with a MallViewHolder kept as the view's tag, so each inflated row looks up its child
 * views only once.
 */
package com.quavitra.skin.ui.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.MallItem;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends BaseAdapter {

    private List items;
    private Context context;
    private LayoutInflater inflater;
    ImageLoader imageLoader;

    public MallAdapter(Context context, List items) {
        this.context = context;
        this.items = items == null ? new ArrayList() : items;
        inflater = LayoutInflater.from(context);
        imageLoader = RequestManager.getInstance(context).getImageLoader();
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
        MallViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the list's layout params without
            // adding the row to the list directly.
            convertView = inflater.inflate(R.layout.item_mall, parent, false);
            holder = new MallViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_item_mall_desc_img);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_mall_title);
            holder.price = (TextView) convertView.findViewById(R.id.tv_item_mall_price);
            holder.type = (TextView) convertView.findViewById(R.id.tv_item_mall_type);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the holder that was created when it was first inflated.
            holder = (MallViewHolder) convertView.getTag();
        }
        MallItem item = (MallItem) items.get(position);
        holder.title.setText(item.getTitle());
        holder.type.setText(item.getType());
        holder.price.setText("¥ " + item.getPrice());
        // The same drawable is shown while loading and on error; Volley's default listener
        // switches it for the bitmap once it arrives.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.image, R.drawable.ic_shop_desc_img, R.drawable.ic_shop_desc_img);
        // A cached image is set at once, and any other image is delivered asynchronously on the
        // main thread.
        imageLoader.get(item.getImageUrl(), listener);
        return convertView;
    }
}
