package com.snmi.lib.ui.splash;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the maker's ad-splash base (com.snmi.lib), which no registry serves.
 * It shows no ad: on create it goes straight on as the splash does when no ad is to be shown.
 */
public abstract class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VipSkipOnListener();
        startAction();
        gotoMain();
    }

    protected abstract void gotoMain();

    protected abstract void VipSkipOnListener();

    protected abstract boolean isTest();

    protected abstract void startAction();
}
