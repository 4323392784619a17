/*
 * Store resource with a filter set name and a background color.
 */
package com.module.store.bean;

public class FilterItemBean extends ItemBean {
    public String storeFilterSetName;
    public int storeNameBgColor;
}
