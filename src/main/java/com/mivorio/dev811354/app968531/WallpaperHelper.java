package com.mivorio.dev811354.app968531;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's ways of setting a wallpaper.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * The "Set as" (ACTION_ATTACH_DATA) chooser is part of every Android version the app runs on.
     */
    public static boolean supportsSetAs() {
        return true;
    }

    public static boolean supportsAttachData() {
        return supportsSetAs();
    }

    /**
     * Whether an app handles the system's wallpaper picker.
     */
    public static boolean canOpenPicker() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static void openPicker(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }

    public static boolean isAvailable() {
        return canOpenPicker();
    }

    public static void setWallpaper(Activity activity) {
        openPicker(activity);
    }
}
