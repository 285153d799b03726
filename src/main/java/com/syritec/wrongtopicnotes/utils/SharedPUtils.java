package com.syritec.wrongtopicnotes.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syritec.wrongtopicnotes.bean.UserBean;

/**
 * The app's preferences, all in one SharedPreferences file.
 */
public class SharedPUtils {

    private static final String FILE_NAME = "wrongtopicnotes";
    private static final String KEY_INSERTED = "inserted";
    private static final String KEY_USER_SUCCESS = "user_success";
    private static final String KEY_USER_LOGIN = "user_login";
    private static final String KEY_EXPLAIN_IMG = "explain_img";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the default notebooks have been seeded.
     */
    public static boolean getInserted(Context context) {
        return getSp(context).getBoolean(KEY_INSERTED, false);
    }

    public static void setInserted(Context context, boolean inserted) {
        getSp(context).edit().putBoolean(KEY_INSERTED, inserted).apply();
    }

    /**
     * Whether a user is logged in.
     */
    public static boolean getUserSuccess(Context context) {
        return getSp(context).getBoolean(KEY_USER_SUCCESS, false);
    }

    /**
     * The stored user, or null when none is stored.
     */
    public static UserBean.User getUserLogin(Context context) {
        // Gson gives null for a null string.
        return new Gson().fromJson(getSp(context).getString(KEY_USER_LOGIN, null), UserBean.User.class);
    }

    /**
     * The guide images' JSON, or null when none is stored.
     */
    public static String getExplainImg(Context context) {
        return getSp(context).getString(KEY_EXPLAIN_IMG, null);
    }
}
