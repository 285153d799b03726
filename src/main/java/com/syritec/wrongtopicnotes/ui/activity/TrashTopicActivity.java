/*
 * Recycle-bin screen with a back button and a list area. The list gets a TopicListAdapter, created
 * with its third argument true, only when initData has items. initData builds its list locally;
 * when that list is non-empty, it attaches the adapter, hides no_data_trash and shows the list.
 * When it is empty, the visibility set by the layout is left unchanged.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.adapter.TopicListAdapter;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收站
 */

public class TrashTopicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private RecyclerView recycleview;
    private LinearLayout no_data_trash;
    private TopicListAdapter adapter;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = (ImageView) findViewById(R.id.back);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        no_data_trash = (LinearLayout) findViewById(R.id.no_data_trash);
        // The layout manager is set in initViews so the recycler view is ready before initData may
        // attach an adapter.
        recycleview.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void initData() {
        List<WrongTopicItem> list = new ArrayList<WrongTopicItem>();

        // The adapter and the visibility switch are reached only when the list has at least one
        // item.
        if (list.size() > 0) {

            adapter = new TopicListAdapter(this, list, true);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    view.getId();
                }
            });
            recycleview.setAdapter(adapter);
            no_data_trash.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);
        }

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
        return R.layout.activity_trash;
    }
}
