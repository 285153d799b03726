/*
 * Shows a single-choice list of notebook titles read from the WrongTopic table and records the
 * tapped row's position and title for the caller to read with getSelect and getTopic. The 确定, 取消
 * and 新建错题本 views all go to one OnConfirmListener, which must tell them apart by view id. The
 * dialog does not dismiss itself or check the choice. update must be called again after a notebook
 * is added, or the new title does not appear.
 */
package com.syritec.wrongtopicnotes.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.bean.WrongTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notebooks with a title; a tap chooses one. 确定 (st_topic_ok), 取消 (st_topic_cancel)
 * and 新建错题本 (ll_add_topic) go to the listener.
 */
public class SelectTopicDialog extends Dialog implements View.OnClickListener {

    private final List<String> titles = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    /**
     * An empty topic and -1 mean no row has been tapped yet; update does not clear them.
     */
    private String topic = "";
    private int select = -1;
    private OnConfirmListener listener;

    public SelectTopicDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_topic);
        ListView listView = findViewById(R.id.lv_topic);
        // The adapter is backed by titles itself, so clearing and refilling that list and then
        // calling notifyDataSetChanged is enough to redraw the rows.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, titles);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes titles directly because the adapter shows that same list.
                select = position;
                topic = titles.get(position);
            }
        });
        findViewById(R.id.st_topic_ok).setOnClickListener(this);
        findViewById(R.id.st_topic_cancel).setOnClickListener(this);
        findViewById(R.id.ll_add_topic).setOnClickListener(this);
        // Fills the list at construction, so it has rows the first time it is shown.
        update();
    }

    /**
     * Reloads the notebook titles from the database.
     */
    public void update() {
        titles.clear();
        for (WrongTopic wrongTopic : MainApplication.getDaoSession().getWrongTopicDao().loadAll()) {
            // Rows with a null or empty title, such as the empty row behind the home grid's add
            // tile, are skipped, so list positions count only titled rows.
            if (!TextUtils.isEmpty(wrongTopic.getTitle())) {
                titles.add(wrongTopic.getTitle());
            }
        }
        adapter.notifyDataSetChanged();
    }

    public String getTopic() {
        return topic;
    }

    public int getSelect() {
        return select;
    }

    public void setOnConfirmListenerr(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks on the three buttons are ignored.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public interface OnConfirmListener {
        void onClick(View v);
    }
}
