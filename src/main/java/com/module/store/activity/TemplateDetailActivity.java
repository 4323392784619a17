/*
 * Typed entry point that opens the detail page for a template item through
 * StoreDetailActivity.start.
 */
package com.module.store.activity;

import android.content.Context;

import com.module.store.bean.TemplateItemBean;

public class TemplateDetailActivity extends StoreDetailActivity {

    public static void start(Context context, TemplateItemBean item, boolean detailFlag, String pageName) {
        start(context, TemplateDetailActivity.class, item, detailFlag, pageName);
    }
}
