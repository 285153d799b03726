/*
 * Builds the colour swatches in code from COLORS into ll_colors. selected holds a colour value;
 * each tap on a swatch sets it and redraws every swatch. The caller reads getText and getSelected
 * when the listener reports the ok click, and must dismiss the dialog itself.
 */
package com.syritec.wrongtopicnotes.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syritec.wrongtopicnotes.R;

/**
 * New notebook: a name and one of a row of colours (the first one unless another is tapped).
 * 确定 (st_topic_ok) and 取消 (st_topic_cancel) go to the listener.
 */
public class NewTopicDialog extends Dialog implements View.OnClickListener {

    private static final int[] COLORS = {0xFF5B9BF0, 0xFFF06B6B, 0xFF4CBF8A, 0xFFF5A623, 0xFF9B6BF0};
    private final EditText name;
    private final LinearLayout swatches;
    /**
     * Holds the colour value, not an index; drawSwatches finds the chosen swatch by comparing
     * values, and the five constants are distinct.
     */
    private int selected = COLORS[0];
    private OnConfirmListener listener;

    public NewTopicDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_topic);
        name = findViewById(R.id.et_name);
        swatches = findViewById(R.id.ll_colors);
        // 32 dp in pixels: at density 3 this is 96 px, with 24 px margins on each side.
        int side = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            // A final copy, so each click listener keeps its own swatch's colour.
            final int color = COLORS[i];
            View swatch = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.setMargins(side / 4, 0, side / 4, 0);
            // drawSwatches reads child i as swatch i, which holds only if ll_colors has no
            // children of its own in the layout.
            swatches.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = color;
                    drawSwatches();
                }
            });
        }
        // The first draw marks COLORS[0], the default.
        drawSwatches();
        findViewById(R.id.st_topic_ok).setOnClickListener(this);
        findViewById(R.id.st_topic_cancel).setOnClickListener(this);
    }

    /**
     * Each swatch is a disc of its colour; the chosen one has a dark ring and is marked selected.
     */
    private void drawSwatches() {
        for (int i = 0; i < COLORS.length; i++) {
            // A new drawable each time, so the ring of a swatch that is no longer chosen
            // disappears.
            GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(COLORS[i]);
            boolean chosen = COLORS[i] == selected;
            if (chosen) {
                // The ring width is 6 raw pixels, not scaled by density.
                disc.setStroke(6, 0xFF333333);
            }
            swatches.getChildAt(i).setBackground(disc);
            swatches.getChildAt(i).setSelected(chosen);
        }
    }

    public String getText() {
        return name.getText().toString();
    }

    public int getSelected() {
        return selected;
    }

    public void setOnConfirmListenerr(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing and the dialog stays open.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public interface OnConfirmListener {
        void onClick(View v);
    }
}
