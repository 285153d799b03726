package com.syritec.wrongtopicnotes.ui.activity;

import com.syritec.wrongtopicnotes.base.TitleBarActivity;

/**
 * 更多标签, opened from AddTopicItemActivity's more_flags: a title bar only, since nothing is known
 * of this screen's content.
 */
public class MoreFlagSettingActivity extends TitleBarActivity {

    @Override
    protected String getTitleText() {
        return "更多标签";
    }
}
