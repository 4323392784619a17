/*
 * Carries funSwitch read-only; as an int it is 0 until filled.
 */
package com.module.rate;

/**
 * Remote config 106: the rate entry is on when funSwitch is 1.
 */
public class RateBean {
    private int funSwitch;

    public int getFunSwitch() {
        return funSwitch;
    }
}
