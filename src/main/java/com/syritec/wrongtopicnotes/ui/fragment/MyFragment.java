/*
 * Shows a profile header and menu rows, and keeps one inflated view across view re-creations.
 * onCreateView inflates the layout only the first time and detaches it from any previous parent.
 * It then re-runs initView, initDate and initListener on that view. initDate fills the header from
 * the login state held by SharedPUtils and runs again on every onResume, so returning from the
 * login, edit or settings screens redraws the name and avatar. Clicks on the header and the menu
 * rows go to onClick, which dispatches by view id.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.bean.UserBean;
import com.syritec.wrongtopicnotes.ui.activity.EditeUserActivity;
import com.syritec.wrongtopicnotes.ui.activity.SettingActivity;
import com.syritec.wrongtopicnotes.ui.activity.SuggestionActivity;
import com.syritec.wrongtopicnotes.ui.activity.UserLoginActivity;
import com.syritec.wrongtopicnotes.utils.SharedPUtils;
import com.syritec.wrongtopicnotes.view.AdvisoryKfDialog;

public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Cached root: later onCreateView calls return this same view tree instead of inflating a new
     * one.
     */
    private View mRootView;
    private UserBean.User mUser;
    private TextView toolbar_title,user_name;
    private RelativeLayout setting_menu,lxkf_menu,idea_menu,update_menu;
    private ImageView user_img,trackpoint_right_img;
    private LinearLayout user_title_menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mRootView == null){
            Log.e("666","HomeFragment");
            mRootView = inflater.inflate(R.layout.my_fragment, container, false);
        }
        // A view can have only one parent. If the cached root is still attached to the container
        // of an earlier view, adding it again would throw IllegalStateException, so it is removed
        // first.
        ViewGroup p=(ViewGroup) mRootView.getParent();
        if(p!=null) {
            p.removeView(mRootView);
        }
        initView(mRootView);
        initDate();
        initListener();
        return mRootView;
    }


    /**
     * The lookups repeat on each onCreateView even for the cached root; they find the same views,
     * so the fields keep pointing at the tree that is returned.
     */
    public void initView(View root){
        toolbar_title = (TextView)root.findViewById(R.id.toolbar_title);
        user_title_menu = (LinearLayout)root.findViewById(R.id.user_title_menu);
        setting_menu = (RelativeLayout)root.findViewById(R.id.setting_menu);
        lxkf_menu = (RelativeLayout)root.findViewById(R.id.lxkf_menu);
        idea_menu = (RelativeLayout)root.findViewById(R.id.idea_menu);
        update_menu = (RelativeLayout)root.findViewById(R.id.update_menu);
        user_img = (ImageView)root.findViewById(R.id.user_img);
        user_name = (TextView)root.findViewById(R.id.user_name);
        trackpoint_right_img = (ImageView)root.findViewById(R.id.trackpoint_right_img);
    }

    /**
     * Logged in, the toolbar gets its title, and a stored user fills the avatar (cropped to a
     * circle by Glide) and the nickname. Logged out, only the name view changes, and the toolbar
     * title and avatar keep whatever they last showed on the cached root.
     */
    public void initDate(){
        boolean isLogin = SharedPUtils.getUserSuccess(getActivity());
        if (!isLogin){
            user_name.setText("未登录");
        }else {
            mUser = SharedPUtils.getUserLogin(getActivity());
            toolbar_title.setText("个人中心");
            if (mUser != null){
                RequestOptions mOption = new RequestOptions().circleCrop();
                Glide.with(getActivity()).load(mUser.getHeadimgurl()).apply(mOption).into(user_img);
                user_name.setText(mUser.getNickname());
            }
        }

    }

    /**
     * Only these five views get the listener; toolbar_title, user_img and trackpoint_right_img
     * take no clicks here.
     */
    public void initListener(){
        user_title_menu.setOnClickListener(this);
        setting_menu.setOnClickListener(this);
        lxkf_menu.setOnClickListener(this);
        idea_menu.setOnClickListener(this);
        update_menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setting_menu:
                startActivityForResult(new Intent(getActivity(), SettingActivity.class),889);
                break;
            case R.id.lxkf_menu:
                // The contact dialog and the suggestion screen get fixed strings, passed through
                // the dialog constructor and through the kfNumber extra.
                new AdvisoryKfDialog("123232").showDialog(getActivity());
                break;
            case R.id.idea_menu:
                Intent intent = new Intent(getActivity(), SuggestionActivity.class);
                intent.putExtra("kfNumber","233232");
                startActivity(intent);
                break;
            case R.id.user_title_menu:
                // Login is checked at tap time, so the header opens the edit screen or the login
                // screen according to the current flag.
                boolean isLogin = SharedPUtils.getUserSuccess(getActivity());
                if (isLogin){
                    startActivity(new Intent(getActivity(), EditeUserActivity.class));
                }else {
                    Intent loginIntent = new Intent(getActivity(), UserLoginActivity.class);
                    loginIntent.putExtra("user_WxAppid","YOUR_WECHAT_APP_ID");
                    startActivity(loginIntent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initDate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 889 triggers this login-flag read. Its value is discarded, and the
        // visible refresh comes from onResume calling initDate.
        if (resultCode == 889){
            SharedPUtils.getUserSuccess(getActivity());
        }
    }
}
