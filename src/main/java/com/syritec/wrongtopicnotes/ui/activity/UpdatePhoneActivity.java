/*
 * Phone-number editing screen. It makes the back icon visible, sets the title, and manages a clear
 * control for the number field. Any text change shows colse_img; tapping it empties the field and
 * hides it again, and the back icon closes the screen.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.BaseActivity;

public class UpdatePhoneActivity extends BaseActivity  implements View.OnClickListener {

    private ImageView iv_back;
    private TextView toolbar_title;
    private EditText user_phone_edit;
    private RelativeLayout colse_img;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        user_phone_edit = (EditText) findViewById(R.id.user_phone_edit);
        colse_img = (RelativeLayout) findViewById(R.id.colse_img);
    }

    @Override
    protected void initData() {
        iv_back.setVisibility(View.VISIBLE);
        toolbar_title.setText("修改手机号");
    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        colse_img.setOnClickListener(this);

        user_phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires on every change, deletions included, so the control stays visible on an
                // emptied field until it is tapped.
                colse_img.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.colse_img:

                // setText("") itself triggers onTextChanged, which makes colse_img visible again,
                // so hiding it has to come after this call.
                user_phone_edit.setText("");
                colse_img.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_updatephone;
    }
}
