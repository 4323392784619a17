/*
 * Opens the gallery screen and passes the select-mode choice as the boolean extra "select_mode".
 */
package com.module.gallery.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GalleryActivity extends Activity {

    public static void start(Context context, boolean selectMode) {
        context.startActivity(new Intent(context, GalleryActivity.class).putExtra("select_mode", selectMode));
    }
}
