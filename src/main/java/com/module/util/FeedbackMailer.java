/*
 * Opens a mail app addressed to the given email, using a mailto ACTION_SENDTO intent.
 */
package com.module.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FeedbackMailer {

    public static void sendFeedback(Activity activity, String email) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
