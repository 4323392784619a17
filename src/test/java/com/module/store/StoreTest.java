/*
 * Robolectric tests for the store's banner pager, its filter, sticker and template lists, and the
 * sticker download button. Items are filled by item(), and each list adapter is bound in a real
 * RecyclerView that becomes the host activity's content. Taps are judged by the detail activity
 * Intent they start and by the "stats" log lines they leave. The download test serves files from a
 * local HttpServer and polls the main looper until the button settles, and it marks an ad ready in
 * the stub launcher to let a reward-gated download go ahead.
 */
package com.module.store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import camera.photo.beauty.editor.R;

import com.module.store.activity.*;
import com.module.store.adapter.*;
import com.module.store.bean.*;
import com.st.onlyone.OnlyOneLauncher;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * A new host per test method; firstCell replaces its content view on every call.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the same subtype it was given, so callers can still set subtype fields; the title is
     * derived, so "s1" gets "s1 title", which the text assertions rely on.
     */
    private static <T extends ItemBean> T item(T item, String packageName, String cornerTag) {
        item.packageName = packageName;
        item.title = packageName + " title";
        item.cornerTag = cornerTag;
        return item;
    }

    /**
     * A RecyclerView binds children only during a layout pass. Making it the content view and
     * idling the main looper lets that pass run, so child 0 exists; an empty adapter would give
     * null.
     */
    private View firstCell(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(0);
    }

    /**
     * Pops the next started Intent, fails unless it targets the given class, and returns it for
     * extra checks.
     */
    private Intent opened(Class<?> page) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    /**
     * Matches against the text of every stats line logged so far, so an event logged earlier in
     * the same test also counts.
     */
    private static boolean reported(String event) {
        return ShadowLog.getLogsForTag("stats").toString().contains(event);
    }

    @Test
    public void bannerPagesOpenTheirDetailPage() {
        StickerItemBean sticker = item(new StickerItemBean(), "s1", null);
        // The sticker gets a non-null, empty preview list before it reaches the banner and,
        // through the Intent, StickerDetailActivity.
        sticker.previewUrlList = new ArrayList<>();
        ViewPager pager = new ViewPager(host);
        BannerAdapter adapter = new BannerAdapter(Arrays.asList(sticker, item(new FilterItemBean(), "f1", null),
                new BannerItemBean(), item(new TemplateItemBean(), "t1", null)));
        adapter.setDetailFlag(true);
        adapter.setPageName("shop");
        pager.setAdapter(adapter);
        // The plain BannerItemBean is the null entry: its page must get no click listener and so
        // starts nothing.
        Class<?>[] pages = {StickerDetailActivity.class, FilterDetailActivity.class, null, TemplateDetailActivity.class};
        for (int i = 0; i < 4; i++) {
            // instantiateItem returns the page view itself; destroyItem must detach it from the
            // pager, checked right after.
            View page = (View) adapter.instantiateItem(pager, i);
            assertEquals(pages[i] != null, page.hasOnClickListeners());
            if (pages[i] != null) {
                page.performClick();
                Intent intent = opened(pages[i]);
                assertTrue(intent.getBooleanExtra("extra_detail_flag", false));
                assertEquals("shop", intent.getStringExtra("extra_page_name"));
                // The detail page is built from the very Intent the banner started; its first
                // content child is expected to be a TextView with the title of the serialized
                // extra_item.
                Activity detail = Robolectric.buildActivity(pages[i].asSubclass(Activity.class), intent).setup().get();
                View title = detail.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
                assertEquals(((ItemBean) intent.getSerializableExtra("extra_item")).title, ((TextView) title).getText());
            }
            adapter.destroyItem(pager, i, page);
            assertEquals(-1, pager.indexOfChild(page));
        }
        assertEquals(4, adapter.getCount());
        // A null list counts as zero pages instead of throwing.
        assertEquals(0, new BannerAdapter(null).getCount());
        assertTrue(reported("shop_banner_c {eb_key1=shop, eb_key2=t1}"));
    }

    @Test
    public void filterListShowsBadgeStyledNameAndSet() {
        FilterItemBean hot = item(new FilterItemBean(), "f1", "1");
        hot.storeFilterSetName = "Film";
        hot.storeNameBgColor = 0xFF336699;
        // The empty page name is expected to be reported as "unknown" in the click event checked
        // below.
        View cell = firstCell(new FilterListAdapter(host, Arrays.asList(hot), ""));
        assertEquals("f1 title", text(cell, R.id.filter_name));
        // A non-null shader means the name is drawn through a shader on its paint rather than a
        // plain text color.
        assertNotNull(cell.<TextView>findViewById(R.id.filter_name).getPaint().getShader());
        assertEquals("Film", text(cell, R.id.filter_set_name));
        assertEquals(0xFF336699, ((ColorDrawable) cell.findViewById(R.id.filter_set_name).getBackground()).getColor());
        cell.findViewById(R.id.filter_preview).performClick();
        assertTrue(reported("shop_res_c {eb_key1=unknown, eb_key2=f1}"));
        opened(FilterDetailActivity.class);

        // cornerTag "1" expects the hot badge, "2" the new badge and "3" an INVISIBLE badge; for
        // "3" the drawable check compares 0 with 0, so only visibility is tested.
        int[] badges = {R.drawable.img_shop_hot, R.drawable.img_shop_new, 0};
        for (int tag = 1; tag <= 3; tag++) {
            ImageView badge = firstCell(new FilterListAdapter(host, Arrays.asList(item(new FilterItemBean(), "f", "" + tag)), ""))
                    .findViewById(R.id.tag_img);
            assertEquals(tag < 3 ? View.VISIBLE : View.INVISIBLE, badge.getVisibility());
            // getCreatedFromResId is the resource id Robolectric recorded when the drawable was
            // loaded.
            assertEquals(badges[tag - 1], tag < 3 ? shadowOf(badge.getDrawable()).getCreatedFromResId() : 0);
        }
    }

    @Test
    public void stickerAndTemplateListsBindTheirDownloadButton() {
        StickerListAdapter stickers = new StickerListAdapter(host, Arrays.asList(item(new StickerItemBean(), "s1", "1")), "shop");
        stickers.setDetailFlag(true);
        View cell = firstCell(stickers);
        assertEquals("s1 title", text(cell, R.id.sticker_title));
        assertEquals("Download", text(cell, R.id.download_btn));
        // getTextSize is compared exactly (delta 0): 12 for the sticker button, and 16 for the
        // template button checked below.
        assertEquals(12, cell.<TextView>findViewById(R.id.download_btn).getTextSize(), 0);
        cell.findViewById(R.id.sticker_banner).performClick();
        opened(StickerDetailActivity.class);

        cell = firstCell(new TemplateListAdapter(host, Arrays.asList(item(new TemplateItemBean(), "t1", null)), "shop"));
        assertEquals("t1 title", text(cell, R.id.title));
        assertEquals(16, cell.<TextView>findViewById(R.id.download_btn).getTextSize(), 0);
        cell.findViewById(R.id.banner).performClick();
        opened(TemplateDetailActivity.class);
    }

    /**
     * Taps the download button of a one-sticker list, then waits up to 100 rounds of 50 ms while
     * the button is disabled and not yet "Downloaded", idling the main looper each round so that
     * posted results land. A tap that leaves the button enabled ends the loop at once, and a
     * timeout is only seen in the caller's assertions.
     */
    private TextView tapAndWait(String url, boolean needReward) throws InterruptedException {
        StickerItemBean sticker = item(new StickerItemBean(), "s1", null);
        sticker.downloadUrl = url;
        sticker.needReward = needReward;
        TextView button = firstCell(new StickerListAdapter(host, Arrays.asList(sticker), "shop")).findViewById(R.id.download_btn);
        button.performClick();
        for (int i = 0; i < 100 && !button.isEnabled() && !"Downloaded".equals(button.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return button;
    }

    @Test
    public void downloadButtonDownloadsAfterTheRewardAd() throws Exception {
        // Port 0 takes a free port; only /s1.zip answers, with status 200 and the 3 bytes of
        // "zip", which must match the length given in sendResponseHeaders, and other paths get the
        // server's 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/s1.zip", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("zip".getBytes());
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // A missing file is expected to log the download event and leave the button enabled again.
        assertTrue(tapAndWait(url + "/missing.zip", false).isEnabled());
        assertTrue(reported("shop_download_c {eb_key1=shop, eb_key2=s1}"));
        // With a reward needed and no ad ready, the button stays enabled and nothing is
        // downloaded.
        assertTrue(tapAndWait(url + "/s1.zip", true).isEnabled());
        // The stub's show removes the ready id and calls onAdClose at once, so the next tap can go
        // on to download.
        OnlyOneLauncher.getInstance().setAdReady(1010);
        TextView button = tapAndWait(url + "/s1.zip", true);
        // The server is stopped only after the wait, so the download has finished or timed out by
        // then.
        server.stop(0);
        assertEquals("Downloaded", button.getText().toString());
        assertTrue(LocalResManager.isDownloaded(LocalResManager.ResType.STICKER, "s1", 0));
    }
}
