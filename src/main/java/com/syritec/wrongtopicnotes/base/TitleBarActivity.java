package com.syritec.wrongtopicnotes.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;

/**
 * A screen of which only its title bar is known: back closes it, the title is getTitleText().
 * Screens with a few more views give their own layout, which includes activity_plain.
 */
public abstract class TitleBarActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initData() {
        title.setText(getTitleText());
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

    protected abstract String getTitleText();

    @Override
    public int getLayoutId() {
        return R.layout.activity_plain;
    }
}
