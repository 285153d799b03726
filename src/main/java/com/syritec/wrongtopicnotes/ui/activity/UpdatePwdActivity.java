/*
 * Password editing screen built the same way as the phone screen: a visible back icon, a title,
 * and a clear control for one text field whose id stays user_phone_edit. Typing shows colse_img,
 * tapping it empties the field and hides it, and back closes the screen.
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

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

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
        toolbar_title.setText("修改密码");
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

                // Any edit, including one that leaves the field empty, shows the clear control.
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

                // Clearing the text fires onTextChanged, which shows colse_img again, so the GONE
                // call must follow this line.
                user_phone_edit.setText("");
                colse_img.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_updatepwd;
    }
}
