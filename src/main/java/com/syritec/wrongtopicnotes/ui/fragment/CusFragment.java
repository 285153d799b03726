/*
 * Builds a plain centered TextView whose text is the title passed to newInStance, stored under
 * ARGUMENT so it survives fragment recreation.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CusFragment extends Fragment {

    public static final String ARGUMENT = "argument";

    private String mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        TextView textView = new TextView(getActivity());
        // Without arguments, as when the fragment is created directly rather than through
        // newInStance, a fallback text is shown instead.
        if (bundle != null) {
            textView.setText(bundle.getString(ARGUMENT));
        } else {
            textView.setText("nothing here");
        }
        // Size 30 is in sp, the unit setTextSize(float) uses.
        textView.setTextSize(30);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    public static CusFragment newInStance(String title) {
        CusFragment fragment = new CusFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, title);
        fragment.setArguments(bundle);
        return fragment;
    }


}
