/*
 * A grid layout manager that, once attached to a RecyclerView, may raise the column count above a
 * preferred value. It aims for columns close to the width the preferred count would give across
 * the full screen. The preferred count lives in this class's field, and computed counts go only to
 * the superclass setter. The RecyclerView is held weakly between attach and detach. If the view
 * has no width yet, a one-shot global layout listener repeats the calculation after layout.
 */
package com.mivorio.dev811354.app968531;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);

        // A count set here is the preferred one. Computed counts go to super.setSpanCount, so each
        // recalculation starts from the preferred count.
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        // A weak reference means the manager does not keep the RecyclerView from being collected.
        recyclerViewRef = new WeakReference<>(view);

        super.setSpanCount(calculateSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        recyclerViewRef = new WeakReference<>(null);
    }

    /**
     * Tries counts from the preferred count up to preferred+8 and keeps the one whose column width
     * lies closest to the desired width. It stops as soon as the gap grows, and ties keep the
     * earlier count. Example: screen 1080 and preferred 3 give a desired width of 360; on a 1920
     * list the gaps are 280, 120, 24 and then 40, so the result is 5.
     */
    protected final int calculateSpanCount(int preferredSpanCount) {
        int newCount = preferredSpanCount;
        RecyclerView view = recyclerViewRef.get();

        if (view != null) {
            // Returns the preferred count for now; the listener applies the real count after the
            // first layout.
            if (view.getWidth() == 0) {
                // not laid out yet; recalculate once the width is known
                view.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(view));
            } else {
                Context context = view.getContext();
                if (DisplayUtils.useDynamicColumns(context)) {
                    int listWidth = view.getWidth();

                    int deviceWidth = DisplayUtils.getScreenWidth(context);

                    int previousDiff = Integer.MAX_VALUE;
                    int nextDiff = Integer.MAX_VALUE;

                    int desiredColumnWidth = deviceWidth / preferredSpanCount;

                    for (int idx = 0; idx < 9; idx++) {
                        int currentGridSize = preferredSpanCount + idx;

                        int currentColumnWidth = (listWidth / currentGridSize);

                        nextDiff = Math.abs(currentColumnWidth - desiredColumnWidth);

                        if (nextDiff < previousDiff) {
                            previousDiff = nextDiff;
                            newCount = currentGridSize;
                        } else if (nextDiff > previousDiff) {
                            break;
                        }
                    }
                }
            }
        }

        return newCount;
    }

    protected final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public GlobalLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // The listener removes itself first so it fires only once; the older method name
                // is needed below Jelly Bean.
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Goes through the outer class's superclass setter so the field keeps the preferred
            // count rather than the computed one.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(spanCount));
        }
    }
}
