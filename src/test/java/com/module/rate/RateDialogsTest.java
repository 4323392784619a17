/*
 * Drives RateDialogs on Robolectric's main looper. Delayed prompts run when the looper clock is
 * advanced, buttons are tapped, and GpReviewState is reloaded from preferences to check what was
 * stored. Passing days are simulated by moving the stored last-refusal time back.
 */
package com.module.rate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.module.AppApplication;
import com.snail.utilsdk.PreferenceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private GpReviewState state;

    /** A restart: the process-wide state is read again from this run's preferences. */
    public static GpReviewState restart() throws Exception {
        GpReviewState state = GpReviewState.getInstance();
        // Relies on GpReviewState keeping a private prefs field and a private loadState method;
        // renaming either makes the reflection throw and every test fail.
        Field prefs = GpReviewState.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // Points at the preferences of the current AppApplication, so the singleton reads what
        // this test writes.
        prefs.set(state, PreferenceFactory.get(AppApplication.getInstance()));
        Method load = GpReviewState.class.getDeclaredMethod("loadState");
        load.setAccessible(true);
        load.invoke(state);
        return state;
    }

    @Before
    public void freshState() throws Exception {
        state = restart();
    }

    private AlertDialog shownAfter(long millis) {
        // Clearing first means an older dialog is never returned; null means none appeared in this
        // window.
        ShadowAlertDialog.reset();
        // Example: with a 500 ms delay, advancing 499 ms shows nothing and one more millisecond
        // runs the post and shows the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs whatever the click posted to the main looper before the test reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void eightDaysPass() throws Exception {
        // Moves the last refusal 8 days back, past the 7-day pause; relies on this key matching
        // the one GpReviewState stores.
        PreferenceFactory.get(AppApplication.getInstance())
                .putLong("key_gp_refused_last", state.getLastRefusedTime() - Duration.ofDays(8).toMillis());
        state = restart();
    }

    @Test
    public void rateOpensTheStorePageAndNotNowRecordsARefusal() throws Exception {
        RateDialogs.show(activity, "setting", 100L, true);
        tap(shownAfter(100), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowLog.getLogsForTag("stats").toString().contains("{eb_key1=setting}"));
        assertEquals("market://details?id=camera.photo.beauty.editor",
                shadowOf(activity).getNextStartedActivity().getDataString());
        RateDialogs.show(activity, "setting", 100L, true);
        tap(shownAfter(100), DialogInterface.BUTTON_NEGATIVE);

        state = restart();
        assertTrue(state.isReviewSuccess());
        assertEquals(1, state.getRefusedTimes());
        RateDialogs.showRate(activity, "photo", 500L);
        // A recorded review blocks the automatic prompt even though a refusal is also recorded.
        assertNull(shownAfter(500));
        activity.finish();
        RateDialogs.show(activity, "setting", 100L, true);
        // finish marks the activity as finishing, so even a forced prompt is dropped when its
        // delay ends.
        assertNull(shownAfter(100));
    }

    @Test
    public void automaticPromptRespectsTheRefusals() throws Exception {
        RateDialogs.showRate(activity, "photo", 500L);
        assertNull(shownAfter(499));
        tap(shownAfter(1), DialogInterface.BUTTON_NEGATIVE);
        // Within 7 days of a refusal: no prompt; after them, up to the third refusal.
        RateDialogs.showRate(activity, "photo", 500L);
        // One refusal and no time passed: still inside the pause.
        assertNull(shownAfter(500));
        for (int refusals = 2; refusals <= 3; refusals++) {
            eightDaysPass();
            RateDialogs.showRate(activity, "photo", 500L);
            tap(shownAfter(500), DialogInterface.BUTTON_NEGATIVE);
        }
        eightDaysPass();
        RateDialogs.showRate(activity, "photo", 500L);
        // Three refusals are reached, so even after another 8 days refusedTimes < 3 fails.
        assertNull(shownAfter(500));
        // The forced prompt ignores the history.
        RateDialogs.show(activity, "setting", 100L, true);
        assertTrue(shownAfter(100).isShowing());
    }
}
