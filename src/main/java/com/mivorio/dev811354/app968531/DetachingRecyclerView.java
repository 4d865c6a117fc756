/*
 * A RecyclerView that drops its adapter when removed from the window. swapAdapter(null, true)
 * removes and recycles the current item views, so after reattaching the list shows nothing until
 * an adapter is set again.
 */
package com.mivorio.dev811354.app968531;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {

    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        swapAdapter(null, true);
    }
}
