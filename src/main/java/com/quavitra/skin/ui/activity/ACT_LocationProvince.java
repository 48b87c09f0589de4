/*
 * First step of location picking: lists every province from CityDao and passes on whatever names
 * the next screen returns. loadProvinces copies each cursor row into provinces as an id/name pair
 * and shows the names; ProvinceItemClickListener receives this activity. When a child activity
 * ends with data, onActivityResult forwards its "provincename" and "cityname" extras as this
 * activity's own result, so the caller gets both names from one request.
 */
package com.quavitra.skin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavitra.skin.R;
import com.quavitra.skin.util.CityDao;

import java.util.ArrayList;
import java.util.List;

public class ACT_LocationProvince extends BaseActivity {

    String[][] provinces;
    private ListView listView;
    int provinceCount = 0;
    Context context;

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview_province);
    }

    private void loadProvinces() {
        context = this;

        CityDao dao = new CityDao(this);
        Cursor cursor = dao.getProvinces();

        provinceCount = cursor.getCount();
        provinces = new String[provinceCount][2];

        for (int i = 0; i < provinceCount; i++) {

            // Row i gets the id from column 0 and the displayed name from column 1.
            provinces[i][0] = cursor.getString(0);
            provinces[i][1] = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();

        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, getProvinceNames()));
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    public List getProvinceNames() {

        return getProvinceNames(provinces);
    }

    /**
     * The loop is bounded by provinceCount and skips null names, so a list index equals an array
     * row only while no name is null.
     */
    public List getProvinceNames(String[][] province) {
        List provinceNames = new ArrayList();

        for (int i = 0; i < provinceCount; i++) {

            if (province[i][1] != null) {
                provinceNames.add(province[i][1]);
            }
        }
        return provinceNames;
    }

    /**
     * Uses the same extra keys as ACT_CityList.returnResult, so names arriving from the city
     * screen pass through unchanged.
     */
    void returnResult(String provinceName, String cityName) {
        Intent intent = new Intent();
        intent.putExtra("provincename", provinceName);
        intent.putExtra("cityname", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked: any result that carries data is forwarded. A
        // child that closes without data, such as through its back button, leaves this screen
        // open.
        if (data != null) {
            returnResult(data.getStringExtra("provincename"), data.getStringExtra("cityname"));
        }
    }

    public void onClick_Back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provincelist);
        initViews();
        loadProvinces();
    }
}
