package com.syritec.wrongtopicnotes.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.bean.WrongTopic;

import java.util.List;

/**
 * Notebook tiles: title, total and the notebook's colour; the empty-title entry is the add tile.
 * In delete mode each notebook tile shows its delete and rename icons.
 */
public class TopicAdapter extends BaseQuickAdapter<WrongTopic, BaseViewHolder> {

    /** Colour of a notebook that never chose one (color 0), and of the add tile. */
    private static final int DEFAULT_COLOR = 0xFF5B9BF0, ADD_COLOR = 0xFFEEEEEE;
    private boolean delete;

    public TopicAdapter(Context context, List<WrongTopic> data, boolean delete) {
        super(R.layout.item_topic, data);
        this.delete = delete;
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongTopic item) {
        boolean add = TextUtils.isEmpty(item.getTitle());
        int color = item.getColor() == 0 ? DEFAULT_COLOR : item.getColor();
        helper.getView(R.id.fl_topic).setBackgroundColor(add ? ADD_COLOR : color);
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_total, "共" + item.getTotal() + "题")
                .setVisible(R.id.ll_info, !add)
                .setVisible(R.id.iv_add, add)
                .setVisible(R.id.tv_add, add)
                .setVisible(R.id.iv_delete, delete && !add)
                .setVisible(R.id.iv_editname, delete && !add)
                .addOnClickListener(R.id.iv_delete)
                .addOnClickListener(R.id.iv_editname);
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
        notifyDataSetChanged();
    }
}
