/*
 * Checks four behaviors under Robolectric: when InterstitialHelperBase runs a pending action for
 * each AdState, how its audio receiver treats a paused broadcast, that Glide picks up the app's
 * module, and that CustomCheckboxPreference lets its title span lines once bound. The interstitial
 * and audio checks share static fields of InterstitialHelperBase, which Navigator sets up on its
 * first call.
 */
package com.mivorio.dev811354.app968531;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.PreferenceViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /** An interstitial whose state and readiness the test sets. */
    static final class TestInterstitial extends InterstitialHelperBase {
        /**
         * Returned as getState, choosing the AdState at which the pending action may run.
         */
        int state;
        /**
         * Drives isLoaded, canShow and show together, so one flag means an ad is both ready and
         * shown.
         */
        boolean canShow;

        @Override protected int getState() { return state; }
        @Override protected boolean isLoaded() { return canShow; }
        @Override protected boolean isDisplayed() { return false; }
        @Override protected boolean canShow() { return canShow; }
        @Override protected boolean show(Activity activity) { return canShow; }
        @Override protected void loadAd() { }
    }

    /**
     * Each row is traced through showAd, onAdClosed and onAdLoaded on a fresh helper. For
     * AFTER_LOAD with an ad ready, the action waits for the load, giving counts 0, 0, 1. For
     * AFTER_CLOSE with no ad, it runs at once, giving 1, 1, 1.
     */
    @Test
    public void pendingActionRunsOnceWhenItsAdStateAllows() {
        // state, whether an ad can show, then how often the action has run after showAd, after
        // onAdClosed and after onAdLoaded.
        int[][] cases = {
                {AdState.BEFORE_SHOW, 1, 1, 1, 1},
                {AdState.AFTER_SHOW, 1, 1, 1, 1},
                {AdState.AFTER_LOAD, 1, 0, 0, 1},
                {AdState.AFTER_CLOSE, 1, 0, 1, 1},
                {AdState.AFTER_CLOSE, 0, 1, 1, 1},
        };
        for (int[] c : cases) {
            TestInterstitial interstitial = new TestInterstitial();
            interstitial.state = c[0];
            interstitial.canShow = c[1] == 1;
            // A one-element array, since the lambda can only change the contents of an effectively
            // final local.
            int[] runs = {0};

            // showAd's result is expected to equal whether an ad could be shown.
            assertEquals(interstitial.canShow, interstitial.showAd(() -> runs[0]++));
            int afterShow = runs[0];
            interstitial.onAdClosed();
            int afterClosed = runs[0];
            interstitial.onAdLoaded();
            assertArrayEquals(new int[] {c[2], c[3], c[4]}, new int[] {afterShow, afterClosed, runs[0]});
        }
    }

    @Test
    public void pausedBroadcastTakesTheAudioItemOnceWhileAudioIsPending() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        // Navigation creates the app's interstitial, which registers the audio receiver.
        Navigator.startActivity(dashboard, new Intent(dashboard, Gallery201193.class));
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(dashboard);
        Intent paused = new Intent("").putExtra("", AudioPlayback.PlaybackState.Paused.name());

        InterstitialHelperBase.audioPending = true;
        // sendBroadcastSync delivers to the receiver before returning, so the flag can be checked
        // at once.
        broadcasts.sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.audioPending);

        Parcel parcel = Parcel.obtain();
        AudioItem kept = AudioItem.CREATOR.createFromParcel(parcel);
        InterstitialHelperBase.pendingAudio = kept;
        broadcasts.sendBroadcastSync(paused);
        // The broadcast must leave an already pending item in place while still clearing the flag.
        assertSame(kept, InterstitialHelperBase.pendingAudio);
        assertFalse(InterstitialHelperBase.audioPending);

        // An item survives a parcel round trip.
        kept.writeToParcel(parcel, 0);
        // Rewinds so the item reads back what was just written.
        parcel.setDataPosition(0);
        assertNotNull(AudioItem.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void glideBuildsWithTheAppsModule() throws Exception {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // getDecodeFormat is not public, so it is reached by reflection.
        Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        decodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
    }

    @Test
    public void boundCheckboxPreferenceLetsItsTitleWrap() {
        Context context = RuntimeEnvironment.getApplication();
        CustomCheckboxPreference preference = new CustomCheckboxPreference(context);
        preference.setTitle(R.string.file_save_permission_request);
        View view = LayoutInflater.from(context).inflate(preference.getLayoutResource(), null);
        LayoutInflater.from(context).inflate(preference.getWidgetLayoutResource(),
                (ViewGroup) view.findViewById(android.R.id.widget_frame));
        TextView title = (TextView) view.findViewById(android.R.id.title);
        // The layout alone keeps the title on one line; only binding changes that.
        assertTrue(title.isSingleLine());

        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view));
        assertFalse(title.isSingleLine());
    }
}
