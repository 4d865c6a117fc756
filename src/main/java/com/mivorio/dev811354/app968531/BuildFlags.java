package com.mivorio.dev811354.app968531;

import android.content.Context;
import android.content.Intent;

/**
 * Switches and intents that depend on the build.
 */
public final class BuildFlags {

    private BuildFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    /**
     * A chooser that shares the app: its name and its store page.
     */
    public static Intent createShareIntent(Context context) {
        String appName = context.getString(R.string.app_name);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
