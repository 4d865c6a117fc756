package com.mivorio.dev811354.app968531;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;

/**
 * App-wide settings and the app-wide options menu items.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * The gallery's category; its photos are under gallery_0.
     */
    public static int getCategoryIndex(Context context) {
        return 0;
    }

    /**
     * Handles the app-wide items of dashboard_options_menu; false for any other item.
     */
    public static boolean handleOptionsItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() != R.id.about) {
            return false;
        }

        String versionName = "";
        try {
            versionName = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always found.
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, versionName))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
