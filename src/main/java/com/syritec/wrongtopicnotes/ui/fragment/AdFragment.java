/*
 * One page of the walkthrough: shows a drawable from the shared id list and an "n/4" counter. The
 * page number comes from the arguments, while the id list is held in a static field set by
 * newInstance, so every page reads the list passed most recently.
 */
package com.syritec.wrongtopicnotes.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.utils.SharedPUtils;

import java.util.List;

public class AdFragment extends Fragment {

    /**
     * Static, so all instances share one list: the one from the most recent newInstance call.
     */
    private static List mPath;
    private int page;


    public static AdFragment newInstance(int page, List path) {
        mPath = path;
        AdFragment fragment = new AdFragment();
        Bundle b = new Bundle();
        b.putInt("page", page);
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Pages run from 1 to 4; without arguments page stays 0 and no image or counter is
            // set.
            page = getArguments().getInt("page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ad, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String img = SharedPUtils.getExplainImg(getActivity());

        Gson gson = new Gson();
        List<String> paths = gson.fromJson(img, new TypeToken<List<String>>() {
        }.getType());


        ImageView imageView = (ImageView) view.findViewById(R.id.fragment_ad_imageView);

        TextView index = (TextView) view.findViewById(R.id.page_index);


        // Page n shows mPath entry n-1; for example, page 3 uses index 2 and shows "3/4". The cast
        // expects Integer resource ids.
        if (page == 1) {
            imageView.setImageDrawable(getResources().getDrawable((Integer) mPath.get(0)));
            index.setText("1/4");
        }
        if (page == 2) {
            imageView.setImageDrawable(getResources().getDrawable((Integer) mPath.get(1)));
            index.setText("2/4");
        }
        if (page == 3) {
            imageView.setImageDrawable(getResources().getDrawable((Integer) mPath.get(2)));
            index.setText("3/4");
        }
        if (page == 4) {
            imageView.setImageDrawable(getResources().getDrawable((Integer) mPath.get(3)));
            index.setText("4/4");
        }
    }
}
