package com.quavitra.skin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavitra.skin.MediaScanStandIn;
import com.quavitra.skin.R;
import com.quavitra.skin.TestBackend;
import com.quavitra.skin.ui.activity.ACT_AgeSelect;
import com.quavitra.skin.ui.activity.ACT_CityList;
import com.quavitra.skin.ui.activity.ACT_LocationProvince;
import com.quavitra.skin.ui.activity.ACT_Login;
import com.quavitra.skin.ui.activity.ACT_Main;
import com.quavitra.skin.ui.activity.ACT_ModifyNickName;
import com.quavitra.skin.ui.activity.ACT_UpdatePassword;
import com.quavitra.skin.util.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

/** The profile screen, the screens it opens and what reaches the prefs and the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final String PHONE = "13800000010";
    private BackendServer server;
    private PrefsHelper prefs;
    private ACT_Main main;
    private MeFragment me;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        prefs = TestBackend.signIn(TestBackend.register(server, PHONE, "secret"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void openProfile() {
        main = Robolectric.buildActivity(ACT_Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radiobutton_slidingmenu_me)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        me = (MeFragment) main.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
    }

    private String text(int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        me.getView().findViewById(id).performClick();
    }

    /** Runs the screen the profile started and hands its result back as the system would. */
    private <T extends Activity> void run(Activity from, Class<T> type, Consumer<T> user) {
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started.intent).setup().get();
        user.accept(screen);
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void tap(Activity screen, int listId, String item) {
        ListView list = screen.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + item);
    }

    private void serverHas(String field, String value) {
        TestBackend.idleUntil(() -> value.equals(server.user(PHONE).get(field)));
    }

    @Test
    public void nicknameShowsStoresReachesMenuAndServer() {
        prefs.put("nickname", "小美");
        openProfile();
        click(R.id.ll_fragment_me_nickname);
        run(main, ACT_ModifyNickName.class, nick -> {
            EditText edit = nick.findViewById(R.id.et_act_modify_nick_name);
            assertEquals("小美", edit.getText().toString());
            edit.setText("小丽");
            nick.onClick_Save(null);
        });
        serverHas("userName", "小丽");
        assertEquals("小丽", text(R.id.tv_fragment_me_nick_name));
        assertEquals("小丽", prefs.getString("nickname"));
        assertEquals("小丽", ((TextView) main.findViewById(R.id.tv_slidingmenu_name)).getText().toString());
    }

    @Test
    public void locationIsProvincePlusCityOrTheProvinceAlone() {
        openProfile();
        click(R.id.ll_fragment_me_location);
        run(main, ACT_LocationProvince.class, province -> {
            tap(province, R.id.listview_province, "江苏省");
            run(province, ACT_CityList.class, city -> tap(city, R.id.listview_city, "苏州市"));
        });
        serverHas("address", "江苏省苏州市");
        assertEquals("江苏省苏州市", text(R.id.tv_fragment_me_location));
        assertEquals("江苏省苏州市", prefs.getString("location"));

        click(R.id.ll_fragment_me_location);
        run(main, ACT_LocationProvince.class, province -> {
            tap(province, R.id.listview_province, "北京市");
            run(province, ACT_CityList.class, city -> assertEquals(0, ((ListView) city.findViewById(R.id.listview_city)).getCount()));
        });
        serverHas("address", "北京市");
        assertEquals("北京市", text(R.id.tv_fragment_me_location));
    }

    @Test
    public void genderFromDialogAndAgeFromList() {
        openProfile();
        click(R.id.ll_fragment_me_gender);
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_male_tv).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        serverHas("gender", "1");
        assertEquals(main.getString(R.string.male), text(R.id.tv_fragment_me_gender));
        assertEquals("1", prefs.getString("gender"));

        click(R.id.ll_fragment_me_age);
        run(main, ACT_AgeSelect.class, age -> tap(age, R.id.listview_age, "25"));
        serverHas("age", "25");
        assertEquals("25", text(R.id.tv_fragment_me_age));
        assertEquals("25", prefs.getString("age"));
    }

    @Test
    public void storedProfileShows() {
        prefs.put("location", "浙江省杭州市");
        prefs.put("gender", "0");
        prefs.put("age", "30");
        openProfile();
        assertEquals("浙江省杭州市", text(R.id.tv_fragment_me_location));
        assertEquals(main.getString(R.string.female), text(R.id.tv_fragment_me_gender));
        assertEquals("30", text(R.id.tv_fragment_me_age));
    }

    @Test
    public void headPhotoIsCroppedSavedShownBroadcastAndUploaded() throws Exception {
        openProfile();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(picked));

        click(R.id.iv_fragment_me_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery_select).performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The cropper writes its output where it was told to.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
                new FileOutputStream(output.getPath()));
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);

        TestBackend.idleUntil(() -> !server.user(PHONE).get("photo").isEmpty());
        TestBackend.idleUntil(() -> main.getString(R.string.modify_head_img_ok).equals(ShadowToast.getTextOfLatestToast()));
        String head = prefs.getString("head");
        assertEquals(5, BitmapFactory.decodeFile(head).getWidth());
        assertEquals(5, shown((ImageView) me.getView().findViewById(R.id.iv_fragment_me_head)).getWidth());
        assertEquals(5, shown((ImageView) main.findViewById(R.id.iv_slidingmenu_head)).getWidth());

        click(R.id.iv_fragment_me_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        assertEquals(main.getString(R.string.not_sd_card), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanStandIn.class, MediaStore.AUTHORITY);
        click(R.id.iv_fragment_me_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its photo where it was told to; that file is cropped. The upload then fails.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
        server.stop();
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, null);
        TestBackend.idleUntil(() -> main.getString(R.string.modify_head_img_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void quitClearsPrefsClosesAllAndOpensSignIn() {
        openProfile();
        Activity other = Robolectric.buildActivity(ACT_AgeSelect.class).setup().get();
        click(R.id.btn_fragment_me_quit_login);
        assertTrue(main.isFinishing() && other.isFinishing());
        assertTrue(!prefs.getBoolean("islogin") && prefs.getString("userid").isEmpty());
        assertEquals(ACT_Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void modifyPasswordOpensItsScreen() {
        openProfile();
        click(R.id.btn_fragment_me_modify_password);
        assertEquals(ACT_UpdatePassword.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
