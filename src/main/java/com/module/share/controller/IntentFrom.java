package com.module.share.controller;

/**
 * Where an edit-entrance share came from.
 */
public enum IntentFrom {
    NORMAL
}
