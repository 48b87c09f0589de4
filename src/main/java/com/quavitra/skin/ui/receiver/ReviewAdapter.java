/*
 * A list adapter for comments. A ReviewItem whose type is the string "0" is a plain comment, shown
 * as "name:" followed by the text. Any other type is a reply, shown as the author's name, a reply
 * string resource, the target's name with a colon, and then the text. Rows are recycled through a
 * ReviewViewHolder stored in the view's tag.
 */
package com.quavitra.skin.ui.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.ReviewItem;
import com.quavitra.skin.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends BaseAdapter {

    int avatarSize;
    ImageLoader imageLoader;
    private List reviews;
    private Context context;
    private LayoutInflater inflater;

    public ReviewAdapter(Context context, List items) {
        this.context = context;
        this.reviews = items == null ? new ArrayList() : items;
        inflater = LayoutInflater.from(context);
        imageLoader = RequestManager.getInstance(context).getImageLoader();
        avatarSize = DensityUtils.dp2px(context, 48.0F);
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_review, parent, false);
            holder = new ReviewViewHolder(this);
            holder.username = (TextView) convertView.findViewById(R.id.tv_item_review_username);
            holder.content = (TextView) convertView.findViewById(R.id.tv_item_review_content);
            holder.targetUsername = (TextView) convertView.findViewById(R.id.tv_item_review_target_username);
            holder.targetContent = (TextView) convertView.findViewById(R.id.tv_item_review_target_content);
            convertView.setTag(holder);
        } else {
            holder = (ReviewViewHolder) convertView.getTag();
        }
        ReviewItem item = (ReviewItem) reviews.get(position);
        // Each branch must set the visibility of the target fields itself; otherwise a recycled
        // reply row would leave them visible in a plain comment row.
        if (item.getType().equals("0")) {
            holder.content.setText(item.getContent());
            // Example: a plain comment shows "Ann:" followed by its text, and both target views
            // are hidden.
            holder.username.setText(item.getUserName() + ":");
            holder.targetContent.setVisibility(View.GONE);
            holder.targetUsername.setVisibility(View.GONE);
        } else {
            holder.targetContent.setVisibility(View.VISIBLE);
            holder.targetUsername.setVisibility(View.VISIBLE);
            // Example: a reply from Ann to Bob reading "thanks" shows "Ann", the reply resource,
            // "Bob:" and "thanks".
            holder.username.setText(item.getUserName());
            holder.content.setText(R.string.repley);
            holder.targetUsername.setText(item.getTargetUserName() + ":");
            holder.targetContent.setText(item.getContent());
        }
        return convertView;
    }
}
