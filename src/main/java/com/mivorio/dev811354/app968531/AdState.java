package com.mivorio.dev811354.app968531;

/**
 * When an interstitial lets the pending action run (InterstitialHelperBase).
 */
public final class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int AFTER_LOAD = 2;
    public static final int AFTER_CLOSE = 3;

    private AdState() {
    }
}
