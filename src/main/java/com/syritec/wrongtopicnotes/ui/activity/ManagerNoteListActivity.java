/*
 * Lists the WrongTopicItem rows whose title equals the "title" intent extra and lets the user
 * select some or all of them and delete the selected ones. Each row's checked flag holds the
 * selection, and deletion reads only that flag. Confirming a delete removes the checked items,
 * lowers the matching topic's total, posts "saved" on EventBus and closes the screen. A "saved"
 * string received here rebuilds the list and adapter from the database.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.adapter.TopicListAdapter;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.utils.ToastUtils;
import com.syritec.wrongtopicnotes.view.ActionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManagerNoteListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private RecyclerView recycleview;
    private TopicListAdapter adapter;
    /**
     * Starts empty so clicks that arrive before initData has loaded still iterate over zero items.
     */
    private List<WrongTopicItem> list = new ArrayList<>();
    private TextView order_up, order_down, manager, all, add_topics;
    private ImageView add_topic, ic_selected;
    private LinearLayout no_data, ll_all;
    private String title;
    /**
     * Tracks the select-all toggle only; per-row choices do not change it.
     */
    private boolean isSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        back = findViewById(R.id.back);
        recycleview = findViewById(R.id.recycleview);
        // Only these views are looked up, and initListener registers clicks only on manager, all,
        // back and ll_all.
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        manager = findViewById(R.id.manager);
        ll_all = findViewById(R.id.ll_all);
        all = findViewById(R.id.all);
        ic_selected = findViewById(R.id.ic_selected);
    }

    @Override
    protected void initData() {
        try {
            title = getIntent().getStringExtra("title");
            Log.d("title", title);

            // Items belong to a topic only by matching title, so this reads exactly that topic's
            // rows.
            list = MainApplication.getDaoSession().getWrongTopicItemDao().queryRaw(" where title = ?", title);

            // Checked flags are cleared on every load, so no selection survives a reload.
            for (int i = 0;i < list.size();i++){
                list.get(i).setChecked(false);
            }
            // A new adapter is built on every call, including the reload from getMessage.
            adapter = new TopicListAdapter(this, list, true);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.selected) {
                        // The adapter's selection state and the item's checked flag are flipped
                        // together, and the icon is swapped to match. The flag is what the delete
                        // step reads.
                        if (ManagerNoteListActivity.this.adapter.isSelected(position)) {
                            Glide.with(ManagerNoteListActivity.this).load(R.mipmap.item_un_selected).into((ImageView) view);
                            ManagerNoteListActivity.this.adapter.setSelected(position, 0);
                            list.get(position).setChecked(false);
                        } else {
                            Glide.with(ManagerNoteListActivity.this).load(R.mipmap.ic_item_selected).into((ImageView) view);
                            ManagerNoteListActivity.this.adapter.setSelected(position, 1);
                            list.get(position).setChecked(true);
                        }
                    }
                }
            });
            recycleview.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        manager.setOnClickListener(this);
        all.setOnClickListener(this);
        back.setOnClickListener(this);
        ll_all.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String s) {
        Log.d("eventbusss", s);
        switch (s) {
            case "saved":
                // Clears the adapter's data before initData replaces the list and sets a new
                // adapter.
                adapter.setNewData(null);
                initData();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all:
            case R.id.ll_all:
                // Each tap flips isSelected and its icon; for example, after two taps every row is
                // unchecked again.
                if (isSelected){
                    isSelected = false;
                    Glide.with(this).load(R.mipmap.item_un_selected).into(ic_selected);
                }else{
                    isSelected = true;
                    Glide.with(this).load(R.mipmap.ic_item_selected).into(ic_selected);
                }
                // Every item's flag is set to match isSelected, whatever was checked before.
                for (int i = 0;i < list.size();i++){
                    list.get(i).setChecked(isSelected);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.order_up:
                adapter.setIsreserve(true);
                break;
            case R.id.order_down:
                adapter.setIsreserve(false);
                break;
            case R.id.manager:
                // Counts checked rows; with none checked it returns without showing the dialog.
                int num = 0;
                for (int i = 0;i < list.size();i++){
                    if(list.get(i).isChecked()){
                        num++;
                    }
                }
                if (num == 0) return;
                ActionDialog actionDialog = new ActionDialog(this);
                actionDialog.setVisable(2);
                actionDialog.setTip("删除后错题本的数据无法恢复，确认删除么？");
                actionDialog.setOnConfirmListenerr(new ActionDialog.OnConfirmListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.cancel:
                                actionDialog.dismiss();
                                break;
                            case R.id.ok:
                                ToastUtils.showToast(ManagerNoteListActivity.this,"完成后自动返回");
                                for (int i = 0;i < adapter.getData().size();i++){
                                    if (list.get(i).getIsChecked()){
                                        // The topic is looked up again for each checked item, and
                                        // the first row with this title gets the decrement.
                                        List<WrongTopic> wrongTopicList = MainApplication.getDaoSession()
                                                .getWrongTopicDao().queryRaw("where title = ? ",ManagerNoteListActivity.this.title);
                                        WrongTopic object = wrongTopicList.get(0);
                                        // Total is lowered by one per deleted item but never below
                                        // zero; for example, a total of 5 with two items checked
                                        // ends at 3.
                                        if(object.getTotal() != 0) {
                                            object.setTotal(object.getTotal() - 1);
                                            MainApplication.getDaoSession()
                                                    .getWrongTopicDao().update(object);
                                        }
                                        // Each item is deleted after its topic's total has been
                                        // adjusted.
                                        MainApplication.getDaoSession().getWrongTopicItemDao().delete(list.get(i));
                                    }
                                }
                                // Posting "saved" lets registered screens, including the topic
                                // grid, reload before this one finishes.
                                EventBus.getDefault().post("saved");
                                actionDialog.dismiss();
                                finish();
                                break;
                        }
                    }
                });
                actionDialog.show();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_list;
    }
}
