/*
 * Describes one app that can take a shared picture. Both factories load the icon and label through
 * the PackageManager when called. The factory chosen decides what id holds, and
 * ShareHelper.shareTo uses that id to target either a package or one activity.
 */
package com.module.share.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/** id is the activity that takes the picture, or the package name when only that is known. */
public class ShareItem {
    public final String id;
    public final String packageName;
    public final Drawable icon;
    public final String name;

    public ShareItem(String id, String packageName, Drawable icon, String name) {
        this.id = id;
        this.packageName = packageName;
        this.icon = icon;
        this.name = name;
    }

    public static ShareItem fromPackage(Context context, PackageInfo info) {
        PackageManager pm = context.getPackageManager();
        // The package name doubles as id, so shareTo targets only the package.
        return new ShareItem(info.packageName, info.packageName,
                info.applicationInfo.loadIcon(pm), info.applicationInfo.loadLabel(pm).toString());
    }

    public static ShareItem fromResolveInfo(Context context, ResolveInfo info) {
        PackageManager pm = context.getPackageManager();
        // The activity class name as id makes shareTo target that exact activity.
        return new ShareItem(info.activityInfo.name, info.activityInfo.packageName,
                info.loadIcon(pm), info.loadLabel(pm).toString());
    }
}
