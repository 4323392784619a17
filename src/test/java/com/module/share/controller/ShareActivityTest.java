/*
 * Robolectric tests that open ShareActivity through its companion launch helpers and check three
 * things: whether a page closes, which activity it starts next, and what it logs under the "stats"
 * tag. The helpers register fake share targets with the shadow PackageManager and pop the next
 * started Intent from a shadow activity. Most tests start from the plain caller activity, take the
 * Intent it started and build the share page from that Intent. They then read what the page itself
 * starts, so every started Intent has to be popped in the order it was started.
 */
package com.module.share.controller;

import static com.module.share.controller.ShareActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import camera.photo.beauty.editor.R;

import com.module.edit.bean.MediaBean;
import com.module.gallery.controller.GalleryActivity;
import com.module.main.controller.MainActivity;
import com.module.rate.RateDialogsTest;
import com.st.onlyone.OnlyOneLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * JUnit makes a new test-class instance per test method, so each test gets its own fully
     * set-up caller, and nothing started from an earlier test is left in its queue.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The send assertion expects this exact Uri back as EXTRA_STREAM.
     */
    private final Uri picture = Uri.parse("file:///sdcard/DCIM/photo.jpg");

    private void addShareApp(String packageName) throws Exception {
        ShadowPackageManager pm = shadowOf(caller.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName activity = new ComponentName(packageName, packageName + ".Share");
        pm.addActivityIfNotPresent(activity);
        pm.addIntentFilterForActivity(activity, new IntentFilter(Intent.ACTION_SEND, "image/*"));
    }

    /**
     * getNextStartedActivity removes the oldest unread Intent and gives null when none is left, so
     * opened() then throws a NullPointerException instead of failing an assertion.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String opened(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    private ShareActivity open(Intent intent) {
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    /**
     * The page is rebuilt only from the Intent that launch started, so that Intent alone must
     * carry the picture, entrance and IntentFrom.
     */
    private ShareActivity launch(int entrance, IntentFrom from) {
        ShareActivity.Companion.launch(caller, new MediaBean(picture), entrance, from);
        return open(next(caller));
    }

    /**
     * With the stub ad launcher, each in-page ad adds one TextView to the container, so the count
     * is the number of in-page ads shown.
     */
    private static int adViews(Activity page) {
        return page.<ViewGroup>findViewById(R.id.ad_container).getChildCount();
    }

    @Test
    public void launchOpensThePageFromTheInterstitialOrAtOnce() throws Exception {
        addShareApp("com.example.chat");
        // With this id ready, launchOrShowAd is expected to finish the caller and open a page
        // without an in-page ad; a plain launch, tested next, gets exactly one.
        OnlyOneLauncher.getInstance().setAdReady(1004);
        ShareActivity.Companion.launchOrShowAd(caller, new MediaBean(picture), ENTRANCE_FLAG_CAMERA, null, true);
        assertTrue(caller.isFinishing());
        assertEquals(0, adViews(open(next(caller))));

        assertEquals(1, adViews(launch(ENTRANCE_FLAG_CAMERA, null)));
        // An edit entrance with a null IntentFrom is expected to be rejected while launching or
        // building the page.
        assertThrows(IllegalArgumentException.class, () -> launch(ENTRANCE_FLAG_EDIT, null));
    }

    @Test
    public void pageClosesWithoutPictureOrShareApp() {
        // No picture at all closes the page; the next line shows that a picture with no installed
        // share app closes it too.
        assertTrue(open(new Intent(caller, ShareActivity.class)).isFinishing());
        assertTrue(launch(ENTRANCE_FLAG_CAMERA, null).isFinishing());
    }

    @Test
    public void gridListsPriorityAppsThenQueriedAppsThenMoreAndSends() throws Exception {
        addShareApp("org.example.chat");
        addShareApp("com.whatsapp");
        addShareApp("org.example.mail");
        // Three apps are installed but the grid is expected to hold three cells: the package the
        // test expects first (although installed second), then the queried chat app, then a "more"
        // cell, leaving the mail app out.
        ShareActivity page = launch(ENTRANCE_FLAG_CAMERA, null);
        assertNotNull(page.<ImageView>findViewById(R.id.share_picture).getDrawable());
        RecyclerView grid = page.findViewById(R.id.share_rv);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());

        // The first cell sends a package-targeted ACTION_SEND carrying the picture; the second
        // starts the queried app's own Share component.
        grid.getChildAt(0).performClick();
        Intent send = next(page);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
        grid.getChildAt(1).performClick();
        assertEquals("org.example.chat.Share", opened(page));
        grid.getChildAt(2).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(page).getAction());
        // ShadowLog keeps every log line, so this searches the whole stats history as text; the
        // "camera_" prefix goes with the camera entrance.
        assertTrue(ShadowLog.getLogsForTag("stats").toString().contains("camera_share_c {eb_key1=more}"));
    }

    @Test
    public void navigationFollowsTheEntrance() throws Exception {
        addShareApp("com.example.chat");
        RateDialogsTest.restart();
        ShareActivity camera = launch(ENTRANCE_FLAG_CAMERA, null);
        // The test advances the paused main looper by 500 ms of fake time before looking for the
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        camera.findViewById(R.id.share_back).performClick();
        assertTrue(camera.isFinishing());

        // With the edit entrance, the back button is expected to open GalleryActivity and keep the
        // page, and home to open MainActivity.
        ShareActivity edit = launch(ENTRANCE_FLAG_EDIT, IntentFrom.NORMAL);
        edit.findViewById(R.id.share_back).performClick();
        assertEquals(GalleryActivity.class.getName(), opened(edit));
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.share_home).performClick();
        assertEquals(MainActivity.class.getName(), opened(edit));
        edit.<RecyclerView>findViewById(R.id.share_rv).getChildAt(0).performClick();
        assertTrue(ShadowLog.getLogsForTag("stats").toString().contains("'share_c {eb_key1=more}"));
        // The system back is expected to open MainActivity and also finish the page, unlike the
        // back button here.
        edit.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened(edit));
        assertTrue(edit.isFinishing());
    }
}
