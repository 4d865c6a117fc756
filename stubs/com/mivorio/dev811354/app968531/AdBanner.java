/*
 * Stand-in for the ad service's banners: the ad network is not part of this build, so no banner
 * or content ad ever loads and the ad layouts stay empty.
 */
package com.mivorio.dev811354.app968531;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdBanner {

    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdSettings.AdPlacement placement) {
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }

    public static void onDashboardCreated() {
    }

    public static void refresh() {
    }
}
