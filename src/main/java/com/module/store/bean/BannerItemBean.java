/*
 * Store entry holding only the image URL of a banner.
 */
package com.module.store.bean;

public class BannerItemBean extends StoreItemBean {
    public String imageUrl;
}
