package com.syritec.wrongtopicnotes.ui.activity;

import com.syritec.wrongtopicnotes.base.TitleBarActivity;

/**
 * 任务, opened from HomeFragment's wsy_video_menu: a title bar only, since nothing is known of
 * this screen's content.
 */
public class TaskAppActivity extends TitleBarActivity {

    @Override
    protected String getTitleText() {
        return "任务";
    }
}
