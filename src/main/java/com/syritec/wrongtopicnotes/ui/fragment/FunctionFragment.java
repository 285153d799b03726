/*
 * Shows the VIP page. It inflates the layout once and keeps it across view recreation, draws a
 * strike-through on two text lines, and answers the buy button with a toast. initView must run
 * before initDate, since initDate writes to the views that initView looks up.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.utils.ToastUtils;

public class FunctionFragment extends Fragment {


    private View mRootView;
    private TextView toolbar_title, text_line_1, text_line_2;
    private Button buy_vip_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached in a field, so a later onCreateView reuses it instead of
        // inflating again.
        if (mRootView == null) {
            Log.e("mrs", "HomeFragment");
            mRootView = inflater.inflate(R.layout.function_fragment, container, false);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        // A view can have only one parent; detaching the cached root from its old container lets
        // the framework attach it again without an exception.
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Runs on every onCreateView, so the listener and paint flags are set again on the reused
        // views.
        initView(mRootView);
        initDate();
        return mRootView;
    }


    public void initView(View view) {
        toolbar_title = view.findViewById(R.id.toolbar_title);
        text_line_1 = view.findViewById(R.id.text_line_1);
        text_line_2 = view.findViewById(R.id.text_line_2);
        buy_vip_btn = view.findViewById(R.id.buy_vip_btn);
        buy_vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(getActivity(), "请先设置对应微信APPID以及APPkey");
            }
        });

    }

    public void initDate() {
        toolbar_title.setText("VIP会员");
        // setFlags replaces all paint flags, so anti-aliasing is passed again alongside the
        // strike-through.
        text_line_1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        text_line_2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }


}
