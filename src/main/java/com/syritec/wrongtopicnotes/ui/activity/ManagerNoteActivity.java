/*
 * Shows the user's topics (WrongTopic rows) in a three-column staggered grid, ordered by their pos
 * field, and lets the user add, open, rename, delete and drag-reorder them. A topic with an empty
 * title serves as the add slot. Renames and deletions also change the WrongTopicItem rows whose
 * title matches the topic's title. Each change posts a "saved" string on EventBus, and this
 * activity's own getMessage receives it and reloads from the database. Reordering changes only the
 * in-memory list until the back button writes each index into pos. The final list is then returned
 * as the activity result.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.adapter.TopicAdapter;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.greenDao.db.WrongTopicItemDao;
import com.syritec.wrongtopicnotes.view.ActionDialog;
import com.syritec.wrongtopicnotes.view.EditNameDialog;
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

public class ManagerNoteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView edit;
    private RecyclerView recycleview;
    private TopicAdapter adapter;
    private List<WrongTopic> list;
    /**
     * The handler serializes list refreshes and exit on the main thread by message code: 0 rebinds
     * the current in-memory list, 1 reloads every topic from the database and sorts by pos, and 2
     * puts the list in the result intent and finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    adapter.setNewData(list);
                    break;
                case 1:
                    list = MainApplication.getDaoSession().getWrongTopicDao().loadAll();
                    Collections.sort(list, new Comparator<WrongTopic>() {
                        @Override
                        public int compare(WrongTopic wrongTopic, WrongTopic t1) {
                            // Ascending by pos: for pos 3 against pos 1 this returns 2, so the
                            // first topic sorts after the second.
                            return (wrongTopic.getPos() - t1.getPos());
                        }
                    });
                    adapter.setNewData(list);
                    break;
                case 2:
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("list", (ArrayList) list);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must match the unregister in onDestroy; while registered, "saved" strings
        // from any poster reach getMessage.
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
        edit = findViewById(R.id.edit);
        recycleview = findViewById(R.id.recycleview);

        // Three vertical columns; getMovementFlags checks for this layout manager type to allow
        // dragging in all four directions.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(staggeredGridLayoutManager);
        // Loads and sorts the same way as handler message 1, so the first display matches later
        // reloads.
        list = MainApplication.getDaoSession().getWrongTopicDao().loadAll();
        Collections.sort(list, new Comparator<WrongTopic>() {
            @Override
            public int compare(WrongTopic wrongTopic, WrongTopic t1) {
                return (wrongTopic.getPos() - t1.getPos());
            }
        });
        adapter = new TopicAdapter(this, list, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WrongTopic wrongTopic = list.get(position);
                // A blank title marks the add slot, so tapping it opens the new-topic dialog
                // instead of the topic's item list.
                if (wrongTopic.getTitle().equals("")) {
                    insertTopic();
                    MobclickAgent.onEvent(ManagerNoteActivity.this, "btn_wrongbook_all_add");
                    ApiUtils.report("btn_wrongbook_all_add");
                } else {
                    Intent intent = new Intent(ManagerNoteActivity.this, TopicListActivity.class);
                    // The whole WrongTopic is passed as the extra, not just its title.
                    intent.putExtra("data", wrongTopic);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Delete asks for confirmation first; the database work happens only when the
                    // dialog's ok button is pressed.
                    case R.id.iv_delete:

                        ActionDialog actionDialog = new ActionDialog(ManagerNoteActivity.this);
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
                                        actionDialog.dismiss();
                                        MobclickAgent.onEvent(ManagerNoteActivity.this, "btn_wrongbook_del");
                                        ApiUtils.report("btn_wrongbook_del");
                                        try {
                                            // position was captured when the delete icon was
                                            // tapped, so this is the topic shown at that index
                                            // when the dialog opened.
                                            WrongTopic wrongTopic = list.get(position);
                                            // Items are linked to a topic only by title, so every
                                            // item with this title is bulk-deleted before the
                                            // topic row itself.
                                            MainApplication.getDaoSession().getWrongTopicItemDao().queryBuilder()
                                                    .where(WrongTopicItemDao.Properties.Title.eq(wrongTopic.getTitle())).buildDelete().executeDeleteWithoutDetachingEntities();
                                            MainApplication.getDaoSession().getWrongTopicDao().delete(wrongTopic);
                                            // Removing from the in-memory list keeps it aligned
                                            // with the database before the delayed rebind.
                                            list.remove(wrongTopic);
                                            EventBus.getDefault().post("saved");
                                            // Posting "saved" makes getMessage queue a full
                                            // reload; the rebind of the local list follows one
                                            // second later.
                                            handler.sendEmptyMessageDelayed(0, 1000);
                                        } catch (Exception e) {

                                        }
                                        break;
                                }
                            }
                        });
                        actionDialog.show();
                        break;
                    case R.id.iv_editname:
                        // A hidden rename icon can still report a click, so taps while it is
                        // invisible are dropped.
                        if (view.getVisibility() == View.INVISIBLE) {
                            return;
                        }
                        EditNameDialog editNameDialog = new EditNameDialog(ManagerNoteActivity.this);
                        editNameDialog.setOnConfirmListenerr(new EditNameDialog.OnConfirmListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.st_topic_cancel:
                                        editNameDialog.dismiss();
                                        break;
                                    case R.id.st_topic_ok:
                                        // An empty name shows a toast and leaves the dialog open.
                                        if (TextUtils.isEmpty(editNameDialog.getText())) {
                                            ToastUtils.showShort("请输入内容");
                                            return;
                                        }

                                        WrongTopic wrongTopic = list.get(position);
                                        // The query must use the topic's old title, so items are
                                        // retitled before the topic's title changes; in the
                                        // reverse order no items would match.
                                        List<WrongTopicItem> wrongTopicItems = MainApplication.getDaoSession().getWrongTopicItemDao()
                                                .queryRaw("where title = ?",wrongTopic.getTitle());
                                        for (int i = 0; i< wrongTopicItems.size(); i++){
                                            WrongTopicItem wrongTopicItem = wrongTopicItems.get(i);
                                            wrongTopicItem.setTitle(editNameDialog.getText());
                                            MainApplication.getDaoSession().getWrongTopicItemDao().update(wrongTopicItem);
                                        }

                                        wrongTopic.setTitle(editNameDialog.getText());
                                        MainApplication.getDaoSession().getWrongTopicDao().update(wrongTopic);
                                        EventBus.getDefault().post("saved");
                                        editNameDialog.dismiss();
                                        break;
                                }
                            }
                        });
                        editNameDialog.show();
                        break;
                }
            }
        });

        // helper is a field built at construction time, so it already exists when this runs.
        helper.attachToRecyclerView(recycleview);
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String s) {
        // Any string posted on the default EventBus lands here on the main thread; only "saved"
        // triggers a reload.
        Log.d("eventbusss", s);
        switch (s) {
            case "saved":
                // Goes through handler code 1 so the reload and sort run as a queued message, not
                // inside the event callback.
                handler.sendEmptyMessageDelayed(1, 0);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void insertTopic() {
        // The new topic gets a total of 0, plus the entered title and the color chosen in the
        // dialog; no pos is set here.
        NewTopicDialog newTopicDialog = new NewTopicDialog(this);
        newTopicDialog.setOnConfirmListenerr(new NewTopicDialog.OnConfirmListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.st_topic_cancel:
                        newTopicDialog.dismiss();
                        break;
                    case R.id.st_topic_ok:
                        if (!TextUtils.isEmpty(newTopicDialog.getText())) {
                            WrongTopic wrongTopic = new WrongTopic();
                            wrongTopic.setTotal(0L);
                            wrongTopic.setTitle(newTopicDialog.getText());
                            wrongTopic.setColor(newTopicDialog.getSelected());
                            MainApplication.getDaoSession().getWrongTopicDao().insert(wrongTopic);
                            // The reload is delayed one second after the insert. It re-reads all
                            // topics, so the new one appears in pos order.
                            handler.sendEmptyMessageDelayed(1, 1000);
                            newTopicDialog.dismiss();
                        } else {
                            ToastUtils.showShort("请输入内容！");
                        }
                        break;
                }
            }
        });
        newTopicDialog.show();
    }

    /**
     * Drag-only callback. Swipe flags are 0, so onSwiped is never triggered. Long-press starts a
     * drag, and each move changes only the in-memory list order.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlag = 0;
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }

            return makeMovementFlags(dragFlag, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // When blocked, the list and the adapter stay unchanged and only a toast is shown.
            if (fromPosition == 0 || list.get(toPosition).getTitle().equals("")) {// the first item cannot be dragged, nor can anything be dropped on the empty slot
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("不能拖拽该位置");
                    }
                });
                return true;
            }
            MobclickAgent.onEvent(ManagerNoteActivity.this, "btn_wrongbook_sort");
            ApiUtils.report("btn_wrongbook_sort");
            // Adjacent swaps carry the dragged item step by step. For example, from 1 to 3:
            // swap(1,2) then swap(2,3), so the item ends at 3 and the items that were at 2 and 3
            // each move up one.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            Log.d("replace pos", fromPosition + " " + toPosition);
            // Moves only the affected view; list was already reordered above, so the adapter's
            // data and views agree.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // On drag start the view turns gray and the device vibrates for 70 ms. The state check
            // is also needed because viewHolder is null when the state returns to idle.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.GRAY);
                Vibrator mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                mVibrator.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Clears the gray set while dragging.
            viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            // Rebinds every item after a drop, so bound positions match the reordered list.
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }
    });

    @Override
    protected void initListener() {
        edit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                MobclickAgent.onEvent(ManagerNoteActivity.this, "btn_wrongbook_manage");
                ApiUtils.report("btn_wrongbook_manage");
                // Toggles the adapter's delete mode, and the button label switches to match the
                // new mode.
                adapter.setDelete(!adapter.isDelete());
                if (adapter.isDelete()) {
                    edit.setText("完成");
                } else {
                    edit.setText("编辑");
                }
                break;
            case R.id.back:
                try {
                    // Each index is saved as pos so that the next load sorted by pos reproduces
                    // the dragged order. With an empty list nothing is posted, so this button does
                    // not finish the activity.
                    for (int i = 0; i < list.size(); i++) {
                        int currentIndex = i;
                        // All runnables share the same 500 ms delay on the main handler, so they
                        // run in posting order. Each one reads the adapter's data at that index.
                        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WrongTopic object = adapter.getData().get(currentIndex);
                                object.setPos(currentIndex);
                                MainApplication.getDaoSession().getWrongTopicDao().update(object);
                                // Each saved row queues message 2, which returns the list and
                                // finishes 500 ms later.
                                handler.sendEmptyMessageDelayed(2, 500);
                            }
                        }, 500);
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back returns the current list as the result, but unlike the back button it does
        // not write pos to the database.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("list", (ArrayList) list);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_note;
    }
}
