/*
 * Builds one TopicDetailFragment per item of the list, gives them to the ViewPager through
 * BaseViewpageAdapter, selects the start page and keeps the "n/total" counter in step as pages
 * change. The fragments call next() to move on. Edit opens the current item; a saved edit is
 * passed back as RESULT_OK and this screen closes, so its caller reloads the data.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.adapter.BaseViewpageAdapter;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.ui.fragment.TopicDetailFragment;
import com.syritec.wrongtopicnotes.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the "list" extra, one TopicDetailFragment per item, starting at the 1-based
 * "index" extra. Edit opens the shown item in AddTopicItemActivity; when that saves, this screen
 * returns RESULT_OK so the caller reloads.
 */
public class TopicDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView topic_index, edit;
    private ViewPager viewpager;
    /**
     * Replaced by the "list" extra in initData; the empty list is only a placeholder until then.
     */
    private List<WrongTopicItem> list = new ArrayList<>();
    /**
     * Fragment i shows list item i; next and edit rely on page positions matching list indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int REQUEST_EDIT = 0x6e;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = (ImageView) findViewById(R.id.back);
        topic_index = (TextView) findViewById(R.id.topic_index);
        edit = (TextView) findViewById(R.id.edit);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        list = getIntent().getParcelableArrayListExtra("list");
        for (WrongTopicItem item : list) {
            TopicDetailFragment fragment = new TopicDetailFragment();
            fragment.setWrongTopicItem(item);
            fragments.add(fragment);
        }
        viewpager.setAdapter(new BaseViewpageAdapter(getSupportFragmentManager(), fragments));
        // For example, "index" "3" selects page 2. The counter is then set directly rather than
        // waiting for the page listener.
        viewpager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("index")) - 1);
        showIndex();
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        edit.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
    }

    private void showIndex() {
        // For example, page 2 of 5 items shows "3/5".
        topic_index.setText((viewpager.getCurrentItem() + 1) + "/" + list.size());
    }

    /**
     * Called by TopicDetailFragment after the study depth was chosen.
     */
    public void next() {
        // With 5 items, pages 0 to 3 advance; on page 4 only the last-question toast shows.
        if (viewpager.getCurrentItem() < list.size() - 1) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        } else {
            ToastUtils.showToast(this, "已经是最后一题了");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                Intent intent = new Intent(this, AddTopicItemActivity.class);
                // Sends the item on the page currently shown.
                intent.putExtra("data", list.get(viewpager.getCurrentItem()));
                startActivityForResult(intent, REQUEST_EDIT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // No data is returned; the result code alone tells the caller to reload.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_details;
    }
}
