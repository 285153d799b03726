package com.syritec.wrongtopicnotes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.utils.ToastUtils;

/**
 * Stand-in for the WeChat sign-in service, which is not rebuilt here. It reads the
 * "user_WxAppid" extra and its sign-in button only answers that WeChat sign-in is not available;
 * nobody is ever marked as logged in.
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    private Button wx_login;
    private String wxAppid;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        wx_login = (Button) findViewById(R.id.wx_login);
    }

    @Override
    protected void initData() {
        title.setText("登录");
        wxAppid = getIntent().getStringExtra("user_WxAppid");
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        wx_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wx_login:
                ToastUtils.showToast(this, "此处不提供微信登录");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }
}
