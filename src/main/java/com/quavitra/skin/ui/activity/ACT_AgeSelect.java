/*
 * Shows a list of ages from 0 to 199 and hands the picked one back to the caller as an activity
 * result. onCreate inflates the layout, finds the list and then fills it, so the list view exists
 * before setupList uses it; taps go to AgeSelectItemListener, which is built with this activity.
 */
package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavitra.skin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 年龄选择
 *
 */
public class ACT_AgeSelect extends BaseActivity {

    private ListView listView;
    List ages;

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview_age);
    }

    private void setupList() {
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, loadAges()));
        listView.setOnItemClickListener(new AgeSelectItemListener(this));
    }

    /**
     * Builds the strings "0" to "199" and keeps them in ages, so list position i holds the text of
     * age i; for example, a tap at position 25 is on "25".
     */
    private List loadAges() {
        ages = new ArrayList();
        for (int i = 0; i < 200; i++) {
            ages.add(i + "");
        }
        return ages;
    }

    /**
     * Sends the age as a string under the "age" extra with RESULT_OK and closes the screen;
     * onClick_Back finishes without setting any result.
     */
    void returnAge(String age) {
        Intent intent = new Intent();
        intent.putExtra("age", age);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick_Back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ageselect);
        initViews();
        setupList();
    }
}
