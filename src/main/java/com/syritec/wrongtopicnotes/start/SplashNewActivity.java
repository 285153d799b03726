/*
 * Splash screen subclass that, on going to the main screen, makes sure the wrong-topic table holds
 * at least one row and then opens the home screen; a separate hook sets up crash reporting,
 * analytics and the shared HTTP client.
 */
package com.syritec.wrongtopicnotes.start;

import android.content.Intent;

import com.syritec.wrongtopicnotes.HomeActivity;
import com.syritec.wrongtopicnotes.MainApplication;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.snmi.lib.ui.splash.SplashActivity;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class SplashNewActivity extends SplashActivity {


    @Override
    protected void gotoMain() {
        // Seed an empty topic record on first launch
        if (MainApplication.getDaoSession().getWrongTopicDao().loadAll().size() == 0) {
            WrongTopic wrongTopic = new WrongTopic();
            wrongTopic.setTotal(0L);
            wrongTopic.setTitle("");
            MainApplication.getDaoSession().getWrongTopicDao().insert(wrongTopic);
        }
        intoHomePage();
    }


    public void intoHomePage() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the splash from the back stack, so Back from home does not return
        // here.
        finish();
    }

    @Override
    protected void VipSkipOnListener() {
        // The channel is read from the analytics config and set on Bugly before its init call.
        Bugly.setAppChannel(this, AnalyticsConfig.getChannel(this));
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(false);
        //开启错误收集
        MobclickAgent.setCatchUncaughtExceptions(true);
        // Ten-second connect and read timeouts, with every request logged under tag "TAG".
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("TAG"))
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    @Override
    protected boolean isTest() {
        return false;
    }

    @Override
    protected void startAction() {

    }
}
