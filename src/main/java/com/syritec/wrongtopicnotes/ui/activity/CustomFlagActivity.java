package com.syritec.wrongtopicnotes.ui.activity;

import com.syritec.wrongtopicnotes.base.TitleBarActivity;

/**
 * 自定义标签, opened from MineFragment's flags_menu: a title bar only, since nothing is known of
 * this screen's content.
 */
public class CustomFlagActivity extends TitleBarActivity {

    @Override
    protected String getTitleText() {
        return "自定义标签";
    }
}
