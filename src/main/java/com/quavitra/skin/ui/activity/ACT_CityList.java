/*
 * Lists the cities of one province, read through CityDao for the "provinceid" intent extra, and
 * returns the chosen province and city names as the activity result. loadCities copies each cursor
 * row into cityData as an id/name pair and feeds the names to the list. CityItemClickListener gets
 * this activity and the launching intent. A province with no cities sends its name back at once
 * with an empty city name.
 */
package com.quavitra.skin.ui.activity;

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

public class ACT_CityList extends BaseActivity {

    String[][] cityData;
    ListView listView;
    int cityCount = 0;

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview_city);

    }

    private void loadCities() {

        Intent intent = getIntent();
        String provinceId = intent.getStringExtra("provinceid");

        CityDao dao = new CityDao(this);
        Cursor cursor = dao.getCitiesByProvince(provinceId);

        cityCount = cursor.getCount();

        // With no rows, the province name alone is sent back. finish() does not end this method,
        // so it goes on to build an empty array and an empty adapter.
        if (cityCount == 0) {

            returnResult(intent.getStringExtra("provincename"), "");
        }

        cityData = new String[cityCount][2];

        // Column 0 is stored at [i][0], and column 1, the name shown in the list, is stored at
        // [i][1].
        for (int i = 0; i < cityCount; i++) {

            cityData[i][0] = cursor.getString(0);
            cityData[i][1] = cursor.getString(1);
            cursor.moveToNext();
        }
        cursor.close();

        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, getCityNames()));
        listView.setOnItemClickListener(new CityItemClickListener(this, intent));
    }

    public List getCityNames() {

        return getCityNames(cityData);
    }

    /**
     * Iterates cityCount rows rather than cities.length, and skips null names. A list position
     * therefore equals a cityData row only when no name is null.
     */
    public List getCityNames(String[][] cities) {
        List cityNames = new ArrayList();

        for (int i = 0; i < cityCount; i++) {

            if (cities[i][1] != null) {
                cityNames.add(cities[i][1]);
            }
        }
        return cityNames;
    }

    /**
     * Sends both names under "provincename" and "cityname" with RESULT_OK. These are the same keys
     * ACT_LocationProvince reads back in onActivityResult.
     */
    void returnResult(String provinceName, String cityName) {
        Intent intent = new Intent();
        intent.putExtra("provincename", provinceName);
        intent.putExtra("cityname", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick_Back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylist);
        initViews();
        loadCities();
    }
}
