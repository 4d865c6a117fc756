package com.mivorio.dev811354.app968531;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test helpers: start the screen an intent names, and let the image loader finish.
 */
final class Screens {

    private Screens() {
    }

    /** Starts (create, start, resume, visible) the activity that the intent names. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type
                = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until every visible ImageView under the root shows an image (at most 10 s). */
    static void awaitImages(View root) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean loaded = true;
            for (View view : views(root)) {
                if (view instanceof ImageView && view.getVisibility() == View.VISIBLE
                        && ((ImageView) view).getDrawable() == null) {
                    loaded = false;
                }
            }
            if (loaded) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("images not loaded");
    }

    /** The texts of the TextViews shown under the root, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int child = 0; child < group.getChildCount(); child++) {
                    views.add(group.getChildAt(child));
                }
            }
        }
        return views;
    }
}
