/*
 * Edits a nickname passed in the "nickname" extra and returns the edited text under the same key
 * with RESULT_OK. The back button finishes without setting a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.quavitra.skin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quavitra.skin.R;

public class ACT_ModifyNickName extends BaseActivity {

    private EditText nickEdit;

    private void initViews () {
        nickEdit = (EditText) findViewById(R.id.et_act_modify_nick_name);
    }

    private void fillNickname() {

        String nickname = getIntent().getStringExtra("nickname");

        nickEdit.setText(nickname);
        // Puts the cursor after the existing text. The extra must be present, because its length
        // is read directly.
        nickEdit.setSelection(nickname.length());
    }

    void returnNickname(String nickname) {
        Intent intent = new Intent();
        intent.putExtra("nickname", nickname);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick_Back(View v) {

        finish();
    }

    public void onClick_Save(View v) {

        // Saves whatever the field holds, including an empty string; no check is made here.
        returnNickname(nickEdit.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifynickname);
        initViews();
        fillNickname();
    }
}
