/*
 * Keeps the running Application in a static field so code without a Context can reach it.
 */
package com.module;

import android.app.Application;

public class AppApplication extends Application {
    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
