/*
 * Binds template store items into item_view_template cells, each with a banner image, an optional
 * corner badge, a title and a StoreDownloadButton set up for a TEMPLATE resource. compactButton
 * chooses the button style (1 when true, 3 otherwise) and is also passed to TemplateDetailActivity
 * when the banner is tapped. Each tap logs a shop resource click before opening the detail screen.
 * Each item is cast to TemplateItemBean, so the list must hold only that subtype.
 */
package com.module.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import camera.photo.beauty.editor.R;

import com.bumptech.glide.Glide;
import com.module.camera.common.adapter.BaseItemAdapter;
import com.module.camera.common.adapter.BaseViewHolder;
import com.module.statistics.StatsReporter;
import com.module.store.LocalResManager;
import com.module.store.activity.TemplateDetailActivity;
import com.module.store.bean.StoreItemBean;
import com.module.store.bean.TemplateItemBean;
import com.module.store.view.StoreDownloadButton;

import java.util.List;

public class TemplateListAdapter extends BaseItemAdapter<StoreItemBean> {

    /**
     * Read once per bind for the button style and again at tap time for the detail screen, so a
     * change only restyles cells that are bound again.
     */
    private boolean compactButton;
    private String pageName;

    public TemplateListAdapter(Context context, List<StoreItemBean> items, String pageName) {
        super(context, items);
        this.pageName = pageName;
    }

    public void setCompactButton(boolean compactButton) {
        this.compactButton = compactButton;
    }

    @Override
    public void onBindItem(BaseViewHolder holder, int position, StoreItemBean item) {
        final ImageView banner = (ImageView) holder.getView(R.id.banner);
        banner.setScaleType(ImageView.ScaleType.CENTER);
        ImageView downloadTag = (ImageView) holder.getView(R.id.tag_img);
        // The title view is found by the id from the com.st.adsdk R class, so item_view_template
        // must give its title view that id.
        TextView title = (TextView) holder.getView(com.st.adsdk.R.id.title);

        final TemplateItemBean templateItemBean = (TemplateItemBean) item;
        Glide.with(context).load(templateItemBean.storeImageUrl).placeholder(R.drawable.icon_photo_default).centerCrop().into(banner);
        // A cornerTag of "1" shows the hot badge and "2" the new badge; any other value, including
        // null, leaves the badge INVISIBLE but keeps its space.
        if(TextUtils.equals(templateItemBean.cornerTag,"1")){
            downloadTag.setVisibility(View.VISIBLE);
            downloadTag.setImageResource(R.drawable.img_shop_hot);
        }else if(TextUtils.equals(templateItemBean.cornerTag,"2")){
            downloadTag.setVisibility(View.VISIBLE);
            downloadTag.setImageResource(R.drawable.img_shop_new);
        }else{
            downloadTag.setVisibility(View.INVISIBLE);
        }
        title.setText(templateItemBean.title);

        StoreDownloadButton btn = (StoreDownloadButton) holder.getView(R.id.download_btn);
        if (compactButton) {
            btn.setButtonStyle(1);
        } else {
            btn.setButtonStyle(3);
        }

        // The download URL, package name and plugin version tell the button which template
        // resource to fetch.
        btn.setResource(LocalResManager.ResType.TEMPLATE, templateItemBean.downloadUrl,
                templateItemBean.packageName, templateItemBean.pluginVersion);
        btn.setStaticsPageName(pageName);
        // Passes the item's needReward value and its store image URL to the button together.
        btn.setReward(templateItemBean.needReward, templateItemBean.storeImageUrl);

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.newEvent("shop_res_c")
                        .put("eb_key1",TextUtils.isEmpty(pageName)? "unknown":pageName)
                        .put("eb_key2", templateItemBean.packageName)
                        .send();
                TemplateDetailActivity.start(context, templateItemBean, compactButton, pageName);
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_view_template;
    }

}
