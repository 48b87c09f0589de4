/*
 * Composes a post made of text and photos and uploads it as a multipart request. The grid shows
 * imagePaths, whose last entry is always the defaultImagePath sentinel, and taps on grid items go
 * to SendPhotoClickListener; the camera and gallery listeners call back into onCameraClick and
 * onGalleryClick. onActivityResult compresses the returned picture, saves it to a new file and
 * inserts its path just before the sentinel. onClick_Send signs the text with the stored user id
 * and uploads every path except the sentinel, showing a loading dialog that is handed to
 * SendResponseListener and SendCancelListener.
 */
package com.quavitra.skin.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.common.util.LoadingDialog;
import com.common.util.ToastUtil;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.receiver.ImageGridAdapter;
import com.quavitra.skin.util.BitmapFileUtils;
import com.quavitra.skin.util.FileUploader;
import com.quavitra.skin.util.ImageUtil;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.util.SignUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACT_TiebaSend extends BaseActivity {

    static final String TAG = ACT_TiebaSend.class.getSimpleName();
    private EditText contentInput;
    private GridView gridView;
    private Dialog dialog;
    private Uri photoUri;
    private PrefsHelper sp;
    private ImageGridAdapter imageAdapter;
    /**
     * Sentinel entry that always stays last in imagePaths; onClick_Send skips the last element, so
     * this value is never uploaded.
     */
    private String defaultImagePath = "2130837600";
    /**
     * Paths shown by the grid; the adapter is built from this list and notified after each change,
     * e.g. two photos give [p0, p1, sentinel].
     */
    List<String> imagePaths = new ArrayList<String>();
    private AdapterView.OnItemClickListener itemClickListener = new SendPhotoClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_send);
        initViews();
    }

    private void initViews() {
        contentInput = (EditText) findViewById(R.id.et_act_tieba_send);
        gridView = (GridView) findViewById(R.id.gridview_act_tieba_send);

        imagePaths.add(defaultImagePath);
        imageAdapter = new ImageGridAdapter(this, imagePaths);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(itemClickListener);
        sp = new PrefsHelper(this, "skinSp");
    }

    final void onGalleryClick() {
        // 点击相册
        photoUri = ImageUtil.openGallery(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The returned Uri is kept in photoUri because request 1 in onActivityResult decodes from it
     * rather than from the result Intent; the dialog is closed only if it was ever created.
     */
    final void onCameraClick() {
        photoUri = ImageUtil.openCamera(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void showPhotoSelectDialog() {
        // The Dialog is created once and reused; each call inflates a fresh layout and binds new
        // listeners to it.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = View.inflate(this, R.layout.dialog_head_select, null);
        TextView camera = (TextView) view.findViewById(R.id.camera);
        TextView gallerySelect = (TextView) view.findViewById(R.id.gallery_select);
        camera.setOnClickListener(new CameraClickListener(this));
        gallerySelect.setOnClickListener(new GalleryClickListener(this));
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here, leaving imagePaths unchanged.
        if (RESULT_OK != resultCode) return;
        Bitmap bitmap = null;
        // Request 0 reads the picture Uri from the result Intent; request 1 reads the photoUri
        // stored before launching.
        switch (requestCode) {
            case 0:
                bitmap = ImageUtil.decodeBitmap(this, data.getData());
                break;
            case 1:
                bitmap = ImageUtil.decodeBitmap(this, photoUri);
                break;
        }
        //对图片进行相应压缩处理，再保存
        bitmap = ImageUtil.compress(bitmap);
        String photoPath = ImageUtil.newImagePath();
        BitmapFileUtils.saveBitmap(bitmap, photoPath);
        // Removes the sentinel, appends the new path and appends the sentinel again so it stays
        // last: [s] becomes [p0, s].
        imagePaths.remove(imagePaths.size() - 1);
        imagePaths.add(photoPath);
        imagePaths.add(defaultImagePath);
        imageAdapter.notifyDataSetChanged();
    }

    public void onClick_Back(View view) {
        finish();
    }

    public void onClick_Send(View view) {
        String content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, R.string.content_not_null);
            return;
        }
        final String userId = sp.getString("userid");
        Map params = new HashMap();
        // The signed string lists content, source and userId in that order with a fixed suffix;
        // the map below carries the same values, so changing one side alone changes what the sign
        // covers.
        String paramStr = "content=" + content + "&source=ANDROID&userId=" + userId + "YOUR_SIGN_SALT";
        String sign = SignUtils.sign(paramStr);
        params.put("source", "ANDROID");
        params.put("content", content);
        params.put("userId", userId);
        params.put("sign", sign);
        Map<String, File> files = new HashMap<>();
        // Every entry except the trailing sentinel becomes a part named uploadfile plus its index:
        // [p0, p1, s] gives uploadfile0 and uploadfile1; with only the sentinel no file is
        // attached.
        if(imagePaths.size() > 1){
            for(int i = 0; i < imagePaths.size() - 1; i++){
                files.put("uploadfile"+i, new File(imagePaths.get(i)));
            }
        }
        final LoadingDialog progressDialog = new LoadingDialog(this);
        progressDialog.show("发送中", new SendCancelListener(this, progressDialog));
        // An IOException from starting the upload is only printed.
        try {
            FileUploader.upload("http://203.0.113.10:8086/healthy/tieba/addTieba.htm", params, files, new SendResponseListener(this, progressDialog));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
