package com.mivorio.dev811354.app968531;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme, layout and title come from the hooks below.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before the window is created in super.onCreate.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);

        setupLayout();
        setTitle(getActivityTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAds();
    }

    /**
     * Sets up the action bar; content screens get the up arrow.
     */
    protected void initActivity() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isContentActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && handleUpNavigation()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract String getActivityTitle();

    protected abstract void setupLayout();

    public abstract String[] getActivityClassNames();

    protected int getThemeStyle() {
        // No screen here has a background image.
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean handleUpNavigation() {
        return false;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected boolean isBannerEnabled() {
        return false;
    }

    protected boolean isNavigationEnabled() {
        return false;
    }

    protected String getScreenName() {
        return getActivityTitle();
    }

    protected String getActivityType() {
        return "";
    }

    /**
     * Reloads the screen's ads; called each time the screen resumes.
     */
    public void refreshAds() {
    }

    public static class BannerHelper {
        /**
         * The placement "none" has no banner.
         */
        public boolean isBannerEnabled(Activity activity, String placement) {
            return !"none".equals(placement);
        }
    }

    public static class UpNavigator {
        /**
         * With no parent ("none") up leaves the screen. Returns whether up was handled.
         */
        public boolean navigate(Activity activity, String parent) {
            if ("none".equals(parent)) {
                activity.finish();
                return true;
            }
            return false;
        }
    }
}
