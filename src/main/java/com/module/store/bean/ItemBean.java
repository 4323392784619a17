/*
 * Holds a store resource's fields; being Serializable, the whole item can be sent in an intent
 * extra.
 */
package com.module.store.bean;

/**
 * A downloadable store resource.
 */
public class ItemBean extends StoreItemBean {
    public String packageName;
    public String title;
    /** "1" hot, "2" new. */
    public String cornerTag;
    public String storeImageUrl;
    public String downloadUrl;
    public int pluginVersion;
    public boolean needReward;
}
