/*
 * Radio group that finds RadioButtons anywhere under its children, including nested layouts, and
 * keeps at most one checked by clearing the others whenever one becomes checked. A button is found
 * only when a child is added to this layout, at which point that child's subtree is walked. The
 * listener gets this group and the id of each button that turns checked.
 */
package com.syritec.wrongtopicnotes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit anywhere inside it, also in nested layouts. One button
 * is checked at a time; the listener hears of each button that becomes checked.
 */
public class XRadioGroup extends LinearLayout {

    private final List<RadioButton> buttons = new ArrayList<>();
    private OnCheckedChangeListener listener;

    /**
     * One shared listener for all buttons. Uncheck events return at once, so the setChecked(false)
     * calls made by uncheckOthers do not re-enter it or notify the listener.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!isChecked) {
                return;
            }
            uncheckOthers(button);
            if (listener != null) {
                listener.onCheckedChanged(XRadioGroup.this, button.getId());
            }
        }
    };

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // addView runs first so the child is attached, then register walks it. Other ViewGroup
        // addView overloads funnel into this one.
        register(child);
    }

    private void register(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            buttons.add(button);
            // Replaces any change listener set on the button earlier, so outside code should
            // listen on the group.
            button.setOnCheckedChangeListener(childListener);
            // A button already checked in the layout clears every button registered before it. If
            // A and then B are both checked in XML, only B stays checked.
            if (button.isChecked()) {
                uncheckOthers(button);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                register(group.getChildAt(i));
            }
        }
    }

    private void uncheckOthers(CompoundButton checked) {
        for (RadioButton button : buttons) {
            if (button != checked) {
                button.setChecked(false);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }
}
