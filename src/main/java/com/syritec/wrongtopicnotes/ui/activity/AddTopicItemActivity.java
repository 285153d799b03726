/*
 * Lets the user create a new wrong-question record or edit an existing one, then stores it through
 * the greenDAO session and keeps each notebook's item count in step. initData picks the mode from
 * the "data" parcelable extra: if it is present the screen updates that record, and if not it adds
 * a fresh item seeded from the star bar and the optional "title" and "path" extras. Listeners
 * attached in initViews write radio and star choices straight into the shared wrongTopicItem,
 * while the text fields are copied into it only on back or save. Saving posts "saved" on EventBus
 * and schedules handler message 0, which shows a success dialog and then, through message 3,
 * returns the chosen notebook title as the result and finishes.
 */
package com.syritec.wrongtopicnotes.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.base.BaseActivity;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.utils.Cons;
import com.syritec.wrongtopicnotes.utils.ToastUtils;
import com.syritec.wrongtopicnotes.view.ActionDialog;
import com.syritec.wrongtopicnotes.view.GlideLoader;
import com.syritec.wrongtopicnotes.view.NewTopicDialog;
import com.syritec.wrongtopicnotes.view.SelectTopicDialog;
import com.syritec.wrongtopicnotes.view.StarBar;
import com.syritec.wrongtopicnotes.view.XRadioGroup;
import com.snmi.baselibrary.utils.ApiUtils;
import com.snmi.login.ui.imagePicker.ImagePicker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddTopicItemActivity extends BaseActivity implements View.OnClickListener {

    private TextView head_title;
    private TextView select_topic, more_flags, iv_delete, iv_edit, iv_replace, save_item, tv_answer_delete, tv_answer_replace;
    private RadioButton deep_0, deep_1, deep_2, title_type_0, title_type_1, title_type_2, title_type_3, title_type_4;
    private XRadioGroup xgroup, title_group;
    private StarBar starBar;
    private ImageView topic_img, answer_img, goback;
    private EditText et_head_title, et_answer, et_memo;

    /**
     * Request codes passed to the image picker, so onActivityResult can tell a stem-picture pick
     * (105) from an answer-picture pick (106).
     */
    private final int REQUEST_CHOSE_ANSWER_PIC = 106, REQUEST_CHOSE_PIC = 105;
    private SelectTopicDialog selectTopicDialog;
    private NewTopicDialog newTopicDialog;
    private ActionDialog actionDialog;
    /**
     * Either "add" or "update", set once in initData and read by the back button, the save button
     * and the handler's success message.
     */
    private String type;
    /**
     * Row id returned by greenDAO when a new notebook is inserted from the notebook selector; it
     * is only logged here.
     */
    private long greendao = -1;
    /**
     * The record being edited. Every listener, the save step and the image results write into this
     * one object, so it must be assigned in initData before any of them run.
     */
    private WrongTopicItem wrongTopicItem;
    /**
     * topic is the currently chosen notebook title and is returned as the "title" result. oldTitle
     * is the notebook the item belonged to before its first change on this screen, and save uses
     * it to move one unit of the count from that notebook to the new one.
     */
    private String path, topic, oldTitle;
    /**
     * Notebook title passed in through the "title" extra when adding.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops pending messages 0, 1 and 3 so a delayed dialog or finish does not run after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        head_title = findViewById(R.id.head_title);
        select_topic = findViewById(R.id.select_topic);

        more_flags = findViewById(R.id.more_flags);
        starBar = findViewById(R.id.starBar);
        xgroup = findViewById(R.id.xgroup);
        title_group = findViewById(R.id.title_group);
        topic_img = findViewById(R.id.topic_img);
        iv_delete = findViewById(R.id.iv_delete);
        iv_edit = findViewById(R.id.iv_edit);
        iv_replace = findViewById(R.id.iv_replace);
        answer_img = findViewById(R.id.answer_img);
        et_head_title = findViewById(R.id.et_head_title);
        et_answer = findViewById(R.id.et_answer);
        et_memo = findViewById(R.id.et_memo);
        save_item = findViewById(R.id.save_item);
        deep_0 = findViewById(R.id.deep_0);
        deep_1 = findViewById(R.id.deep_1);
        deep_2 = findViewById(R.id.deep_2);
        tv_answer_delete = findViewById(R.id.tv_answer_delete);
        tv_answer_replace = findViewById(R.id.tv_answer_replace);
        goback = findViewById(R.id.back);

        title_type_0 = findViewById(R.id.title_type_0);
        title_type_1 = findViewById(R.id.title_type_1);
        title_type_2 = findViewById(R.id.title_type_2);
        title_type_3 = findViewById(R.id.title_type_3);
        title_type_4 = findViewById(R.id.title_type_4);
        // Maps the five question-type buttons to type values 0 to 4. initData uses the reverse
        // mapping to restore the checked button.
        title_group.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.title_type_0:
                        wrongTopicItem.setType(0);
                        break;
                    case R.id.title_type_1:
                        wrongTopicItem.setType(1);
                        break;
                    case R.id.title_type_2:
                        wrongTopicItem.setType(2);
                        break;
                    case R.id.title_type_3:
                        wrongTopicItem.setType(3);
                        break;
                    case R.id.title_type_4:
                        wrongTopicItem.setType(4);
                        break;
                }
            }
        });
        // Maps the three study-depth buttons to values 0 to 2. An id outside these cases leaves
        // the stored depth unchanged.
        xgroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(XRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.deep_0:
                        wrongTopicItem.setStudydeep(0);
                        break;
                    case R.id.deep_1:
                        wrongTopicItem.setStudydeep(1);
                        break;
                    case R.id.deep_2:
                        wrongTopicItem.setStudydeep(2);
                        break;
                }
            }
        });
        //自定义的星星控件
        starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The star mark is stored as a float importance. No rounding happens here.
                wrongTopicItem.setImportent(mark);
            }
        });

    }

    @Override
    protected void initData() {
        wrongTopicItem = getIntent().getParcelableExtra("data");
        //空的话就是添加
        if (wrongTopicItem != null) {
            type = "update";
            select_topic.setText(wrongTopicItem.getTitle());
            starBar.setStarMark(wrongTopicItem.getImportent());
            topic = wrongTopicItem.getTitle();
            et_head_title.setText(wrongTopicItem.getThetitle());
            // An empty or null stem path shows the add-picture placeholder instead of an image.
            // The answer picture below follows the same rule.
            if (TextUtils.isEmpty(wrongTopicItem.getTitlepath())) {
                Glide.with(this).load(R.mipmap.ic_add_new).into(topic_img);
            } else {
                Glide.with(this).load(wrongTopicItem.getTitlepath()).into(topic_img);
            }
            et_answer.setText(wrongTopicItem.getAnswer());
            if (TextUtils.isEmpty(wrongTopicItem.getAnswerpath())) {
                Glide.with(this).load(R.mipmap.ic_add_new).into(answer_img);
            } else {
                Glide.with(this).load(wrongTopicItem.getAnswerpath()).into(answer_img);
            }

            et_memo.setText(wrongTopicItem.getMemo());
            // setChecked fires the xgroup listener, which writes the same depth back into
            // wrongTopicItem. That is harmless only because the field is already assigned. A
            // stored value outside 0 to 2 leaves no button checked.
            switch (wrongTopicItem.getStudydeep()) {
                case 0:
                    deep_0.setChecked(true);
                    break;
                case 1:
                    deep_1.setChecked(true);
                    break;
                case 2:
                    deep_2.setChecked(true);
                    break;
            }
            Log.d("taggg type", wrongTopicItem.getType() + "");
            // Restores the question type the same way, for values 0 to 4. Any other value leaves
            // every type button unchecked.
            switch (wrongTopicItem.getType()) {
                case 0:
                    title_type_0.setChecked(true);
                    break;
                case 1:
                    title_type_1.setChecked(true);
                    break;
                case 2:
                    title_type_2.setChecked(true);
                    break;
                case 3:
                    title_type_3.setChecked(true);
                    break;
                case 4:
                    title_type_4.setChecked(true);
                    break;
            }


        } else {
            type = "add";
            // A new item takes its importance from the star bar's current mark, depth 0, type 0
            // and an empty notebook title. The empty title is what save rejects with a prompt, and
            // it keeps the later equals call on getTitle from meeting null.
            wrongTopicItem = new WrongTopicItem();
            wrongTopicItem.setImportent(starBar.getStarMark());
            wrongTopicItem.setStudydeep(0);
            wrongTopicItem.setType(0);
            wrongTopicItem.setTitle("");
            try {
                // A "title" extra preselects the notebook. topic mirrors it so the result can
                // report it even if the user never opens the selector.
                title = getIntent().getStringExtra("title");
                topic = title;
                Log.d("taggggg", title + "123");
                if (!TextUtils.isEmpty(title)) {
                    wrongTopicItem.setTitle(title);
                    select_topic.setText(title);
                }
                // A "path" extra preloads the stem picture and stores its path in the item, so the
                // stem check at save time is already met.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
                    path = getIntent().getStringExtra("path");
                    wrongTopicItem.setTitlepath(path);
                    Log.d("pathh", path);
                    Glide.with(this).load(path).into(topic_img);
                } else {
                    Glide.with(this).load(R.mipmap.ic_add_new).into(topic_img);

                }
            } catch (Exception e) {

            }
        }

        // The header reads as update or add according to the mode just chosen.
        if (type.equals("update")) {
            head_title.setText("更新错题");
        } else {
            head_title.setText("添加错题");
        }


    }

    @Override
    protected void initListener() {
        select_topic.setOnClickListener(this);
        more_flags.setOnClickListener(this);
        topic_img.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        iv_replace.setOnClickListener(this);
        answer_img.setOnClickListener(this);
        save_item.setOnClickListener(this);
        tv_answer_delete.setOnClickListener(this);
        tv_answer_replace.setOnClickListener(this);
        goback.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // In update mode, back leaves at once and discards edits. In add mode, the confirm
                // prompt appears only when a notebook, stem text or stem image has been given;
                // otherwise back leaves at once too.
                if (type.equals("update")) {
                    finish();
                } else {
                    // Copies the typed text into the item first, so the check below sees the
                    // current stem rather than an earlier value.
                    wrongTopicItem.setThetitle(et_head_title.getText().toString());
                    wrongTopicItem.setAnswer(et_answer.getText().toString());
                    wrongTopicItem.setMemo(et_memo.getText().toString());
                    if (!TextUtils.isEmpty(wrongTopicItem.getTitle()) ||
                            !TextUtils.isEmpty(wrongTopicItem.getThetitle()) ||
                            !TextUtils.isEmpty(wrongTopicItem.getTitlepath())) {
                        final ActionDialog actionDialog = new ActionDialog(this);
                        actionDialog.setTip("还差最后一步就能成功添加错题了，确定退出吗？");
                        actionDialog.setVisable(2);
                        actionDialog.setOnConfirmListenerr(new ActionDialog.OnConfirmListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel:
                                        actionDialog.dismiss();
                                        break;
                                    case R.id.ok:
                                        actionDialog.dismiss();
                                        // The confirm dialog closes first. Cons.isback is set and
                                        // the screen finishes 500 ms later on the main handler.
                                        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Cons.isback = true;
                                                finish();
                                            }
                                        }, 500);
                                        break;
                                }
                            }
                        });
                        actionDialog.show();
                    } else {
                        finish();
                    }

                }
                break;
            case R.id.select_topic://专题
                // A new selector dialog is built on each tap. It is kept in a field because
                // handler message 1 refreshes its list after a notebook is added.
                selectTopicDialog = new SelectTopicDialog(this);
                selectTopicDialog.setOnConfirmListenerr(new SelectTopicDialog.OnConfirmListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.st_topic_ok:
                                topic = selectTopicDialog.getTopic();
                                if (TextUtils.isEmpty(topic) && wrongTopicItem == null) {
                                    selectTopicDialog.dismiss();
                                    return;
                                }
                                // When getSelect returns -1, the dialog closes and the item's
                                // notebook is left unchanged.
                                if (selectTopicDialog.getSelect() == -1) {
                                    selectTopicDialog.dismiss();
                                    return;
                                }
                                //更新的旧错题如果已经修改了，就要把之前的数量－1
                                if (!wrongTopicItem.getTitle().equals(topic)) {
                                    // oldTitle is captured only on the first change. For example,
                                    // with an item in A, choosing B and then C keeps oldTitle as A
                                    // and sets the title to C. Save then takes one from A and adds
                                    // one to C.
                                    if (oldTitle == null) {
                                        oldTitle = wrongTopicItem.getTitle();
                                    }
                                    wrongTopicItem.setTitle(topic);
                                }
                                select_topic.setText(topic);
                                selectTopicDialog.dismiss();
                                break;
                            case R.id.st_topic_cancel:
                                selectTopicDialog.dismiss();
                                break;
                            case R.id.ll_add_topic:
                                // Creating a notebook leaves the selector open. The new WrongTopic
                                // starts with total 0 and the chosen color, and message 1, sent 1
                                // s later, reloads the selector's list so the new entry appears.
                                newTopicDialog = new NewTopicDialog(AddTopicItemActivity.this);
                                newTopicDialog.setOnConfirmListenerr(new NewTopicDialog.OnConfirmListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switch (v.getId()) {
                                            case R.id.st_topic_cancel:
                                                newTopicDialog.dismiss();
                                                break;
                                            case R.id.st_topic_ok:
                                                if (!TextUtils.isEmpty(newTopicDialog.getText())) {
                                                    Log.d("new title", newTopicDialog.getText() + "s");
                                                    // This local WrongTopic named topic shadows the
                                                    // topic field, so the field keeps the current
                                                    // selection while the new notebook is built.
                                                    WrongTopic topic = new WrongTopic();
                                                    topic.setTotal(0L);
                                                    topic.setTitle(newTopicDialog.getText());
                                                    topic.setColor(newTopicDialog.getSelected());
                                                    greendao = MainApplication.getDaoSession().getWrongTopicDao().insert(topic);
                                                    EventBus.getDefault().post("saved");

                                                    handler.sendEmptyMessageDelayed(1, 1000);
                                                    Log.d("greendaoid", greendao + "");
                                                    newTopicDialog.dismiss();
                                                } else {
                                                    ToastUtils.showToast(AddTopicItemActivity.this, "请输入内容！");
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                                newTopicDialog.show();
                                break;
                            default:
                                break;
                        }

                    }
                });
                selectTopicDialog.show();
                break;
            case R.id.more_flags:
                startActivity(new Intent(this, MoreFlagSettingActivity.class));
                break;
            case R.id.topic_img://题目图
                // The tap is reported to both analytics channels, then a single image is
                // requested. Its path arrives in onActivityResult under REQUEST_CHOSE_PIC.
                MobclickAgent.onEvent(this, "btn_photo_title_add");
                ApiUtils.report("btn_photo_title_add");
                selectPic(1, REQUEST_CHOSE_PIC);
                break;
            case R.id.iv_delete://删除题目图
                // The path is cleared to an empty string rather than null. The TextUtils.isEmpty
                // checks in back and save treat both the same.
                wrongTopicItem.setTitlepath("");
                Glide.with(this).load(R.mipmap.ic_add_new).into(topic_img);
                break;
            case R.id.iv_replace://修改题目图
                selectPic(1, REQUEST_CHOSE_PIC);
                break;

            case R.id.answer_img: //添加答案图
                MobclickAgent.onEvent(this, "btn_photo_answer_add");
                ApiUtils.report("btn_photo_answer_add");
                selectPic(1, REQUEST_CHOSE_ANSWER_PIC);
                break;
            case R.id.tv_answer_delete://删除答案图
                // Clearing the answer picture works like clearing the stem picture. An answer is
                // optional, so save never checks this path.
                wrongTopicItem.setAnswerpath("");
                Glide.with(this).load(R.mipmap.ic_add_new).into(answer_img);
                break;
            case R.id.tv_answer_replace://替换答案图
                selectPic(1, REQUEST_CHOSE_ANSWER_PIC);
                break;

            case R.id.save_item:
                // Analytics for success are sent before validation, so they are also sent when the
                // checks below stop the save.
                MobclickAgent.onEvent(this, "btn_wrong_add:success");
                ApiUtils.report("btn_wrong_add:success");
                // The emptiness check below ignores spaces, so a stem of only spaces counts as
                // empty. The stem itself is saved as typed.
                wrongTopicItem.setThetitle(et_head_title.getText().toString());
                wrongTopicItem.setAnswer(et_answer.getText().toString());
                wrongTopicItem.setMemo(et_memo.getText().toString());
                // A notebook title is required. Without one the save stops before any database
                // work.
                if (TextUtils.isEmpty(wrongTopicItem.getTitle())) {
                    ToastUtils.showToast(this, "请选择错题本");
                    return;
                }
                //题目文字和题目图有一个即可
                if (TextUtils.isEmpty(wrongTopicItem.getThetitle().replace(" ", ""))
                        && TextUtils.isEmpty(wrongTopicItem.getTitlepath())) {
                    Log.d("tagtopic", wrongTopicItem.getThetitle() + " " + wrongTopicItem.getTitlepath());
                    ToastUtils.showToast(this, "请输入题干");
                    return;
                }

                try {
                    //判断是添加还是更新
                    if (type.equals("update")) {
                        // Counts move only when the notebook changed on this screen. If the user
                        // goes from A to B and back to A, oldTitle and the title are both A, so
                        // the decrement and increment cancel out.
                        if (!TextUtils.isEmpty(oldTitle)) {
                            Log.d("taggg title", oldTitle + " " + wrongTopicItem.getTitle());
                            // If no notebook row has this title, get(0) throws, and the catch
                            // below logs the error and ends the save before the item is updated.
                            WrongTopic wrongTopic = MainApplication.getDaoSession().getWrongTopicDao().queryRaw("where title = ? ", oldTitle).get(0);
                            Log.d("tagggg", wrongTopic.getTitle());
                            // The old notebook's total never goes below zero. A total of 0 is left
                            // as it is, and only positive totals are reduced by one.
                            if (wrongTopic.getTotal() >= 1) {
                                wrongTopic.setTotal(wrongTopic.getTotal() - 1);
                                MainApplication.getDaoSession().getWrongTopicDao().update(wrongTopic);
                            }

                            WrongTopic wrongTopic1 = MainApplication.getDaoSession().getWrongTopicDao().queryRaw("where title = ? ", wrongTopicItem.getTitle()).get(0);
                            Log.d("tagggg", topic);
                            wrongTopic1.setTotal(wrongTopic1.getTotal() + 1);
                            MainApplication.getDaoSession().getWrongTopicDao().update(wrongTopic1);

                        }

                        // The existing row is updated through the record's key. A "saved" event
                        // then notifies subscribers, and message 0 shows the success dialog after
                        // 500 ms.
                        MainApplication.getDaoSession().getWrongTopicItemDao().update(wrongTopicItem);
                        EventBus.getDefault().post("saved");
                        handler.sendEmptyMessageDelayed(0, 500);
                    } else {
                        //更改错题本中的总数
                        WrongTopic wrongTopic = MainApplication.getDaoSession().getWrongTopicDao().queryRaw(" where title= ? ", wrongTopicItem.getTitle()).get(0);
                        wrongTopic.setTotal(wrongTopic.getTotal() + 1);
                        MainApplication.getDaoSession().getWrongTopicDao().update(wrongTopic);

                        MainApplication.getDaoSession().getWrongTopicItemDao().insert(wrongTopicItem);
                        EventBus.getDefault().post("saved");
                        handler.sendEmptyMessageDelayed(0, 500);
                    }

                } catch (Exception e) {
                    Log.d("eeee", e.getLocalizedMessage());
                }

                break;
            default:
                break;
        }

    }

    private void selectPic(int maxNumber, int requestCode) {
        // Configures the shared ImagePicker: camera shown, images only, no mixing with video, at
        // most maxNumber picks, loaded with GlideLoader. The result returns to onActivityResult
        // with the given requestCode. Every caller here passes 1.
        ImagePicker.getInstance()
                .setTitle("选择图片")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setSingleType(true)//设置图片视频不能同时选择
                .setMaxCount(maxNumber)//设置最大选择图片数目
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(AddTopicItemActivity.this, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with the stem code is handled. A cancelled pick leaves the
        // current picture and path untouched.
        if (requestCode == REQUEST_CHOSE_PIC && resultCode == RESULT_OK) {
            List<String> selectItems = data.getStringArrayListExtra("selectItems");
            // Only the first path in "selectItems" is used, which matches the single-pick limit
            // set in selectPic.
            if (selectItems.size() > 0) {
                wrongTopicItem.setTitlepath(selectItems.get(0));
                Glide.with(this).load(selectItems.get(0)).into(topic_img);
            }
        }
        // Handles the answer picture the same way, storing the path in answerpath and showing it
        // in answer_img.
        if (requestCode == REQUEST_CHOSE_ANSWER_PIC && resultCode == RESULT_OK) {
            List<String> selectItems = data.getStringArrayListExtra("selectItems");
            if (selectItems.size() > 0) {
                wrongTopicItem.setAnswerpath(selectItems.get(0));
                Glide.with(this).load(selectItems.get(0)).into(answer_img);
            }
        }
    }

    /**
     * Receives String events on the main thread, including this screen's own "saved" posts, and
     * ignores them. The annotated method is what lets the EventBus register call in onCreate
     * succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(String s) {
    }

    /**
     * Message codes are 0 for the success dialog, 1 to refresh the notebook selector and 3 to
     * close with a result. All three are sent with delays and are cleared in onDestroy.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Builds the success dialog with its text set by mode. It is stored in the
                    // field so that message 3 can dismiss the same instance.
                    actionDialog = new ActionDialog(AddTopicItemActivity.this);
                    if (type.equals("update")) {
                        actionDialog.setTip("数据更新成功");
                    } else {
                        actionDialog.setTip("数据添加成功");
                    }

                    actionDialog.setVisable(0);
                    actionDialog.show();
                    ToastUtils.showToast(AddTopicItemActivity.this, "两秒后自动退出");
                    // Closes the screen 1000 ms after the success dialog appears.
                    handler.sendEmptyMessageDelayed(3, 1000);
                    break;
                case 1:
                    // Sent only from inside the selector's add-notebook flow, so selectTopicDialog
                    // has already been assigned when this runs.
                    selectTopicDialog.update();
                    break;
                case 3:
                    actionDialog.dismiss();
                    Cons.isback = true;
                    // The result carries the last chosen notebook title under "title". In add mode
                    // without a "title" extra or a selection, this value is null.
                    setResult(RESULT_OK, new Intent().putExtra("title", topic));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
