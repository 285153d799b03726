package com.syritec.wrongtopicnotes.ui.activity;

import com.syritec.wrongtopicnotes.base.TitleBarActivity;

/**
 * 设置, opened from MineFragment's setting_menu (for a result it never sets): a title bar only,
 * since nothing is known of this screen's content.
 */
public class SettingActivity extends TitleBarActivity {

    @Override
    protected String getTitleText() {
        return "设置";
    }
}
