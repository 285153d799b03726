package com.syritec.wrongtopicnotes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.BaseActivity;

/**
 * 意见反馈: a title bar and the customer-service account from the "kfNumber" extra.
 */
public class SuggestionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title, kf_number;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        kf_number = (TextView) findViewById(R.id.kf_number);
    }

    @Override
    protected void initData() {
        title.setText("意见反馈");
        kf_number.setText("客服微信：" + getIntent().getStringExtra("kfNumber"));
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }
}
