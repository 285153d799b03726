package com.zhy.http.okhttp;

import okhttp3.OkHttpClient;

/**
 * Stand-in for hongyangAndroid's okhttputils (com.zhy:okhttputils), which no registry here serves:
 * it only keeps the OkHttpClient the app hands it.
 */
public class OkHttpUtils {

    private static OkHttpClient okHttpClient;

    public static void initClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
