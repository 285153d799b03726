/*
 * Search screen. search() runs a raw greenDAO query on the WrongTopicItem table, loads the matches
 * into the adapter and shows either the list or the empty view. Tapping a row passes the item, its
 * 1-based position as a string and a copy of all results to TopicDetailsActivity. When that screen
 * returns RESULT_OK, the search runs again with the current text. The results field is replaced on
 * each search and is read by the row-click listener.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.adapter.TopicListAdapter;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the questions of every notebook whose stem text, answer or memo contains the typed words.
 * A tapped row opens the details screen paging through the results.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private EditText et_search;
    private TextView search;
    private RecyclerView recycleview;
    private LinearLayout no_data;
    private TopicListAdapter adapter;
    /**
     * setNewData points the adapter at this same list, so a clicked position indexes the rows
     * shown.
     */
    private List<WrongTopicItem> results = new ArrayList<>();
    /**
     * Identifies TopicDetailsActivity's reply in onActivityResult.
     */
    private int REQUEST_EDIT_RESULT = 0x6d;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = (ImageView) findViewById(R.id.back);
        et_search = (EditText) findViewById(R.id.et_search);
        search = (TextView) findViewById(R.id.search);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The adapter starts with the empty list, so nothing shows until the first search.
        adapter = new TopicListAdapter(this, results, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchActivity.this, TopicDetailsActivity.class);
                intent.putExtra("data", results.get(position));
                // The position is 1-based and sent as a string: the third row (position 2) sends
                // "3", and TopicDetailsActivity parses it and subtracts 1.
                intent.putExtra("index", position + 1 + "");
                // putParcelableArrayListExtra needs an ArrayList, while queryRaw returns a List.
                intent.putParcelableArrayListExtra("list", new ArrayList<>(results));
                startActivityForResult(intent, REQUEST_EDIT_RESULT);
            }
        });
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    private void search() {
        String words = et_search.getText().toString();
        // Empty text gives a toast and keeps the earlier results on screen.
        if (TextUtils.isEmpty(words)) {
            ToastUtils.showToast(this, "请输入内容");
            return;
        }
        // For example, "abc" becomes "%abc%", which matches anywhere in the column. A % or _ typed
        // by the user also acts as a wildcard.
        String like = "%" + words + "%";
        // queryRaw appends this clause to the DAO's select. There is no notebook condition, so
        // every notebook is searched.
        results = MainApplication.getDaoSession().getWrongTopicItemDao()
                .queryRaw("where thetitle like ? or answer like ? or memo like ?", like, like, like);
        if (results.size() == 0) {
            no_data.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);
        } else {
            recycleview.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }
        adapter.setNewData(results);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                search();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An item was edited from the details screen: search again with the same words.
        if (requestCode == REQUEST_EDIT_RESULT && resultCode == RESULT_OK) {
            // This reads whatever is in et_search now; if the field was cleared, only the toast
            // shows and the old results stay.
            search();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
