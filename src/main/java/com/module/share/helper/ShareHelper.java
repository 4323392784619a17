/*
 * Builds one image send intent and uses it three ways: to list the apps that accept it, to target
 * a chosen app, and to open the system chooser.
 */
package com.module.share.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Finds the apps that take a picture and sends it to one of them or to the system chooser.
 */
public class ShareHelper {
    private static final String MORE_ID = "more";
    private static final String[] PRIORITY_PACKAGES = {
            "com.instagram.android", "com.whatsapp", "com.facebook.katana",
            "com.facebook.orca", "com.twitter.android", "com.snapchat.android"};

    public static List<ResolveInfo> queryShareApps(Context context) {
        // The Uri is null here because only the action and type take part in matching; flags 0 add
        // no extra filtering.
        return context.getPackageManager().queryIntentActivities(newSendIntent(null), 0);
    }

    public static String[] getPriorityPackages() {
        // Returns the array itself, not a copy, so callers must leave it unchanged.
        return PRIORITY_PACKAGES;
    }

    public static String getMoreId() {
        return MORE_ID;
    }

    /**
     * Sends the picture to the given app; id names its activity when it is not the package name.
     */
    public static void shareTo(Activity activity, String id, String packageName, Uri uri) {
        Intent intent = newSendIntent(uri).setPackage(packageName);
        // Example: id "com.pkg.ShareActivity" with package "com.pkg" sets that activity; id
        // "com.pkg" lets the system pick among that package's matching activities.
        if (!id.equals(packageName)) {
            intent.setClassName(packageName, id);
        }
        activity.startActivity(intent);
    }

    public static void shareMore(Activity activity, Uri uri) {
        // A null title lets the chooser use its default heading.
        activity.startActivity(Intent.createChooser(newSendIntent(uri), null));
    }

    private static Intent newSendIntent(Uri uri) {
        return new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
    }
}
