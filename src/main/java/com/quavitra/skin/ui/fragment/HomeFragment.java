/*
 * Home screen that connects to the device and shows its connection state, forwards the detect and
 * treatment buttons to the host activity, and opens three feature screens only for logged-in
 * users. onCreateView binds views, then calls connect on the shared DeviceManager and registers
 * ConnectionReceiver. That receiver lives until onDestroy, so status updates keep arriving while
 * the fragment is hidden. The prefs used for the login check are created in initDevice, so onClick
 * depends on onCreateView having got that far.
 */
package com.quavitra.skin.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.util.ToastUtil;
import com.quavitra.skin.R;
import com.quavitra.skin.util.DeviceManager;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.ui.activity.ACT_RecommendCommodity;
import com.quavitra.skin.ui.activity.ACT_StarToday;
import com.quavitra.skin.ui.activity.ACT_TieBa;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private Button detectButton;
    private Button treatmentButton;
    private TextView connectStateText;
    private RelativeLayout starTodayLayout;
    private RelativeLayout tieBaLayout;
    private RelativeLayout shoppingLayout;
    DeviceManager deviceManager;
    /**
     * Set in onAttach; the host activity must implement OnTypeSelectedListener or the cast there
     * throws a ClassCastException.
     */
    private OnTypeSelectedListener listener;
    private PrefsHelper prefs;

    private BroadcastReceiver connectionReceiver = new ConnectionReceiver(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (OnTypeSelectedListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        try {
            // Failures while inflating, binding or connecting are only printed, and a null or
            // partly set-up view may be returned.
            rootView = inflater.inflate(R.layout.fragment_home, null);
            bindViews(rootView);
            initDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * The lifecycle methods called here only call super, so hiding changes nothing else for this
     * fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, not with pause and resume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(connectionReceiver);
    }

    private void bindViews(View view) {
        deviceManager = DeviceManager.getInstance(getActivity());
        detectButton = (Button) view.findViewById(R.id.btn_detect);
        treatmentButton = (Button) view.findViewById(R.id.btn_treatment);
        detectButton.setOnClickListener(this);
        treatmentButton.setOnClickListener(this);
        connectStateText = (TextView) view.findViewById(R.id.connect_state);
        connectStateText.setOnClickListener(this);

        starTodayLayout = (RelativeLayout) view.findViewById(R.id.rl_fragment_home_star_today);
        tieBaLayout = (RelativeLayout) view.findViewById(R.id.rl_fragment_home_fornm);
        shoppingLayout = (RelativeLayout) view.findViewById(R.id.rl_fragment_home_shopping);

        starTodayLayout.setOnClickListener(this);
        tieBaLayout.setOnClickListener(this);
        shoppingLayout.setOnClickListener(this);
    }

    /**
     * The connection is requested before the receiver is registered, so the status text depends on
     * the broadcasts that arrive after registration.
     */
    private void initDevice() {
        deviceManager.connect();
        prefs = new PrefsHelper(getActivity(), "skinSp");
        registerReceivers();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quavitra.skin.service.ACTION_GATT_CONNECTED");
        filter.addAction("com.quavitra.skin.service.ACTION_GATT_DISCONNECTED");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(connectionReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so a login elsewhere takes effect without recreating the fragment.
        boolean isLogin = prefs.getBoolean("islogin");

        switch (v.getId()) {
            case R.id.btn_detect:
                // 1 asks the host to switch to detection, 2 to treatment.
                listener.onTypeSelected(1);
                break;
            case R.id.btn_treatment:
                listener.onTypeSelected(2);
                break;
            case R.id.connect_state:
                String text = connectStateText.getText().toString();
                // A reconnect is only attempted while the text is exactly connect_fail, which
                // ConnectionReceiver sets on disconnect. The connecting text then blocks repeat
                // taps until a broadcast replaces it.
                if (text.equals(getResources().getString(R.string.connect_fail))) {
                    deviceManager.connect();
                    connectStateText.setText(R.string.connectting);
                }
                break;
            case R.id.rl_fragment_home_star_today:
                // The same login gate guards all three entries: a toast when logged out, otherwise
                // the screen's static start.
                if (!isLogin)
                    ToastUtil.showToast(getActivity(), R.string.not_login);
                else
                    ACT_StarToday.start(getActivity());
                break;
            case R.id.rl_fragment_home_fornm:
                if (!isLogin)
                    ToastUtil.showToast(getActivity(), R.string.not_login);
                else
                    ACT_TieBa.start(getActivity());
                break;
            case R.id.rl_fragment_home_shopping:
                if (!isLogin)
                    ToastUtil.showToast(getActivity(), R.string.not_login);
                else
                    ACT_RecommendCommodity.start(getActivity());
                break;
        }
    }

    void setStateText(int resId) {
        connectStateText.setText(resId);
    }

}
