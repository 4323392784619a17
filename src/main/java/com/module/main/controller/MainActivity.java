/*
 * Shows the main layout and makes its "setting" view open the settings screen; the page name it
 * reports is "main".
 */
package com.module.main.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import camera.photo.beauty.editor.R;

import com.library.base.BaseActivity;
import com.module.setting.SettingActivity;

/**
 * Launcher screen. It also takes the still-image-camera intent, so the app can be the default
 * camera. Its settings entry opens the settings screen.
 */
public class MainActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public String getPageName() {
        return "main";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The lambda captures this activity, so the settings screen starts from an Activity
        // context; the layout must contain a view with id setting, or this line throws.
        findViewById(R.id.setting).setOnClickListener(v -> SettingActivity.start(this));
    }
}
