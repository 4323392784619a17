/*
 * Store resource that also carries a banner image URL.
 */
package com.module.store.bean;

public class TemplateItemBean extends ItemBean {
    public String storeBannerUrl;
}
