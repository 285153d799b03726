/*
 * Untitled dialog built from dialog_action. Both buttons call this class's onClick, which passes
 * the clicked view to the listener, so the caller tells cancel and ok apart by id. The dialog
 * never dismisses itself, so the listener has to. Both buttons keep the layout's visibility until
 * setVisable is called.
 */
package com.syritec.wrongtopicnotes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.R;

/**
 * A tip with optional 取消 (cancel) and 确定 (ok) buttons; their clicks go to the listener.
 */
public class ActionDialog extends Dialog implements View.OnClickListener {

    private final TextView tip, cancel, ok;
    private OnConfirmListener listener;

    public ActionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action);
        tip = findViewById(R.id.tv_tip);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    /**
     * 2 shows both buttons, 1 only ok, 0 none.
     */
    public void setVisable(int buttons) {
        // For example, setVisable(1) hides cancel and shows ok; any value below 1 hides both, like
        // 0.
        cancel.setVisibility(buttons == 2 ? View.VISIBLE : View.GONE);
        ok.setVisibility(buttons > 0 ? View.VISIBLE : View.GONE);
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
