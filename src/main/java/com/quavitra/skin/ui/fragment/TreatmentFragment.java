/*
 * Shows a grid of treatment areas, a duration picker and an energy gauge, and sends a one-byte
 * device command when an area is tapped. A grid tap runs selectTreatment. That method restores the
 * earlier highlight, picks the byte from the tapped position and the current durationSeconds,
 * sends it through DeviceManager when the device is connected, and restarts the countdown timer.
 * The picker feeds applyDuration, which only changes durationSeconds, so a new duration takes
 * effect at the next tap. When the timer finishes it calls resetSelection. The plus and minus
 * buttons move energyLevel and redraw the EnergyView.
 */
package com.quavitra.skin.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavitra.skin.R;
import com.quavitra.skin.util.DeviceManager;
import com.quavitra.skin.ui.model.Treatment;
import com.quavitra.skin.ui.receiver.TreatmentAdapter;
import com.quavitra.skin.ui.view.EnergyView;
import com.quavitra.skin.ui.view.PickerView;

import java.util.ArrayList;
import java.util.List;

public class TreatmentFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to true by the grid item listener after every tap, including taps that send nothing.
     * Nothing here clears it. It gates resetSelection.
     */
    boolean hasSelection;
    /**
     * Position of the last tap whose command was recorded, or -1 before the first one. Positions 9
     * and 10 return early and never update it.
     */
    private int selectedIndex = -1;
    // 保存正在选中的治疗项的文本
    private TextView selectedText;
    /**
     * Together with selectedText, these are views from the tapped grid row, kept so resetSelection
     * can restore their grey text and default icon.
     */
    private ImageView selectedImage;

    /**
     * Positions 0 to 7 hide tipsText. imgBubble shows an area-specific tip for 0, 1, 2, 3, 6 and 7
     * and is hidden for 4 and 5. Position 8 leaves both as they were.
     */
    private TextView tipsText;
    private ImageView imgBubble;

    private DeviceManager deviceManager;
    /**
     * One buffer is reused for every tap and only byte 0 is written. Zero means no command has
     * been chosen yet.
     */
    private byte[] command = new byte[1];

    // 倒计时器
    private TreatmentCountdownTimer timer;

    private EnergyView energyView;
    private ImageView reduceButton;
    private ImageView plusButton;

    // 治疗项的名称与默认图标
    private static Treatment[] treatments = new Treatment[]{
            new Treatment(R.string.face, R.drawable.item_treatment_face),
            new Treatment(R.string.eye, R.drawable.ic_treatment_eye_nomal),
            new Treatment(R.string.neck, R.drawable.ic_treatment_neck_nomal),
            new Treatment(R.string.wrinke, R.drawable.ic_treatment_wrikle_nomal),
            new Treatment(R.string.jawbone, R.drawable.ic_treatment_jawbone_nomal),
            new Treatment(R.string.chest, R.drawable.ic_treatment_chest_nomal),
            new Treatment(R.string.tebe, R.drawable.ic_treatment_tebe_nomal),
            new Treatment(R.string.pimple, R.drawable.ic_treatment_pimple_nomal),
            new Treatment(R.string.free, R.drawable.ic_treatment_free_nomal),
            new Treatment(R.string.readandblue, R.drawable.ic_treatment_readandblue_nomal),
            new Treatment(R.string.teletubbies, R.drawable.ic_treatment_teletubbies_nomal)};

    /**
     * Starts at 3, which EnergyView draws with fillY = (1 - 3/5) * height = 0.4 * height. That is
     * the same 40% EnergyView sets in initShader, so the gauge and this counter agree before any
     * tap.
     */
    private int energyLevel = 3;
    // 保存用户选择的时长，单位：秒
    long durationSeconds = 5 * 60;


    private GridView treatmentGrid;
    private PickerView picker;

    /**
     * applyDuration only reacts to text equal to the five, ten or twenty string resources. Any
     * other picker text leaves durationSeconds unchanged.
     */
    private void loadDurations() {
        List<String> data = new ArrayList<String>();
        data.add("20minutes");
        data.add("5minutes");
        data.add("10minutes");

        // Runs from bindViews only after picker has been looked up, since it writes straight into
        // that view.
        picker.setData(data);
    }

    private void bindViews(View v) {
        deviceManager = DeviceManager.getInstance(getActivity());

        reduceButton = (ImageView) v.findViewById(R.id.iv_fragment_treatment_reduce);
        plusButton = (ImageView) v.findViewById(R.id.iv_fragment_treatment_plus);
        reduceButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);

        tipsText = (TextView) v.findViewById(R.id.tv_fragment_treatment_tips);
        imgBubble = (ImageView) v.findViewById(R.id.iv_fragment_treatment_tips);
        picker = (PickerView) v.findViewById(R.id.pv_fragment_treatment);
        // Must come after the picker lookup above, because loadDurations uses the picker field.
        loadDurations();
        energyView = (EnergyView) v.findViewById(R.id.energyview);
        treatmentGrid = (GridView) v.findViewById(R.id.gridivew_fragment_treatment);

        // selectTreatment's cases 0 to 10 and resetSelection's treatments[selectedIndex] both
        // treat grid positions as indexes into this array of eleven entries.
        TreatmentAdapter adapterTreatment = new TreatmentAdapter(getActivity(), treatments);
        treatmentGrid.setAdapter(adapterTreatment);
        treatmentGrid.setOnItemClickListener(new TreatmentItemClickListener(this));

        picker.setOnSelectListener(new TreatmentPickerListener(this));
    }

    /**
     * 根据用户选择的治疗项的下标确定对应的命令，并将之前的选择恢复到原始情况
     *
     * @param position 治疗项的下标
     */
    final void selectTreatment(View v, int position) {
        // v is the tapped grid row. The two views found here become the stored selection once a
        // command is chosen.
        ImageView image = (ImageView) v.findViewById(R.id.iv_item_treament);
        TextView text = (TextView) v.findViewById(R.id.tv_item_treatment);

        // A different earlier item is restored first. Tapping the same item again skips this step
        // and re-sends, which also restarts the timer when the device is connected.
        if (selectedIndex != -1 && selectedIndex != position) {
            resetSelection();
        }

        switch (position) {
            // durationSeconds only ever holds 300, 600 or 1200 (its initial value and
            // applyDuration's three values), so one of the branches below always writes
            // command[0].
            case 0:
                // 面部
                image.setImageResource(R.drawable.ic_treatment_face_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                // Command depends on durationSeconds: 300 gives 'a', 600 gives 'b', 1200
                // gives 'c'.
                if (durationSeconds == 5 * 60) {
                    command[0] = 'a';
                } else if (durationSeconds == 10 * 60) {
                    command[0] = 'b';
                } else if (durationSeconds == 20 * 60) {
                    command[0] = 'c';
                }
                tipsText.setVisibility(View.GONE);
                imgBubble.setVisibility(View.VISIBLE);
                imgBubble.setImageResource(R.drawable.ic_face_tips);
                break;
            case 1:
                // 眼部
                image.setImageResource(R.drawable.ic_treatment_eyey_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                command[0] = 'f';
                tipsText.setVisibility(View.GONE);
                imgBubble.setVisibility(View.VISIBLE);
                imgBubble.setImageResource(R.drawable.ic_eye_tips);
                break;
            case 2:
                // 颈部
                image.setImageResource(R.drawable.ic_treatment_neck_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                // The neck command is 'd' for 300 and 600 seconds and 'e' for 1200.
                command[0] = 'd';
                if (durationSeconds == 10 * 60) {
                    command[0] = 'd';
                } else if (durationSeconds == 20 * 60) {
                    command[0] = 'e';
                }
                tipsText.setVisibility(View.GONE);
                imgBubble.setVisibility(View.VISIBLE);
                imgBubble.setImageResource(R.drawable.ic_neck_tips);
                break;
            case 3:
                // 皱纹
                image.setImageResource(R.drawable.ic_treatment_wrikle_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                command[0] = 'g';
                tipsText.setVisibility(View.GONE);
                imgBubble.setVisibility(View.VISIBLE);
                imgBubble.setImageResource(R.drawable.ic_wrinke_tips);
                break;
            case 4:
                // 下颌
                image.setImageResource(R.drawable.ic_treatment_jawbone_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                // The jawbone command is 'p' for 600 seconds and 'i' for 300 and 1200.
                command[0] = 'i';
                if (durationSeconds == 5 * 60) {
                    command[0] = 'i';
                } else if (durationSeconds == 10 * 60) {
                    command[0] = 'p';
                }
                tipsText.setVisibility(View.GONE);
                imgBubble.setVisibility(View.GONE);
                break;
            case 5:
                // 胸部
                image.setImageResource(R.drawable.ic_treatment_chest_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                // The chest command is 't' for 1200 seconds and 's' otherwise.
                command[0] = 's';
                if (durationSeconds == 10 * 60) {
                    command[0] = 's';
                } else if (durationSeconds == 20 * 60) {
                    command[0] = 't';
                }
                tipsText.setVisibility(View.GONE);
                imgBubble.setVisibility(View.GONE);
                break;
            case 6:
                // 特别部
                image.setImageResource(R.drawable.ic_treatment_tebe_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                // This area's command is 'r' for 600 seconds and 'q' otherwise.
                command[0] = 'q';
                if (durationSeconds == 5 * 60) {
                    command[0] = 'q';
                } else if (durationSeconds == 10 * 60) {
                    command[0] = 'r';
                }
                tipsText.setVisibility(View.GONE);
                imgBubble.setVisibility(View.VISIBLE);
                imgBubble.setImageResource(R.drawable.ic_tebe_tips);
                break;
            case 7:
                // 痘痘
                image.setImageResource(R.drawable.ic_treatment_pimple_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                command[0] = 'h';
                tipsText.setVisibility(View.GONE);
                imgBubble.setVisibility(View.VISIBLE);
                imgBubble.setImageResource(R.drawable.ic_pimple_tips);
                break;
            case 8:
                // 自由
                image.setImageResource(R.drawable.ic_treatment_free_press);
                text.setTextColor(getResources().getColor(R.color.blue));
                command[0] = 'u';
                break;
            case 9:
                // 蓝光
                Toast.makeText(getActivity(), R.string.not, Toast.LENGTH_LONG).show();
                // Returns before any send and before the selection fields change, although a
                // different earlier item was already restored above.
                return;
            case 10:
                // 小红人
                Toast.makeText(getActivity(), R.string.not, Toast.LENGTH_LONG).show();
                return;
            default:
                break;
        }

        // command[0] is only ever set to non-zero letters and never reset. So this check fails
        // only until the first tap on positions 0 to 8.
        if (command[0] != 0) {
            // 已选择治疗项，向设备发出命令
            // 判断是否连接，然后发送
            if (deviceManager.isConnected()) {
                deviceManager.send(command);

                // 300 seconds become 300000 ms with a 1000 ms tick. A
                // new timer is created on each send, after the earlier one is cancelled.
                if (timer != null) {
                    // Cancelling first keeps a single live timer, so a replaced countdown never
                    // fires onFinish and resets the new selection.
                    timer.cancel();
                }
                timer = new TreatmentCountdownTimer(this, durationSeconds * 1000, 1000);
                timer.start();
            } else {
                // When the device is not connected, any running timer is left alone and no command
                // goes out.
                Toast.makeText(getActivity(), R.string.device_not_connect, Toast.LENGTH_LONG).show();
            }

            // The selection is recorded even when nothing was sent, so the highlight stays and
            // resetSelection can later restore it.
            selectedText = text;
            selectedImage = image;
            selectedIndex = position;
        }
    }

    /**
     * Called from the picker listener. It does not touch a running timer or an already sent
     * command; the new value only matters at the next selectTreatment.
     */
    void applyDuration(String duration) {
        if (duration.equals(getResources().getString(R.string.five))) {
            durationSeconds = 5 * 60;
        } else if (duration.equals(getResources().getString(R.string.ten))) {
            durationSeconds = 10 * 60;
        } else if (duration.equals(getResources().getString(R.string.twenty))) {
            durationSeconds = 20 * 60;
        }
    }

    /**
     * 恢复选择的效果
     */
    final void resetSelection() {
        // Restores grey text and the array's default icon on the stored views. It clears neither
        // hasSelection nor selectedIndex, so a second call, such as the one from the timer's
        // onFinish, repeats the same restore.
        if (hasSelection) {
            selectedText.setTextColor(getResources().getColor(android.R.color.darker_gray));
            selectedImage.setImageResource(treatments[selectedIndex].getIconRes());
        }

    }

    @Override
    public void onClick(View v) {

        // energyLevel stays within 0..5, the range EnergyView.setPercent accepts, and a tap at
        // either bound does nothing. In this file the level only drives the gauge.
        switch (v.getId()) {
            case R.id.iv_fragment_treatment_plus:
                if (energyLevel < 5) {
                    energyLevel++;
                    energyView.setPercent(energyLevel);
                }
                break;
            case R.id.iv_fragment_treatment_reduce:
                if (energyLevel > 0) {
                    energyLevel--;
                    energyView.setPercent(energyLevel);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = null;
        try {
            // The layout is inflated with no parent. If bindViews throws, the partly bound view is
            // still returned; if inflation throws, null is returned.
            v = inflater.inflate(R.layout.fragment_treatment, null);
            bindViews(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from showing a toast or touching views after the fragment
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
