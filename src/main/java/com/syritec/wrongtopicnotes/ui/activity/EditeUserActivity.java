package com.syritec.wrongtopicnotes.ui.activity;

import com.syritec.wrongtopicnotes.base.TitleBarActivity;

/**
 * 编辑资料, opened from MyFragment for a logged-in user: a title bar only, since nothing is known
 * of this screen's content.
 */
public class EditeUserActivity extends TitleBarActivity {

    @Override
    protected String getTitleText() {
        return "编辑资料";
    }
}
