package com.syritec.wrongtopicnotes.ui.activity;

import android.view.View;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.TitleBarActivity;
import com.syritec.wrongtopicnotes.utils.ToastUtils;

/**
 * Stand-in for the WeChat sign-in service, which is not rebuilt here. It reads the
 * "user_WxAppid" extra and its sign-in button only answers that WeChat sign-in is not available;
 * nobody is ever marked as logged in.
 */
public class UserLoginActivity extends TitleBarActivity {

    private String wxAppid;

    @Override
    protected void initData() {
        super.initData();
        wxAppid = getIntent().getStringExtra("user_WxAppid");
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.wx_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wx_login) {
            ToastUtils.showToast(this, "此处不提供微信登录");
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }
}
