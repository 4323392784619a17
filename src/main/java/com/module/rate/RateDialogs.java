/*
 * Decides whether to prompt for a rating, shows an AlertDialog on the main thread after a delay,
 * and routes each button to GpReviewState. The history is checked when the prompt is scheduled;
 * only the finishing check runs when the delay ends.
 */
package com.module.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import camera.photo.beauty.editor.R;

import com.module.statistics.StatsEvent;

/**
 * The rate prompt. Rate opens the app's store page, Not now records a refusal; both through
 * GpReviewState.
 */
public class RateDialogs {
    private static final int MAX_REFUSED_TIMES = 3;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    private static final long REFUSAL_PAUSE_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    /** The automatic prompt: skipped after a review, within 7 days of a refusal and after 3 refusals. */
    public static void showRate(Activity activity, String from, long delayMillis) {
        show(activity, from, delayMillis, false);
    }

    /** force ignores the review and refusal history. */
    public static void show(final Activity activity, final String from, long delayMillis, boolean force) {
        if (!force && !shouldPrompt(GpReviewState.getInstance())) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Checked when the delay ends, so a prompt for a screen that is closing is dropped.
            if (!activity.isFinishing()) {
                showDialog(activity, from);
            }
        }, delayMillis);
    }

    private static boolean shouldPrompt(GpReviewState state) {
        int refusedTimes = state.getRefusedTimes();
        // Example: no review, 1 refusal, last refusal 3 days ago gives 1 < 3 but 3 days < 7, so
        // false; 8 days ago gives true; with 3 refusals it is false whatever the time.
        return !state.isReviewSuccess() && refusedTimes < MAX_REFUSED_TIMES && (refusedTimes == 0
                || System.currentTimeMillis() - state.getLastRefusedTime() >= REFUSAL_PAUSE_MILLIS);
    }

    private static void showDialog(final Activity activity, String from) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                    // Marked as soon as the store page has been launched, so a tap on Rate counts
                    // as a review.
                    GpReviewState.getInstance().markReviewSuccess();
                })
                .setNegativeButton(R.string.rate_later, (dialog, which) -> GpReviewState.getInstance().recordRefusal())
                .show();
        // Sent once for each shown dialog, before any button is pressed, with the caller's from
        // value as eb_key1.
        StatsEvent.newEvent("rate_dialog_f").put("eb_key1", from).send();
    }
}
