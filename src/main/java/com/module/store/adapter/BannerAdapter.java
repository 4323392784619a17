/*
 * Pager adapter for a store banner carousel that builds one ImageView per item. instantiateItem
 * picks an image URL by item subtype and shows a placeholder until Glide delivers the bitmap. For
 * sticker, filter and template items it also attaches a tap that opens the matching detail screen
 * and logs a banner click. The click reads detailFlag and pageName when tapped, so setters called
 * after the pages are built still take effect. The view itself serves as the page key, which
 * destroyItem and isViewFromObject rely on.
 */
package com.module.store.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import camera.photo.beauty.editor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.module.statistics.StatsReporter;
import com.module.store.activity.FilterDetailActivity;
import com.module.store.activity.StickerDetailActivity;
import com.module.store.activity.TemplateDetailActivity;
import com.module.store.bean.BannerItemBean;
import com.module.store.bean.FilterItemBean;
import com.module.store.bean.ItemBean;
import com.module.store.bean.StickerItemBean;
import com.module.store.bean.StoreItemBean;
import com.module.store.bean.TemplateItemBean;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private List<StoreItemBean> items;
    /**
     * Passed unchanged to whichever detail activity a banner tap opens.
     */
    private boolean detailFlag;
    private String pageName;

    public BannerAdapter(List<StoreItemBean> items) {
        this.items = items;
    }

    public void setDetailFlag(boolean detailFlag) {
        this.detailFlag = detailFlag;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reached only when getCount is above zero, so items is non-null here.
        StoreItemBean item = items.get(position);
        String storeImageUrl = null;
        if (item instanceof StickerItemBean) {
            try {
                // An empty or null preview list throws here; the exception is caught and the URL
                // stays null, like the URL of an item that matches none of these subtypes.
                storeImageUrl = ((StickerItemBean) item).previewUrlList.get(0);
            } catch (Exception e) {
            }
        } else if (item instanceof FilterItemBean) {
            storeImageUrl = ((FilterItemBean) item).storeImageUrl;
        } else if (item instanceof BannerItemBean){
            storeImageUrl = ((BannerItemBean) item).imageUrl;
        } else if (item instanceof TemplateItemBean) {
            storeImageUrl = ((TemplateItemBean) item).storeBannerUrl;
        }

        final ImageView imageView = new ImageView(container.getContext());
        // CENTER keeps the default icon at its own size; the scale type switches to CENTER_CROP
        // only once the real bitmap arrives in onResourceReady.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.drawable.icon_photo_default);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Glide.with(container.getContext()).load(storeImageUrl).asBitmap().placeholder(R.drawable.icon_photo_default).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(resource);

            }
        });
        // BannerItemBean items and any other subtype get no click listener, so those pages are
        // display-only.
        if (item instanceof StickerItemBean ||
            item instanceof FilterItemBean ||
            item instanceof TemplateItemBean) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof StickerItemBean) {
                        StickerDetailActivity.start(container.getContext(), (StickerItemBean) item, detailFlag, pageName);
                    } else if (item instanceof FilterItemBean) {
                        FilterDetailActivity.start(container.getContext(), (FilterItemBean) item, detailFlag, pageName);
                    } else {
                        TemplateDetailActivity.start(container.getContext(), (TemplateItemBean) item, detailFlag, pageName);
                    }
                    StatsReporter.newEvent("shop_banner_c")
                            .put("eb_key1", pageName)
                            .put("eb_key2", ((ItemBean) item).packageName)
                            .send();
                }
            });
        }
        container.addView(imageView, params);
        // The returned view is the page key: isViewFromObject matches it by identity and
        // destroyItem removes it from the container.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
