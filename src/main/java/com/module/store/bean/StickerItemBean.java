/*
 * Store resource that also lists preview image URLs.
 */
package com.module.store.bean;

import java.util.List;

public class StickerItemBean extends ItemBean {
    public List<String> previewUrlList;
}
