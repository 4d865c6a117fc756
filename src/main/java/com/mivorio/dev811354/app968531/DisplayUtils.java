package com.mivorio.dev811354.app968531;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Whether grids may add columns on wide lists (ColumnGridLayoutManager).
     */
    public static boolean useDynamicColumns(Context context) {
        return context.getResources().getBoolean(R.bool.use_dynamic_columns);
    }

    /**
     * The display width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
