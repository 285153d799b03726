/*
 * Main screen listing top-level wrong-topic notebooks (rows with preId 0) in a three-column
 * staggered grid, followed by an empty-titled placeholder that acts as the add button. getData
 * loads and sorts the rows from the DAO, seeding three default subjects on first run, and
 * refreshAdapter rebuilds the adapter from it. A refresh runs after an insert in insertTopic, on
 * the "saved" EventBus message, on the handler's message 0 and on an OK result from
 * ManagerNoteActivity. Each refresh swaps the list field, and the click listeners read that field,
 * so a tapped position indexes the list just loaded.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.adapter.TopicAdapter;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.greenDao.db.WrongTopicDao;
import com.syritec.wrongtopicnotes.ui.activity.ManagerNoteActivity;
import com.syritec.wrongtopicnotes.ui.activity.SearchActivity;
import com.syritec.wrongtopicnotes.ui.activity.TopicListActivity;
import com.syritec.wrongtopicnotes.utils.SharedPUtils;
import com.syritec.wrongtopicnotes.view.NewTopicDialog;
import com.snmi.baselibrary.utils.ApiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends Fragment implements View.OnClickListener {

    private ImageView search;
    private ImageView menu;
    private RecyclerView recycleview;
    /**
     * Replaced, not updated, by each getData call; its last element is the add placeholder.
     */
    private List<WrongTopic> list = new ArrayList<>();
    private TopicAdapter adapter;
    /**
     * Message 0 marks the defaults as inserted and reloads the grid; any exception during the
     * refresh is printed and not rethrown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                try {
                    SharedPUtils.setInserted(MainApplication.getApplication(), true);
                    refreshAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Request code matched in onActivityResult to recognise the return from ManagerNoteActivity.
     */
    private int REQUEST_MANAGER_RESULT = 103;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout parameters are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_main, null);
        // Registering here and unregistering in onDestroyView pairs the two calls per view, so a
        // recreated view does not register twice.
        EventBus.getDefault().register(this);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        search = view.findViewById(R.id.search);
        menu = view.findViewById(R.id.menu);
        menu.setOnClickListener(this);
        recycleview = view.findViewById(R.id.recycleview);
        // Three columns, laid out vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(layoutManager);
        list = getData();
        adapter = new TopicAdapter(getActivity(), list, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WrongTopic topic = list.get(position);
                // An empty title marks the trailing placeholder from getData, so tapping it opens
                // the new-notebook dialog instead of a topic list.
                if (topic.getTitle().equals("")) {
                    insertTopic();
                    MobclickAgent.onEvent(getActivity(), "btn_worongbook_add");
                    ApiUtils.report("btn_worongbook_add");
                } else {
                    // Event names are built from the title; for example, the notebook 数学 reports
                    // btn_wrong数学.
                    MobclickAgent.onEvent(getActivity(), "btn_wrong" + topic.getTitle());
                    ApiUtils.report("btn_wrong" + topic.getTitle());
                    Intent intent = new Intent(getActivity(), TopicListActivity.class);
                    // The topic is passed as an intent extra, so WrongTopic has to be Serializable
                    // or Parcelable.
                    intent.putExtra("data", topic);
                    startActivity(intent);
                }
            }
        });
        recycleview.setAdapter(adapter);
        search.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread, so the grid can be rebuilt directly; only the "saved" string
     * triggers a refresh, and other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String msg) {
        switch (msg) {
            case "saved":
                refreshAdapter();
                break;
        }
    }


    /**
     * 插入主题
     */
    private void insertTopic() {
        NewTopicDialog dialog = new NewTopicDialog(getActivity());
        dialog.setOnConfirmListenerr(new NewTopicDialog.OnConfirmListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.st_topic_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.st_topic_ok:
                        // Empty input is rejected with a toast. Otherwise the name is checked
                        // against every loaded title, and a match shows a toast and leaves the
                        // dialog open.
                        if (!TextUtils.isEmpty(dialog.getText())) {
                            for (int i = 0; i < list.size(); i++) {
                                if (dialog.getText().equals(list.get(i).getTitle())) {
                                    ToastUtils.showShort("该错题本已经创建！");
                                    return;
                                }
                            }
                            // Counting the top-level rows gives the new notebook the next
                            // position: with three notebooks at positions 0 to 2, the new one gets
                            // 3 and sorts last.
                            List<WrongTopic> toplist = MainApplication.getDaoSession().getWrongTopicDao()
                                    .queryBuilder().where(WrongTopicDao.Properties.PreId.eq(0)).build().list();
                            WrongTopic topic = new WrongTopic();
                            topic.setTotal(0L);
                            topic.setTitle(dialog.getText());
                            topic.setColor(dialog.getSelected());
                            // preId 0 and the "_0_" preIds string mark the notebook as top-level,
                            // which is what getData queries for.
                            topic.setPreId(0L);
                            topic.setPreIds("_0_");
                            topic.setPos(toplist.size());
                            MainApplication.getDaoSession().getWrongTopicDao().insert(topic);
                            // Reloads from the database so the new row appears just before the add
                            // placeholder.
                            refreshAdapter();
                            dialog.dismiss();
                        } else {
                            ToastUtils.showShort("请输入内容！");
                        }
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * 刷新adapter
     */
    private void refreshAdapter() {
        list = getData();
        adapter = new TopicAdapter(getActivity(), list, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WrongTopic topic = list.get(position);
                if (topic.getTitle().equals("")) {
                    insertTopic();
                    MobclickAgent.onEvent(getActivity(), "btn_worongbook_add");
                    ApiUtils.report("btn_worongbook_add");
                } else {
                    MobclickAgent.onEvent(getActivity(), "btn_wrong" + topic.getTitle());
                    ApiUtils.report("btn_wrong" + topic.getTitle());
                    Intent intent = new Intent(getActivity(), TopicListActivity.class);
                    intent.putExtra("data", topic);
                    startActivity(intent);
                }
            }
        });
        recycleview.setAdapter(adapter);

    }

    /**
     * 获取数据
     */
    private List<WrongTopic> getData() {
        List<WrongTopic> topList = MainApplication.getDaoSession().getWrongTopicDao()
                .queryBuilder().where(WrongTopicDao.Properties.PreId.eq(0)).build().list();
        // Defaults are seeded only when there are no top-level rows and the inserted flag is
        // unset, so deleting every notebook later does not bring them back.
        if (topList.size() == 0 && !SharedPUtils.getInserted(getActivity())) {
            String[] defaultTitles = new String[]{"语文", "数学", "英语"};
            for (int k = 0; k < defaultTitles.length; k++) {
                WrongTopic topic = new WrongTopic();
                topic.setTotal(0L);
                topic.setTitle(defaultTitles[k]);
                topic.setPreId(0L);
                topic.setPreIds("_0_");
                topic.setPos(k);
                MainApplication.getDaoSession().getWrongTopicDao().insert(topic);
            }
            // The flag is set before the recursive call, so that call takes the sorting branch and
            // the recursion stops after one level.
            SharedPUtils.setInserted(getActivity(), true);

            topList = getData();
            return topList;
        } else {
            // Sorts ascending by pos; rows with pos 2, 0, 1 come out as 0, 1, 2.
            Collections.sort(topList, new Comparator<WrongTopic>() {
                @Override
                public int compare(WrongTopic o1, WrongTopic o2) {
                    return o1.getPos() - o2.getPos();
                }
            });
            // The placeholder has an empty title and is appended after sorting so it stays last;
            // it is never stored in the database.
            WrongTopic topic = new WrongTopic();
            topic.setTitle("");
            topic.setTotal(0L);
            topic.setPreId(0L);
            topic.setPreIds("_0_");
            topList.add(topic);
            return topList;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                MobclickAgent.onEvent(getActivity(), "btn_search_all");
                ApiUtils.report("btn_search_all");
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.menu:
                // The result is handled in onActivityResult, which refreshes only for this request
                // code and RESULT_OK.
                startActivityForResult(new Intent(getActivity(), ManagerNoteActivity.class), REQUEST_MANAGER_RESULT);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MANAGER_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                // Exceptions during the refresh are printed and not rethrown.
                try {
                    refreshAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
