/*
 * Shared launcher and screen for store items: start packs the item and two flags into the intent,
 * and onCreate shows only the item's title as the whole screen.
 */
package com.module.store.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.module.store.bean.ItemBean;

/**
 * A store item's detail page: it shows the item it was given.
 */
public class StoreDetailActivity extends Activity {
    static void start(Context context, Class<? extends StoreDetailActivity> page, ItemBean item,
                      boolean detailFlag, String pageName) {
        context.startActivity(new Intent(context, page).putExtra("extra_item", item)
                .putExtra("extra_detail_flag", detailFlag).putExtra("extra_page_name", pageName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        // The item extra must be present and be an ItemBean, or this cast or the field access
        // throws.
        title.setText(((ItemBean) getIntent().getSerializableExtra("extra_item")).title);
        setContentView(title);
    }
}
