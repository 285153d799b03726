package com.example.library;

import android.view.View;

import java.util.List;

/**
 * Stand-in for FlowAdapter of the AutoFlowLayout library (com.example.library), which no registry
 * serves: one view per list entry.
 */
public abstract class FlowAdapter<T> {

    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public abstract View getView(int position);

    public int getCount() {
        return list.size();
    }
}
