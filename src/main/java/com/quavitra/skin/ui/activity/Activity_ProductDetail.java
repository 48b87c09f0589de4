/*
 * Shows one product handed in by the caller: loadData reads a MallItem from the launching Intent,
 * fills the text views with its fields and asks the shared Volley ImageLoader for its picture.
 * initViews must run first because loadData writes into the views it finds.
 */
package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.model.MallItem;

public class Activity_ProductDetail extends BaseActivity {

    private TextView titleView;
    private TextView priceView;
    private TextView typeView;
    private TextView descView;
    private TextView locationView;
    private TextView effectView;
    ImageView headImage;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prodect_detail);
        initViews();
        loadData();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_act_product_detail_title);
        priceView = (TextView) findViewById(R.id.tv_act_product_detail_price);
        typeView = (TextView) findViewById(R.id.tv_act_product_detail_type);
        descView = (TextView) findViewById(R.id.tv_act_product_detail_desc);
        locationView = (TextView) findViewById(R.id.tv_act_product_detail_location);
        effectView = (TextView) findViewById(R.id.tv_act_product_detail_effect);
        headImage = (ImageView) findViewById(R.id.iv_act_prodect_detail_head);
    }

    private void loadData() {
        imageLoader = RequestManager.getInstance(this).getImageLoader();
        Intent intent = getIntent();
        // The caller must put a Serializable MallItem under the key Produc_Detail; the screen has
        // no other source for its data.
        MallItem item = (MallItem) intent.getSerializableExtra("Produc_Detail");
        titleView.setText(item.getTitle());
        priceView.setText(item.getPrice());
        typeView.setText("款号 : " + item.getStyleNumber());
        descView.setText("商品描述 : " + item.getDescription());
        locationView.setText("产地 : " + item.getOrigin());
        effectView.setText("功效 : " + item.getEffect());
        // Volley may call onResponse first with a null bitmap while the image is not cached, then
        // again once it arrives; only a non-null bitmap replaces the header image.
        imageLoader.get(item.getImageUrl(),new ImageLoader.ImageListener() {

            @Override
            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                if (imageContainer.getBitmap() != null) {
                    headImage.setImageBitmap(imageContainer.getBitmap());
                }
            }

            // On a load error the header keeps whatever image the layout set.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void onClick_Back(View view){
        finish();
    }
}
