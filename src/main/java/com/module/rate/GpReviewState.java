/*
 * Keeps whether a Play review succeeded and how often and when the user last refused one, in
 * memory and in a preference store so the values survive restarts. The single instance reads all
 * three stored keys once when it is built; after that each mutator updates its field and writes
 * the matching key at once, so the getters never touch storage.
 */
package com.module.rate;

import com.module.AppApplication;
import com.snail.utilsdk.PreferenceFactory;
import com.snail.utilsdk.PreferenceStore;

public class GpReviewState {
    private PreferenceStore prefs;
    private boolean reviewSuccess = false;
    private int refusedTimes;
    private long lastRefusedTime;

    private GpReviewState() {
        prefs = PreferenceFactory.get(AppApplication.getInstance());
        loadState();
    }

    public static GpReviewState getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void loadState() {
        reviewSuccess = prefs.getBoolean("key_gp_reviews_suc", false);
        refusedTimes = prefs.getInt("key_gp_refused_times", 0);
        lastRefusedTime = prefs.getLong("key_gp_refused_last", 0L);
    }

    public boolean isReviewSuccess() {
        return reviewSuccess;
    }

    public void markReviewSuccess() {
        this.reviewSuccess = true;
        prefs.putBoolean("key_gp_reviews_suc", true);
    }

    public int getRefusedTimes() {
        return refusedTimes;
    }

    /**
     * Adds one to the refusal count and stamps the current wall-clock time in milliseconds, then
     * writes both. For example, a stored count of 1 becomes 2 along with the new timestamp.
     */
    public void recordRefusal() {
        refusedTimes++;
        lastRefusedTime = System.currentTimeMillis();
        prefs.putInt("key_gp_refused_times", refusedTimes);
        prefs.putLong("key_gp_refused_last", lastRefusedTime);
    }

    public long getLastRefusedTime() {
        return lastRefusedTime;
    }

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation builds INSTANCE exactly once even across threads.
     */
    private static class InstanceHolder {
        private static final GpReviewState INSTANCE = new GpReviewState();
    }
}
