/*
 * Empty Serializable root that lets any store bean travel in an Intent extra.
 */
package com.module.store.bean;

import java.io.Serializable;

public class StoreItemBean implements Serializable {
}
