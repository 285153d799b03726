package com.syritec.wrongtopicnotes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.BaseActivity;

/**
 * 自定义标签, opened from MineFragment's flags_menu: a title bar only, since nothing is known of
 * this screen's content.
 */
public class CustomFlagActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        title.setText("自定义标签");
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
        return R.layout.activity_plain;
    }
}
