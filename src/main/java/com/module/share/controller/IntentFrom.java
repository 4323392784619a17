/*
 * Enum whose only constant is NORMAL; it has no fields or methods.
 */
package com.module.share.controller;

public enum IntentFrom {
    NORMAL
}
