package com.syritec.wrongtopicnotes.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syritec.wrongtopicnotes.R;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;

import java.util.List;

/**
 * Question rows: stem text and stem image thumbnail. With flag true each row also shows its
 * check icon (`selected`), a child-click view.
 */
public class TopicListAdapter extends BaseQuickAdapter<WrongTopicItem, BaseViewHolder> {

    private final boolean flag;
    private boolean isreserve;

    public TopicListAdapter(Context context, List<WrongTopicItem> data, boolean flag) {
        super(R.layout.item_topic_list, data);
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, WrongTopicItem item) {
        helper.setText(R.id.tv_stem, item.getThetitle());
        ImageView thumb = helper.getView(R.id.iv_thumb);
        if (TextUtils.isEmpty(item.getTitlepath())) {
            thumb.setVisibility(View.GONE);
        } else {
            thumb.setVisibility(View.VISIBLE);
            Glide.with(thumb).load(item.getTitlepath()).into(thumb);
        }
        ImageView selected = helper.getView(R.id.selected);
        selected.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (flag) {
            // The screens also load this icon with Glide: a pending load of theirs is cancelled first.
            Glide.with(selected).clear(selected);
            selected.setImageResource(item.getIsChecked() ? R.mipmap.ic_item_selected : R.mipmap.item_un_selected);
            helper.addOnClickListener(R.id.selected);
        }
    }

    public boolean isSelected(int position) {
        return getData().get(position).getIsChecked();
    }

    /**
     * 1 checks the item at position, 0 unchecks it.
     */
    public void setSelected(int position, int selected) {
        getData().get(position).setChecked(selected == 1);
    }

    public boolean isIsreserve() {
        return isreserve;
    }

    public void setIsreserve(boolean isreserve) {
        this.isreserve = isreserve;
    }
}
