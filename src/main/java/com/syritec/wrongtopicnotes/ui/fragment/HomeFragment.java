/*
 * Home tab showing a banner image and a menu entry that opens TaskAppActivity. The inflated root
 * is cached in a field. Views are looked up and listeners attached only on the first onCreateView;
 * later calls just detach the cached root from its old parent and return it.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.recker.flybanner.FlyBanner;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.ui.activity.TaskAppActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private FlyBanner bannerLayout;
    private View mRootView;
    private TextView toolbar_title;
    private RelativeLayout wsy_video_menu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views, and the else branch reuses them, so
        // setup code placed here runs once per fragment instance.
        if (mRootView == null) {
            Log.e("mrs", "HomeFragment");
            mRootView = inflater.inflate(R.layout.home_fragment, container, false);
            initView(mRootView);
            initDate();
        } else {
            // Detaching is needed because a view that already has a parent cannot be added to
            // another container.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);

            }

        }
        return mRootView;
    }


    public void initView(View view) {

        bannerLayout = (FlyBanner) view.findViewById(R.id.banner);
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.banner);
        // The banner list holds drawable resource ids, here a single entry.
        bannerLayout.setImages(list);

        toolbar_title = view.findViewById(R.id.toolbar_title);
        wsy_video_menu = view.findViewById(R.id.wsy_video_menu);
        wsy_video_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TaskAppActivity.class);
                startActivity(intent);
            }
        });

    }

    public void initDate() {
        toolbar_title.setText("首页");
    }
}
