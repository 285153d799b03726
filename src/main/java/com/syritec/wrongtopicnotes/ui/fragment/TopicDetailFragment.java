/*
 * Shows one wrong-topic item as a page: question text and image, answer text and image, memo, a
 * mastery level chosen with three radio buttons, and tag chips. The host must call
 * setWrongTopicItem before the view is created, because onCreateView calls initView, which calls
 * initData to bind the item. Picking a mastery level calls update. update writes the new level
 * through the DAO session, posts "saved" on EventBus, and asks the host TopicDetailsActivity to
 * move to the next item. The fragment stays registered with EventBus while its view exists and
 * only logs the strings it receives.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.ui.activity.TopicDetailsActivity;
import com.syritec.wrongtopicnotes.view.ImageShowDialog;
import com.syritec.wrongtopicnotes.view.XRadioGroup;
import com.snmi.baselibrary.utils.ApiUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailFragment extends Fragment implements View.OnClickListener {

    private TextView titleHead,topic_memo;
    private TextView topic_answer;
    private ImageView topic_title_image,topic_answer_img;
    private RadioButton is_show;
    private RadioButton rb0,rb1,rb2;
    private XRadioGroup showgroup,xgroup;
    private LinearLayout ll_answer;
    /**
     * Tracks whether the answer block ll_answer is visible; initData sets it and onClick flips it.
     */
    private boolean isShow = false;
    /**
     * Item being shown, set from outside before the view is created. update and the image taps use
     * it without a null check, so they need it non-null.
     */
    private WrongTopicItem wrongTopicItem;
    private AutoFlowLayout flowlayout;
    private int mNum;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_topic_details, null);
        initView(root);
        try {
            // The check avoids a second registration when the view is re-created. Any exception
            // thrown by registration is swallowed, which leaves the fragment unsubscribed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }catch (Exception e){
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view keeps EventBus from holding the fragment after its
        // views are gone; the next onCreateView registers it again.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View root) {
        this.titleHead = (TextView) root.findViewById(R.id.topic_title);
        this.topic_title_image = (ImageView) root.findViewById(R.id.topic_img);
        this.topic_memo = (TextView) root.findViewById(R.id.topic_memo);
        this.topic_answer = (TextView) root.findViewById(R.id.topic_answer);
        this.topic_answer_img = (ImageView) root.findViewById(R.id.topic_answer_img);
        this.is_show = (RadioButton) root.findViewById(R.id.is_show);
        this.ll_answer = (LinearLayout) root.findViewById(R.id.ll_answer);
        rb0 = (RadioButton)  root.findViewById(R.id.rb_0);
        rb1 = (RadioButton)  root.findViewById(R.id.rb_1);
        rb2 = (RadioButton)  root.findViewById(R.id.rb_2);
        xgroup = (XRadioGroup) root.findViewById(R.id.xgroup);
        showgroup = (XRadioGroup) root.findViewById(R.id.showgroup);
        is_show.setOnClickListener(this);
        topic_title_image.setOnClickListener(this);
        topic_answer_img.setOnClickListener(this);
        flowlayout = (AutoFlowLayout)root.findViewById(R.id.flowlayout);
        initData();
    }

    /**
     * Posted with zero delay on the main handler, so the body runs after the current check-change
     * dispatch has finished. The DAO write and the saved event happen only when the level differs,
     * but next() on the host runs either way. The host must be a TopicDetailsActivity, or the cast
     * throws. Example: stored level 0, user picks rb_1, update(1) stores 1, posts saved, then
     * advances.
     */
    private void update(final int studyDeep) {
        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wrongTopicItem.getStudydeep() != studyDeep){
                    wrongTopicItem.setStudydeep(studyDeep);
                    MainApplication.getDaoSession().getWrongTopicItemDao().update(wrongTopicItem);
                    EventBus.getDefault().post("saved");
                }
                ((TopicDetailsActivity) getActivity()).next();
            }
        }, 0);
    }

    public void initData() {
        // The images are cleared first so that a previous bitmap never stays visible when the new
        // item has no image or hides it.
        this.topic_title_image.setImageBitmap(null);
        this.topic_answer_img.setImageBitmap(null);
        try {
            // These returns leave the whole method, so a missing item or an empty title also skips
            // the tag chips and the final hiding of the answer.
            if (wrongTopicItem == null) {
                return;
            }

            if (TextUtils.isEmpty(wrongTopicItem.getTitle())) {
                return;
            }

            if (TextUtils.isEmpty(wrongTopicItem.getThetitle())) {
                this.titleHead.setVisibility(View.GONE);
            } else {
                this.titleHead.setVisibility(View.VISIBLE);
                this.titleHead.setText(wrongTopicItem.getThetitle());
            }

            // A non-empty path is loaded by Glide straight into the view; an empty path hides the
            // view instead.
            if (TextUtils.isEmpty(wrongTopicItem.getTitlepath())) {
                topic_title_image.setVisibility(View.GONE);
            } else {
                topic_title_image.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(wrongTopicItem.getTitlepath()).into(topic_title_image);
            }

            // When text is present, only setText is called, and visibility stays as inflated.
            if (TextUtils.isEmpty(wrongTopicItem.getAnswer())) {
                this.topic_answer.setVisibility(View.GONE);
            } else {
                this.topic_answer.setText(wrongTopicItem.getAnswer());
            }

            if (TextUtils.isEmpty(wrongTopicItem.getAnswerpath())) {
                this.topic_answer_img.setVisibility(View.GONE);
            } else {
                Glide.with(getActivity()).load(wrongTopicItem.getAnswerpath()).into(topic_answer_img);
            }

            if (TextUtils.isEmpty(wrongTopicItem.getMemo())) {
                 this.topic_memo.setVisibility(View.GONE);
            } else {
                this.topic_memo.setText(wrongTopicItem.getMemo());
            }

            // A level outside 0 to 2 leaves all three buttons unchecked. The check is set before
            // the listener below is attached, so restoring the stored level does not call update.
            switch (wrongTopicItem.getStudydeep()){
                case 0:
                    rb0.setChecked(true);
                    break;
                case 1:
                    rb1.setChecked(true);
                    break;
                case 2:
                    rb2.setChecked(true);
                    break;
            }
            xgroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(XRadioGroup group, int checkedId) {
                    // Example: tapping rb_2 on an item stored at level 2 reaches update(2). update
                    // skips the write because the level is unchanged, but still moves to the next
                    // item.
                    switch (checkedId) {
                        case R.id.rb_0:
                            rb0.setChecked(true);
                            update(0);
                            break;
                        case R.id.rb_1:
                            rb1.setChecked(true);
                            update(1);
                            break;
                        case R.id.rb_2:
                            rb2.setChecked(true);
                            update(2);
                            break;
                        default:
                            break;
                    }

                }
            });
            // The answer is marked shown here, but the lines after the tag chips set it hidden
            // again. An item with a non-empty title therefore starts with the answer collapsed.
            isShow = true;
            is_show.setChecked(true);
            is_show.setBackgroundResource(R.mipmap.ic_show);
            showgroup.setOnCheckedChangeListener(new XRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(XRadioGroup group, int checkedId) {
                }
            });
        } catch (Exception e) {

        }

        // Reached after the try block completes or throws, since any exception in it is swallowed.
        // The layout is cleared first so chips from an earlier item are not kept.
        flowlayout.clearViews();
        // Filled before the adapter is built; the adapter's getView reads chip text from this same
        // list by index.
        List<String> list = new ArrayList<>();
        addData(list,wrongTopicItem);
        FlowAdapter flowAdapter = new FlowAdapter(list) {
            @Override
            public View getView(int i) {

                // Each chip is inflated from special_item and gets 10-pixel side margins.
                // setMargins takes pixels, so the gap does not scale with screen density.
                View view = getLayoutInflater().inflate(R.layout.special_item, null);
                TextView tagText = (TextView) view.findViewById(R.id.tv_attr_tag);
                tagText.setTextColor(getActivity().getResources().getColor(R.color.flag_color));
                tagText.setText(list.get(i));
                LinearLayout.LayoutParams tagTextParams = (LinearLayout.LayoutParams) tagText.getLayoutParams();
                tagTextParams.setMargins(10, 0, 10, 0);
                tagText.setLayoutParams(tagTextParams);
                return view;
            }
        };
        flowlayout.setAdapter(flowAdapter);
        isShow = false;
        ll_answer.setVisibility(View.GONE);
        is_show.setChecked(false);
        is_show.setBackgroundResource(R.mipmap.is_unshow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(final String data) {
        Log.d("eventbusss", data);
        switch (data){
            case "previous":


                break;
            case "next":

                break;
            case "saved":

                break;
        }
    }

    /**
     * Only stores the item and does not rebind the views, so it must be called before onCreateView
     * or be followed by initData.
     */
    public void setWrongTopicItem(WrongTopicItem wrongTopicItem) {
        this.wrongTopicItem = wrongTopicItem;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.is_show:
                // Each toggle is recorded twice under the same event name, once with MobclickAgent
                // and once with ApiUtils.report.
                MobclickAgent.onEvent(getActivity(), "btn_answer{show/hide}");
                ApiUtils.report("btn_answer{show/hide}");
                // Flips isShow and keeps the answer block's visibility, the button's checked state
                // and its icon in step with it.
                if (!isShow) {
                    isShow = true;
                    ll_answer.setVisibility(View.VISIBLE);
                    is_show.setChecked(true);
                    is_show.setBackgroundResource(R.mipmap.ic_show);
                } else {
                    isShow = false;
                    ll_answer.setVisibility(View.GONE);
                    is_show.setChecked(false);
                    is_show.setBackgroundResource(R.mipmap.is_unshow);
                }
                break;
            case R.id.topic_img:
                // The image taps open a new ImageShowDialog with the item's stored path. initData
                // hides these image views when the path is empty, so a visible image has a path to
                // show.
                ImageShowDialog titleImgDialog = new ImageShowDialog(getActivity());
                titleImgDialog.setPath(wrongTopicItem.getTitlepath());
                titleImgDialog.show();
                break;
            case R.id.topic_answer_img:
                ImageShowDialog answerImgDialog = new ImageShowDialog(getActivity());
                answerImgDialog.setPath(wrongTopicItem.getAnswerpath());
                answerImgDialog.show();
                break;
        }
    }

    /**
     * The first chip is the importance, for example 3 becomes "3星级". The second comes from the
     * type: 0 to 4 give 选择题, 填空题, 判断题, 问答题, 应用题, and any other type adds no second chip.
     */
    private void addData(List<String> list, WrongTopicItem topicItem){
        list.add(topicItem.getImportent()+"星级");
        switch (topicItem.getType()){
            case 0:
                list.add("选择题");
                break;
            case 1:
                list.add("填空题");
                break;
            case 2:
                list.add("判断题");
                break;
            case 3:
                list.add("问答题");
                break;
            case 4:
                list.add("应用题");
                break;
        }
    }


}
