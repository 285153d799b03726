package com.snmi.baselibrary.utils;

import android.util.Log;

/**
 * Stand-in for the maker's event-report service (com.snmi.baselibrary), which no registry serves:
 * it only logs the event name, with no network.
 */
public class ApiUtils {

    public static void report(String event) {
        Log.d("ApiUtils", "report " + event);
    }
}
