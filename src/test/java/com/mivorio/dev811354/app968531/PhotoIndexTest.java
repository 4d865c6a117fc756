/*
 * Robolectric tests of the photo grid activity and of ImageLoader, which decodes its thumbnails.
 * The first test waits until every thumbnail has a bitmap, checks the columns and the thumbnail
 * sizes, then taps a cell and inspects the viewer intent that was started. The second test swaps
 * in a fresh loader and checks two things: a decoded photo lands only on an ImageView whose tag
 * still names its path, and a later request is answered from the cache.
 */
package com.mivorio.dev811354.app968531;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * At mdpi one dp is one pixel, so the window is 1000 pixels wide; the column count and thumbnail
 * width checked below depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h1800dp-mdpi")
public class PhotoIndexTest {

    private static final String LAGOON = "Gallery201193/gallery_0/lagoon.jpg";
    private static final String MEADOW = "Gallery201193/gallery_0/meadow.jpg";
    private static final String MISSING = "Gallery201193/gallery_0/missing.jpg";

    @Test
    public void gridShowsEachPhotoAndTapOpensViewerAtIt() throws Exception {
        Gallery201193 index = Robolectric.setupActivity(Gallery201193.class);
        Screens.awaitImages(index.recyclerView);

        // 1000x1800: thumbnails of a third of 1000, widened to 4 columns of 250 (onCreate's comment).
        assertEquals(4, ((GridLayoutManager) index.layoutManager).getSpanCount());
        assertEquals(3, index.recyclerView.getChildCount());
        // Expected width and height of each thumbnail's decoded bitmap, in grid order.
        int[][] sizes = {{360, 640}, {640, 400}, {480, 480}};
        for (int i = 0; i < sizes.length; i++) {
            ImageView thumbnail = (ImageView) index.recyclerView.getChildAt(i).findViewById(R.id.thumbnail);
            // Each thumbnail is one column wide: 1000 / 4 = 250 pixels.
            assertEquals(250, thumbnail.getLayoutParams().width);
            BitmapDrawable photo = (BitmapDrawable) thumbnail.getDrawable();
            assertEquals(sizes[i][0], photo.getBitmap().getWidth());
            assertEquals(sizes[i][1], photo.getBitmap().getHeight());
            // The loader clears the tag once it has set the photo, so a null tag marks a thumbnail
            // whose load completed.
            assertNull(thumbnail.getTag());
        }

        index.recyclerView.getChildAt(1).performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery201193_Content.class.getName(), viewer.getComponent().getClassName());
        // -1 is the fallback, so the check also fails when the extra is absent; 1 is the position
        // of the second cell, which was clicked.
        assertEquals(1, viewer.getIntExtra("index_position", -1));
    }

    @Test
    public void loaderShowsAPhotoOnlyOnTheViewStillWaitingForIt() throws Exception {
        // A new loader, so that nothing is cached yet.
        Field instance = ImageLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field makes getInstance build a new loader with an empty cache.
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader loader = ImageLoader.getInstance(context);

        // Decoded in turn, so the other two are done with when the waiting view shows its photo.
        ImageView missing = new ImageView(context);
        missing.setTag(MISSING);
        // Queued first; later the test expects this view to get no drawable and to keep its tag.
        loader.getBitmap(MISSING, new ImageLoadRequest(missing, MISSING));
        ImageView rebound = new ImageView(context);
        rebound.setTag(LAGOON);
        // Nothing is cached yet, so the call returns null and the photo arrives later.
        assertNull(loader.getBitmap(LAGOON, new ImageLoadRequest(rebound, LAGOON)));
        ImageView waiting = new ImageView(context);
        waiting.setTag(LAGOON);
        assertNull(loader.getBitmap(LAGOON, new ImageLoadRequest(waiting, LAGOON)));
        ColorDrawable meadow = new ColorDrawable();
        // Rebinding the view to another path, as happens to a recycled grid cell, means the LAGOON
        // result must no longer be shown on it.
        rebound.setTag(MEADOW);
        rebound.setImageDrawable(meadow);

        Screens.awaitImages(waiting);
        assertNull(waiting.getTag());
        assertSame(meadow, rebound.getDrawable());
        assertEquals(MEADOW, rebound.getTag());
        assertNull(missing.getDrawable());
        assertEquals(MISSING, missing.getTag());
        // Now from the cache, at once.
        assertSame(waiting.getDrawable(), loader.getBitmap(LAGOON, new ImageLoadRequest(new ImageView(context), LAGOON)));
    }
}
