/*
 * Untitled dialog built from dialog_edit_name. The confirm and cancel clicks pass their view to
 * the listener, which tells them apart by id and must dismiss the dialog itself. The typed name is
 * read with getText, usually from the listener when ok is clicked.
 */
package com.syritec.wrongtopicnotes.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.syritec.wrongtopicnotes.R;

/**
 * Asks for a notebook's new name; 确定 (st_topic_ok) and 取消 (st_topic_cancel) go to the listener.
 */
public class EditNameDialog extends Dialog implements View.OnClickListener {

    private final EditText name;
    private OnConfirmListener listener;

    public EditNameDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_name);
        name = findViewById(R.id.et_name);
        findViewById(R.id.st_topic_ok).setOnClickListener(this);
        findViewById(R.id.st_topic_cancel).setOnClickListener(this);
    }

    public String getText() {
        // Returns the text as typed, which may be empty; it is not trimmed.
        return name.getText().toString();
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
