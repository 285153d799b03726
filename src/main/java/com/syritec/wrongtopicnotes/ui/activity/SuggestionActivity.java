/*
 * Feedback screen: its own layout shows the "kfNumber" extra under the title bar that
 * TitleBarActivity provides.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.TitleBarActivity;

/**
 * 意见反馈: a title bar and the customer-service account from the "kfNumber" extra.
 */
public class SuggestionActivity extends TitleBarActivity {

    @Override
    protected void initData() {
        // The base setup runs first. A missing "kfNumber" extra is concatenated as the text
        // "null".
        super.initData();
        ((TextView) findViewById(R.id.kf_number)).setText("客服微信：" + getIntent().getStringExtra("kfNumber"));
    }

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }
}
