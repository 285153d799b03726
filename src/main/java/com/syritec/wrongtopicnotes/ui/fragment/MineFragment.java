/*
 * Shows the "mine" tab: a user header above a column of menu rows, each of which opens another
 * screen or a dialog. onCreateView inflates the layout and hands it to initView, which looks up
 * every view and then calls initDate and initListener. initDate fills the header from the login
 * state kept by SharedPUtils. initListener routes all clicks to onClick, which dispatches on the
 * clicked view's id. The header is filled only when the view is created, since no other lifecycle
 * method here calls initDate.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.bean.UserBean;
import com.syritec.wrongtopicnotes.ui.activity.CustomFlagActivity;
import com.syritec.wrongtopicnotes.ui.activity.EditeUserActivity;
import com.syritec.wrongtopicnotes.ui.activity.SettingActivity;
import com.syritec.wrongtopicnotes.ui.activity.SuggestionActivity;
import com.syritec.wrongtopicnotes.ui.activity.TrashTopicActivity;
import com.syritec.wrongtopicnotes.ui.activity.UserLoginActivity;
import com.syritec.wrongtopicnotes.utils.SharedPUtils;
import com.syritec.wrongtopicnotes.view.AdvisoryKfDialog;

public class MineFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout flags_menu,trash_menu,setting_menu,lxkf_menu,idea_menu,update_menu;
    private LinearLayout user_title_menu;
    private ImageView user_img;
    private TextView user_name;
    private UserBean.User mUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, null);
        initView(root);
        return root;
    }

    /**
     * Must run before initDate and initListener, because both use the fields set here; a layout
     * missing one of these ids leaves that field null and fails later with a NullPointerException.
     */
    private void initView(View root) {
        flags_menu = (RelativeLayout)root.findViewById(R.id.flags_menu);
        trash_menu = (RelativeLayout) root.findViewById(R.id.trash_menu);
        setting_menu = (RelativeLayout) root.findViewById(R.id.setting_menu);
        lxkf_menu = (RelativeLayout)root.findViewById(R.id.lxkf_menu);
        idea_menu = (RelativeLayout)root.findViewById(R.id.idea_menu);
        update_menu = (RelativeLayout)root.findViewById(R.id.update_menu);
        user_title_menu = (LinearLayout)root.findViewById(R.id.user_title_menu);
        user_img = (ImageView) root.findViewById(R.id.user_img);
        user_name = (TextView) root.findViewById(R.id.user_name);
        initDate();
        initListener();
    }

    /**
     * Reads the login flag first, and fetches the stored user only when the flag is true. Logged
     * out, the name view gets a fixed label and the avatar keeps what the layout shows. Logged in
     * with no stored user, both views are left as inflated.
     */
    public void initDate(){
        boolean isLogin = SharedPUtils.getUserSuccess(getActivity());
        if (!isLogin){
            user_name.setText("未登录");
        }else {
            mUser = SharedPUtils.getUserLogin(getActivity());
            if (mUser != null){
                // circleCrop makes Glide crop the avatar to a circle before it is set into
                // user_img.
                RequestOptions mOption = new RequestOptions().circleCrop();
                Glide.with(getActivity()).load(mUser.getHeadimgurl()).apply(mOption).into(user_img);
                user_name.setText(mUser.getNickname());
            }
        }
    }

    /**
     * All seven views share this fragment as their listener, so onClick must tell them apart by
     * id.
     */
    public void initListener(){
        flags_menu.setOnClickListener(this);
        trash_menu.setOnClickListener(this);
        setting_menu.setOnClickListener(this);
        lxkf_menu.setOnClickListener(this);
        idea_menu.setOnClickListener(this);
        update_menu.setOnClickListener(this);
        user_title_menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.flags_menu:
                startActivity(new Intent(getActivity(), CustomFlagActivity.class));
                break;
            case R.id.trash_menu:
                startActivity(new Intent(getActivity(), TrashTopicActivity.class));
                break;
            case R.id.setting_menu:
                // Opened for a result with request code 889; this fragment does not override
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class),889);
                break;
            case R.id.lxkf_menu:
                // The contact dialog and the suggestion screen receive the same fixed string, one
                // through the dialog constructor and one through the kfNumber extra.
                new AdvisoryKfDialog("kefusj0").showDialog(getActivity());
                break;
            case R.id.idea_menu:
                Intent intent = new Intent(getActivity(), SuggestionActivity.class);
                intent.putExtra("kfNumber","kefusj0");
                startActivity(intent);
                break;
            case R.id.user_title_menu:
                // The login flag is read again at tap time rather than taken from initDate, so a
                // login made after the view was created still sends the user to the edit screen.
                boolean isLogin = SharedPUtils.getUserSuccess(getActivity());
                if (isLogin){
                    startActivity(new Intent(getActivity(), EditeUserActivity.class));
                }else {
                    Intent loginIntent = new Intent(getActivity(),UserLoginActivity.class);
                    // The login screen receives its app id through the user_WxAppid extra.
                    loginIntent.putExtra("user_WxAppid","YOUR_WECHAT_APP_ID");
                    startActivity(loginIntent);
                }
                break;
        }
    }
}
