/*
 * A list adapter over an array of Treatment entries, each shown as a title and an icon resource.
 * The array is stored by reference, so changes to it appear on the next redraw.
 */
package com.quavitra.skin.ui.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.Treatment;

public class TreatmentAdapter extends BaseAdapter {

    private Treatment[] treatments;
    private LayoutInflater inflater;
    private Context context;

    public TreatmentAdapter(Context context, Treatment[] items) {
        this.context = context;
        this.treatments = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return treatments.length;
    }

    @Override
    public Object getItem(int position) {
        return treatments[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every call and convertView is ignored, so each row gets fresh
        // views.
        convertView = inflater.inflate(R.layout.item_treatment, parent, false);
        TextView title = (TextView) convertView.findViewById(R.id.tv_item_treatment);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_item_treament);
        Treatment item = treatments[position];
        title.setText(item.getTitle());
        // getIconRes must return a valid drawable resource id, since it is passed straight to
        // setImageResource.
        image.setImageResource(item.getIconRes());
        return convertView;
    }
}
