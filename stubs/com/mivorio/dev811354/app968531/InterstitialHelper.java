/*
 * Stand-in for the interstitial ad network: it never has an ad, so showAd runs the pending
 * action at once.
 */
package com.mivorio.dev811354.app968531;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected int getState() {
        return AdState.AFTER_CLOSE;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isDisplayed() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected boolean show(Activity activity) {
        return false;
    }

    @Override
    protected void loadAd() {
    }
}
