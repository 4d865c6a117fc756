package com.mivorio.dev811354.app968531;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Starts the app's screens behind the interstitial.
 */
public final class Navigator {

    private static InterstitialHelperBase interstitialHelper;

    private Navigator() {
    }

    /**
     * Shows the interstitial; the activity starts once the helper runs the pending action.
     */
    public static void startActivity(final Activity activity, final Intent intent) {
        // The app's one interstitial; with it the audio receiver joins the app's broadcasts.
        if (interstitialHelper == null) {
            InterstitialHelperBase.appContext = activity.getApplicationContext();
            InterstitialHelperBase.broadcastManager
                    = LocalBroadcastManager.getInstance(InterstitialHelperBase.appContext);
            InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            InterstitialHelperBase.broadcastManager.registerReceiver(
                    InterstitialHelperBase.audioReceiver, new IntentFilter(""));
            interstitialHelper = new InterstitialHelper();
        }

        interstitialHelper.showAd(() -> activity.startActivity(intent));
    }
}
