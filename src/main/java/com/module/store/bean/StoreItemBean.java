package com.module.store.bean;

import java.io.Serializable;

/**
 * An item of the store's lists and banners.
 */
public class StoreItemBean implements Serializable {
}
