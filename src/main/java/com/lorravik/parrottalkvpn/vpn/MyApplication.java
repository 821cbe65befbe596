/*
 * Stores the application context in Companion when the process starts, so static code without a
 * context of its own can fetch it with getContext.
 */
package com.lorravik.parrottalkvpn.vpn;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for classes that have no context of their own, and counts the
 * connect attempts of this process.
 */
public final class MyApplication extends Application {
    /**
     * Static, so it starts at 0 in each process; a connect click raises it before the random
     * failure roll.
     */
    public static int connectCount;

    @Override
    public void onCreate() {
        super.onCreate();
        Companion.context = getApplicationContext();
    }

    public static final class Companion {
        private static Context context;

        public static Context getContext() {
            // Returns null if called before the application's onCreate has run.
            return context;
        }
    }
}
