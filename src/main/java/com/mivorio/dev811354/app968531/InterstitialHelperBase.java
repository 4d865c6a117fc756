/*
 * Base for interstitial ad helpers. Subclasses report their stage through getState, compared with
 * AdState constants, and their readiness through isLoaded, canShow and show, and they call
 * onAdLoaded and onAdClosed from their ad callbacks. showAd stores a continuation that runs right
 * away or waits for one of those callbacks, depending on the state, and each path refreshes the
 * banner. Static fields hold audio state shared by every helper.
 */
package com.mivorio.dev811354.app968531;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * pendingAction runs at most once: runPending clears it before running, and each state callback
 * decides whether it may run yet.
 */
public abstract class InterstitialHelperBase {
    private Runnable pendingAction;
    boolean autoLoad = true;

    protected abstract int getState();

    protected abstract boolean isLoaded();
    protected abstract boolean isDisplayed();
    protected abstract boolean canShow();
    protected abstract boolean show(Activity activity);
    protected abstract void loadAd();

    public String getName() {
        return "developer_forgot_about_this_one"; //$NON-NLS-1$
    }

    /**
     * Does not show the ad itself; it only decides when onClosed runs. In BEFORE_SHOW it runs
     * first, and it also runs now when canShow is false or the state is AFTER_SHOW; otherwise it
     * waits for onAdLoaded or onAdClosed. In BEFORE_SHOW with canShow false the action runs once,
     * since runPending cleared it, but the banner is refreshed twice.
     */
    public final boolean showAd(Runnable onClosed) {
        pendingAction = onClosed;

        if ( getState() == AdState.BEFORE_SHOW ) {
            runPending();
            AdBanner.refresh();
        }

        boolean canShow = canShow();

        if ( !canShow || getState() == AdState.AFTER_SHOW ) {
            runPending();
            AdBanner.refresh();
        }

        return canShow;
    }

    private void runPending() {
        if ( pendingAction != null ) {
            // Cleared before the run, so an action that calls showAd again keeps its new one.
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    protected final void onAdLoaded() {
        // A pending action runs here only in the AFTER_LOAD or AFTER_CLOSE states; the banner is
        // refreshed either way.
        if ( getState() == AdState.AFTER_LOAD || getState() == AdState.AFTER_CLOSE ) {
            runPending();
        }

        AdBanner.refresh();
    }

    protected final void onAdClosed() {
        // A pending action runs on close only in the AFTER_CLOSE state; the banner is refreshed
        // either way.
        if ( getState() == AdState.AFTER_CLOSE ) {
            runPending();
        }

        AdBanner.refresh();
    }

    /**
     * Acts only on the Paused state: if audioPending is set, the item from the intent is stored in
     * the static pendingAudio and the flag is cleared. Other states are ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                String stateName = intent.getStringExtra("");
                AudioPlayback.PlaybackState state = AudioPlayback.PlaybackState.valueOf(stateName);
                switch (state) {
                    case Playing:
                    case Preparing:
                    case Stopped:
                    default:
                        break;

                    case Paused:
                        if ( audioPending ) {
                            pendingAudio = intent.getParcelableExtra("");
                            audioPending = false;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Static, so pendingAudio, audioPending and the receiver fields are shared by all helpers and
     * last as long as the process.
     */
    static AudioItem pendingAudio;
    static boolean audioPending;

    static android.support.v4.content.LocalBroadcastManager broadcastManager;

    static AudioServiceReceiver audioReceiver;
    static Context appContext;

    /**
     * Empty hooks that subclasses override to follow the activity lifecycle; the base does
     * nothing.
     */
    protected void onActivityResumed(Activity activity) {

    }

    protected void onActivityPaused(Activity activity) {

    }

    protected void onDestroyed() {

    }
}
