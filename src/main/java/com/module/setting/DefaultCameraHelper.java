/*
 * Checks whether this app answers the still-image camera intent by default, and fires that intent
 * so the system can ask which camera to use.
 */
package com.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

public class DefaultCameraHelper {

    public static boolean isDefaultCamera(Context context) {
        ResolveInfo info = context.getPackageManager().resolveActivity(
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), PackageManager.MATCH_DEFAULT_ONLY);
        // When several cameras match and none is the default, the platform's resolver is returned;
        // its package differs, so the result is false.
        return info != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** The system then asks which camera to use and can keep this app as the default. */
    public static void requestDefaultCamera(Activity activity) {
        activity.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }
}
