package com.syritec.wrongtopicnotes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.BaseActivity;

/**
 * 编辑资料, opened from MyFragment for a logged-in user: a title bar only, since nothing is known
 * of this screen's content.
 */
public class EditeUserActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        title.setText("编辑资料");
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
