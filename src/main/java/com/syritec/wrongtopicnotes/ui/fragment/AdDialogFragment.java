/*
 * Shows a four-page image walkthrough in a dialog sized to part of the screen. newInstance stores
 * the drawable id list in the arguments, onCreate reads it back, and onCreateView hands the same
 * list to four AdFragment pages inside a ViewPager. The next button and the page listener share
 * one currentItem index, so swiping and tapping stay in step. On the last page the next button
 * closes the dialog instead of advancing; the other button closes it from any page.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ScreenUtils;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.adapter.BaseViewpageAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdDialogFragment extends DialogFragment {


    private ViewPager viewPager;
    private View mLayout;
    /**
     * Drawable resource ids read from the "path" argument; each page picks its image from this
     * list by its own index.
     */
    private List mPath;
    /**
     * Zero-based index of the visible page; 3 is the last of the four pages.
     */
    private int currentItem = 0;
    private TextView ad_dialog_rstart, ad_dialog_next;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here: a fragment built without newInstance has none, and
        // getArguments() would return null.
        mPath = getArguments().getIntegerArrayList("path");
    }

    /**
     * The list goes into arguments, so it survives recreation. It needs at least four Integer
     * drawable ids, one per page.
     */
    public static AdDialogFragment newInstance(List path) {
        AdDialogFragment fragment = new AdDialogFragment();
        Bundle b = new Bundle();
        b.putIntegerArrayList("path", new ArrayList<Integer>(path));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing runs in onStart, once the dialog and its window have been created.
        resizeDialogFragment();
    }

    /**
     * 重设DialogFragment大小
     */
    private void resizeDialogFragment() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Example: on a 1920x1080 screen this gives a height of 1280 and a width of 864;
            // integer division drops any remainder.
            params.height = ScreenUtils.getScreenHeight() * 2 / 3;
            params.width = ScreenUtils.getScreenWidth() * 4 / 5;
            if (window != null) {
                window.setLayout(params.width, params.height);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature has to be called before the dialog's content is set, which is why
        // it runs here, before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        // Back still cancels, but taps outside the dialog do not, so the user leaves through the
        // buttons or Back.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        mLayout = inflater.inflate(R.layout.ad_dialog_view, container);
        viewPager = mLayout.findViewById(R.id.ad_viewpager);
        ad_dialog_rstart = mLayout.findViewById(R.id.ad_dialog_rstart);
        ad_dialog_next = mLayout.findViewById(R.id.ad_dialog_next);
        ad_dialog_rstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                getDialog().dismiss();
            }
        });

        ad_dialog_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the fourth page (index 3), next acts as a close; on other pages it advances,
                // and the page listener below records the same index.
                if (currentItem == 3) {
                    dismiss();
                    getDialog().dismiss();
                } else {
                    currentItem = currentItem + 1;
                    viewPager.setCurrentItem(currentItem);
                }

            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("mrs", "=======position==============" + position);
                // Keeps currentItem in step when the user swipes, so the next button continues
                // from the page swiped to.
                currentItem = position;
                if (currentItem == 3) {
                    ad_dialog_next.setText("我知道了");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        Log.d("mrs", "============a=========" + mPath.size());
        List<Fragment> fragments = new ArrayList<>();
        // Pages are numbered from 1, and AdFragment maps page n to mPath index n-1, so mPath must
        // hold at least four entries.
        fragments.add(AdFragment.newInstance(1, mPath));
        fragments.add(AdFragment.newInstance(2, mPath));
        fragments.add(AdFragment.newInstance(3, mPath));
        fragments.add(AdFragment.newInstance(4, mPath));
        BaseViewpageAdapter adapter = new BaseViewpageAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        return mLayout;
    }

}
