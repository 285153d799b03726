/*
 * Shows the wrong-topic items stored under one topic title, read from the greenDAO session by
 * title. Users can sort them by id, open one for detail, or add new ones through the camera
 * screen. initData loads the list from the WrongTopic passed as the "data" extra. The sort
 * buttons, the camera and edit results, and a "saved" EventBus message each re-query the database
 * and push the new list into the one shared adapter. Item clicks read the adapter's isreserve flag
 * to pick the source list and the item's position number. order_up sets that flag to true;
 * order_down, the "saved" message and the edit result set it back to false.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.adapter.TopicListAdapter;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.greenDao.db.WrongTopicItemDao;
import com.syritec.wrongtopicnotes.utils.EasyPermissionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class TopicListActivity extends BaseActivity implements View.OnClickListener {


    private ImageView back, add_topic;

    private WrongTopic wrongTopic;
    private RecyclerView recycleview;

    /**
     * Results of the last descending (order_up) and ascending (order_down) queries.
     * wrongTopicItemsup is read by item clicks whenever the adapter is in reverse mode, and it is
     * assigned in the same step that turns that mode on.
     */
    private List<WrongTopicItem> wrongTopicItemsup, wrongTopicItemsdown;
    /**
     * Items for the current title as returned by the raw query. Each reload refreshes it, and it
     * is passed whole to the detail screen as the "list" extra.
     */
    private List<WrongTopicItem> list = new ArrayList<>();
    private TopicListAdapter adapter;
    private TextView manager;
    private LinearLayout no_data;
    private TextView add_topics;
    private TextView order_down, order_up, title;
    private ImageView search;
    /**
     * Request codes that let onActivityResult tell a camera add apart from a return from the
     * detail screen.
     */
    private int REQUEST_CAMERA_ADD = 0x6b;//拍照添加结果
    private int REQUEST_EDIT_RESULT = 0x6d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. A subscriber left registered stays referenced
        // by the default bus and could still receive "saved" after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        search = (ImageView) findViewById(R.id.search);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        add_topics = (TextView) findViewById(R.id.add_topics);
        add_topic = (ImageView) findViewById(R.id.add_topic);
        manager = (TextView) findViewById(R.id.manager);
        back = (ImageView) findViewById(R.id.back);
        order_down = (TextView) findViewById(R.id.order_down);
        order_up = (TextView) findViewById(R.id.order_up);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initData() {

        try {
            // Relies on initViews having already assigned the views. If the "data" extra is
            // missing, getTitle throws and the catch below prints it, so no adapter is set here.
            // onActivityResult creates one later if adapter is still null.
            wrongTopic = getIntent()
                    .getParcelableExtra("data");
            list = MainApplication.getDaoSession().getWrongTopicItemDao().queryRaw(" where title = ?", wrongTopic.getTitle());
            Log.d("titles", wrongTopic.getTitle());
            title.setText(wrongTopic.getTitle());
            Log.d("taggsize", list.size() + "");
            if (list.size() == 0) {
                no_data.setVisibility(View.VISIBLE);
                recycleview.setVisibility(View.GONE);
            } else {
                recycleview.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }
            recycleview.setLayoutManager(new LinearLayoutManager(this));
            adapter = new TopicListAdapter(this, list, false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        Intent intent = new Intent(TopicListActivity.this, TopicDetailsActivity.class);
                        Log.d("tag isreserve", TopicListActivity.this.adapter.isIsreserve() + "");

                        WrongTopicItem topicItem =null;
                        // In reverse mode, position counts from the highest id, so the number sent
                        // is size minus position. With 5 items, position 0 sends "5" and position
                        // 4 sends "1", matching the position + 1 numbering the ascending order
                        // gives.
                        if (TopicListActivity.this.adapter.isIsreserve()) {
                            topicItem = wrongTopicItemsup.get(position);
                            intent.putExtra("index", wrongTopicItemsup.size()- position+"");
                        } else {
                            // Otherwise the list is re-read before indexing, so position is looked
                            // up in the current query result; position 0 sends "1".
                            list = MainApplication.getDaoSession().getWrongTopicItemDao().queryRaw(" where title = ?", wrongTopic.getTitle());
                            topicItem = list.get(position);
                            intent.putExtra("index", position + 1 + "");
                        }
                        intent.putExtra("data", topicItem);
                        // The detail screen gets the list field, which in reverse mode still holds
                        // the last title query, not wrongTopicItemsup. Any exception in this
                        // handler is swallowed, so a failed cast or index just opens nothing.
                        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                        // Started for a result, so a RESULT_OK return reloads the list under
                        // REQUEST_EDIT_RESULT.
                        startActivityForResult(intent, REQUEST_EDIT_RESULT);

                    } catch (Exception e) {
                    }
                }
            });
            recycleview.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        add_topics.setOnClickListener(this);
        add_topic.setOnClickListener(this);
        manager.setOnClickListener(this);
        order_down.setOnClickListener(this);
        order_up.setOnClickListener(this);
        back.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    /**
     * Runs on the main thread because it updates views. Only the "saved" string has an effect; any
     * other message falls to the empty default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String str) {
        Log.d("eventbusss", str);
        switch (str) {
            case "saved":

                // The topic is re-read from the launching intent, so this reload uses the original
                // title even after a camera result has changed the shown title.
                wrongTopic = getIntent()
                        .getParcelableExtra("data");

                list = MainApplication.getDaoSession().getWrongTopicItemDao().queryRaw(" where title = ?", wrongTopic.getTitle());

                if (list.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                } else {
                    recycleview.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                }
                // Reverse mode is cleared because the new list is not the descending one that item
                // clicks would otherwise index into.
                adapter.setIsreserve(false);
                adapter.setNewData(list);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_topic:
            case R.id.add_topics:
                // 只在Android 6.0及以上版本检查权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Before API 23, permissions are granted at install time, which is why the
                    // else branch opens the camera without any check.
                    initPermission();
                } else {
                    // Android 6.0以下版本直接启动
                    Intent intent = new Intent(TopicListActivity.this, OrdinaryCameraPreviewActivity.class);
                    intent.putExtra("title", wrongTopic.getTitle());
                    // The camera screen receives the topic title. On RESULT_OK it returns a
                    // "title" extra that onActivityResult uses.
                    startActivityForResult(intent, REQUEST_CAMERA_ADD);
                }
                break;
            case R.id.manager:
                //进入管理
                try {
                    // The title comes from the launch intent, not from the wrongTopic field or the
                    // shown title. A missing extra throws, and the empty catch leaves the click
                    // doing nothing.
                    WrongTopic wrongTopic1 = getIntent()
                            .getParcelableExtra("data");
                    Intent intent1 = new Intent(TopicListActivity.this, ManagerNoteListActivity.class);
                    intent1.putExtra("title", wrongTopic1.getTitle());
                    startActivity(intent1);
                } catch (Exception e) {
                }

                break;
            case R.id.order_down:
                // With reverse mode off, item clicks index the freshly re-read list field rather
                // than this sorted result.
                adapter.setIsreserve(false);
                // Both sort buttons filter by the title currently shown, which after a camera add
                // is the title the camera screen returned.
                wrongTopicItemsdown = MainApplication.getDaoSession().getWrongTopicItemDao().queryBuilder()
                        .where(WrongTopicItemDao.Properties.Title.eq(title.getText().toString()))
                        .orderAsc(WrongTopicItemDao.Properties.Id).list();

                adapter.setNewData(wrongTopicItemsdown);

                break;

            case R.id.order_up:
                // Must be set together with wrongTopicItemsup, because item clicks read that list
                // whenever the flag is true.
                adapter.setIsreserve(true);
                wrongTopicItemsup = MainApplication.getDaoSession().getWrongTopicItemDao().queryBuilder()
                        .where(WrongTopicItemDao.Properties.Title.eq(title.getText().toString()))
                        .orderDesc(WrongTopicItemDao.Properties.Id).list();

                adapter.setNewData(wrongTopicItemsup);

                break;
            case R.id.search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    //相机跳转过来
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera add: the returned title replaces the shown one and drives the reload.
        if (requestCode == REQUEST_CAMERA_ADD) {
            if (resultCode == RESULT_OK) {

                String s = data.getStringExtra("title");
                title.setText(s);
                list = MainApplication.getDaoSession().getWrongTopicItemDao().queryRaw(" where title = ?", s);
                Log.d("taggggggsize", list.size() + "");
                if (list.size() == 0) {
                    no_data.setVisibility(View.VISIBLE);
                    recycleview.setVisibility(View.GONE);
                } else {
                    recycleview.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                }
                // adapter is still null here only when initData failed before creating it. This
                // fallback listener reads the item straight from the adapter's data and opens the
                // detail screen without asking for a result, so returning from it does not trigger
                // the edit reload.
                if (adapter == null) {
                    adapter = new TopicListAdapter(this, list, false);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            try {
                                WrongTopicItem topicItem = (WrongTopicItem) adapter.getData().get(position);
                                Intent intent = new Intent(TopicListActivity.this, TopicDetailsActivity.class);
                                intent.putExtra("data", topicItem);
                                intent.putExtra("index", position + 1 + "");
                                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    });

                }

                // Reverse mode is left as it was on this path, unlike the edit and "saved"
                // reloads.
                adapter.setNewData(list);

            }
        }

        // Return from the detail screen: on RESULT_OK, the list is re-read by the original topic
        // title and shown in ascending mode.
        if (requestCode == REQUEST_EDIT_RESULT) {
            if (resultCode == RESULT_OK) {
                adapter.setIsreserve(false);
                list = MainApplication.getDaoSession().getWrongTopicItemDao().queryRaw(" where title = ?", wrongTopic.getTitle());

                adapter.setNewData(list);
            }
        }
    }

    /**
     * Called only on API 23 and above. If the permission is already held, the camera opens
     * directly. Otherwise the explanation dialog comes first, and the request is made only if the
     * user agrees.
     */
    private void initPermission() {
        // 使用权限工具类检查和请求权限
        if (EasyPermissionUtil.hasCameraPermission(this)) {
            // 已有权限，直接启动拍照
            Intent intent = new Intent(TopicListActivity.this, OrdinaryCameraPreviewActivity.class);
            intent.putExtra("title", wrongTopic.getTitle());
            startActivityForResult(intent, REQUEST_CAMERA_ADD);
        } else {
            // 显示权限说明弹窗
            showPermissionExplainDialog();
        }
    }

    /**
     * 显示权限说明弹窗
     */
    private void showPermissionExplainDialog() {
        // Not cancelable, so the user has to pick a button. Agreeing dismisses the dialog and
        // moves on to the system request; cancelling only shows a toast and makes no request.
        new AlertDialog.Builder(this)
                .setTitle("权限申请")
                .setMessage("为了更好地为您提供服务，应用需要获取以下权限：\n\n" +
                    "📷 相机权限：用于拍照记录错题和学习内容\n" +
                    "📁 存储权限：用于保存拍摄的照片和管理错题资料\n\n" +
                    "我们承诺仅在必要功能中使用这些权限，不会收集您的隐私信息。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestCameraPermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Toast.makeText(TopicListActivity.this, "需要相机权限才能使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Once the grant arrives through the callback, this launches the camera the same way
        // onClick and initPermission do.
        EasyPermissionUtil.requestCameraPermission(this, new EasyPermissionUtil.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(TopicListActivity.this, OrdinaryCameraPreviewActivity.class);
                intent.putExtra("title", wrongTopic.getTitle());
                startActivityForResult(intent, REQUEST_CAMERA_ADD);
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(TopicListActivity.this, "相机权限获取失败", Toast.LENGTH_SHORT).show();
                // Permissions denied for good can only be granted in the system settings.
                List<String> denied = new ArrayList<>();
                // A permission is collected only if it is still not held and EasyPermissions
                // reports it as permanently denied. The list can be empty when the user has
                // refused just once.
                for (String permission : EasyPermissionUtil.CAMERA_PERMISSIONS) {
                    if (!EasyPermissionUtil.hasPermissions(TopicListActivity.this, permission)
                            && EasyPermissions.permissionPermanentlyDenied(TopicListActivity.this, permission)) {
                        denied.add(permission);
                    }
                }
                EasyPermissionUtil.handlePermissionsPermanentlyDenied(TopicListActivity.this, denied);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is passed on to EasyPermissionUtil so the request started in
        // requestCameraPermission can be resolved there.
        EasyPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_topic;
    }

}
