/*
 * Typed entry point that opens the detail page for a sticker item through
 * StoreDetailActivity.start.
 */
package com.module.store.activity;

import android.content.Context;

import com.module.store.bean.StickerItemBean;

public class StickerDetailActivity extends StoreDetailActivity {

    public static void start(Context context, StickerItemBean item, boolean detailFlag, String pageName) {
        start(context, StickerDetailActivity.class, item, detailFlag, pageName);
    }
}
