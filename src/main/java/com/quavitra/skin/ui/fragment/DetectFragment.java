/*
 * Shows live skin readings for the chosen body area and uploads each new peak. The radio group
 * sets detectType through CheckedChangeListener, and DataReceiver feeds readings into showPercent,
 * updateIndicators and uploadData. SkinCountDownTimer resets maxValue after readings stop rising.
 * The data receiver is registered in onResume and removed in onPause, and onHiddenChanged calls
 * both, so hiding the fragment also stops detection.
 */
package com.quavitra.skin.ui.fragment;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.util.DeviceManager;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.util.SignUtils;
import com.quavitra.skin.ui.view.PercentView;

import java.util.HashMap;
import java.util.Map;

public class DetectFragment extends Fragment {
    static final String TAG = DetectFragment.class.getSimpleName();
    private RadioGroup radioGroup;
    DeviceManager deviceManager;
    /**
     * 1 face, 2 eye, 3 body; 0 until a button is picked.
     */
    int detectType;
    private TextView percentText;
    private TextView stateText;
    private TextView typeText;
    private TextView tipsText;
    /**
     * -1 after each resume so that any type differs from it.
     */
    int lastType;
    SkinCountDownTimer timer;
    /**
     * Highest reading since the last type change or timer finish; readings at or below it are not
     * shown or uploaded.
     */
    float maxValue;
    private boolean pending=false;
    private PercentView percentView;
    private PrefsHelper prefs;

    private PostRequest request;

    private Handler handler = new Handler();
    private RadioGroup.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);
    private BroadcastReceiver dataReceiver = new DataReceiver(this);

    /**
     * For example, 45.5 shows "45.5%" and gives the view 0.455.
     */
    final void showPercent(float percent) {
        percentText.setText(percent + "%");
        percentView.setPercent(percent / 100);
    }

    /**
     * Thresholds differ per type: face 34/40, eye 36/43, body 30/38, each with an upper bound of
     * 60. For example, face at 37 falls in the normal band. A value of 60 or more, or detectType
     * 0, changes no text. Body readings reuse the eye tip strings.
     */
    void updateIndicators(float percent) {
        if (detectType == 1) {
            if (percent < 34) {
                tipsText.setText(R.string.face_dry);
                stateText.setText(R.string.dry);
                typeText.setText(R.string.aunt);
            } else if (percent < 40) {
                tipsText.setText(R.string.face_nomal);
                stateText.setText(R.string.nomal);
                typeText.setText(R.string.belle);
            } else if (percent < 60) {
                tipsText.setText(R.string.face_moist);
                stateText.setText(R.string.moist);
                typeText.setText(R.string.girl);
            }
        } else if (detectType == 2) {
            if (percent < 36) {
                tipsText.setText(R.string.eye_dry);
                stateText.setText(R.string.dry);
                typeText.setText(R.string.aunt);
            } else if (percent < 43) {
                tipsText.setText(R.string.eye_nomal);
                stateText.setText(R.string.nomal);
                typeText.setText(R.string.belle);
            } else if (percent < 60) {
                tipsText.setText(R.string.eye_moist);
                stateText.setText(R.string.moist);
                typeText.setText(R.string.girl);
            }
        } else if (detectType == 3) {
            if (percent < 30) {
                tipsText.setText(R.string.eye_dry);
                stateText.setText(R.string.dry);
                typeText.setText(R.string.aunt);
            } else if (percent < 38) {
                tipsText.setText(R.string.eye_nomal);
                stateText.setText(R.string.nomal);
                typeText.setText(R.string.belle);
            } else if (percent < 60) {
                tipsText.setText(R.string.eye_moist);
                stateText.setText(R.string.moist);
                typeText.setText(R.string.girl);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while inflating or binding is only printed, and the method then returns
        // null or a partly bound view.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_detect, null);
            initViews(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden fragments get no lifecycle pause of their own here, so these direct calls stop
        // detection and unregister or re-register the receiver.
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    private void initViews(View view) {
        stateText = (TextView) view.findViewById(R.id.tv_fragment_detect_state);
        typeText = (TextView) view.findViewById(R.id.tv_fragment_detect_type);
        deviceManager = DeviceManager.getInstance(getActivity());
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup_fragment_detect);
        radioGroup.setOnCheckedChangeListener(checkedListener);
        percentView = (PercentView) view.findViewById(R.id.percentview);
        percentText = (TextView) view.findViewById(R.id.tv_fragment_detect_percent);
        tipsText = (TextView) view.findViewById(R.id.tv_fragment_detect_tips);
        // 3000 ms total with ticks every 1000 ms; only onFinish acts.
        timer = new SkinCountDownTimer(this, 3000, 1000);
        prefs=new PrefsHelper(getActivity(),"skinSp");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detection is only stopped when connected; otherwise the same not-connected toast as the
        // radio handler appears.
        if (deviceManager.isConnected()) {
            deviceManager.stopDetect();
        } else {
            Toast.makeText(getActivity(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dataReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver();
        lastType = -1;
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quavitra.skin.service.ACTION_DATA_AVAILABLE");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dataReceiver, filter);
    }

    /**
     * The signed string lists data, mobilePhone, source and userId in a fixed order with a suffix
     * appended before signing. The map carries the same four values plus the sign, so changing a
     * value on one side only makes the two disagree.
     */
    void uploadData(int percent) {
        String mobile = prefs.getString("mobilephone");
        String userid = prefs.getString("userid");
        String data = "data=" + percent + "&mobilePhone=" + mobile
                + "&source=ANDROID&userId=" + userid + "YOUR_SIGN_SECRET";
        String sign = SignUtils.sign(data);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("mobilePhone", mobile);
        params.put("data", percent + "");
        params.put("source", "ANDROID");
        params.put("sign", sign);

        request = new PostRequest("http://203.0.113.10:8086/healthy/data/addData.htm", params, new ResponseListener(this), new ErrorListener(this));
        // Each call replaces the request field and queues a new request under this fragment's tag.
        RequestManager.getInstance(getActivity()).add(request, TAG);
    }

}
