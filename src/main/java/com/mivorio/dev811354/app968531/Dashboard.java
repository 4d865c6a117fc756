/*
 * Fills in the base dashboard's hooks: the app name as title, the screens listed in
 * activity_000_classes, a shown action bar and a content ad.
 */
package com.mivorio.dev811354.app968531;

/**
 * The launcher: the app's sections.
 */
public class Dashboard extends DashboardActivity {

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }
}
