/*
 * Runs one end-to-end pass in Robolectric with native graphics at xxhdpi. Screens starts each
 * activity from an intent and waits for the index's images. show then idles the main looper,
 * prints the texts found under the decor view, and renders that view into an ARGB bitmap saved as
 * PNG. The dashboard's first tile must lead to Gallery201193.
 */
package com.mivorio.dev811354.app968531;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would and opens the photo index from the dashboard. Each screen's
 * visible texts are printed and its screenshot is written to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class AppStart {

    @Test
    public void launcherOpensDashboardThenPhotoIndex() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher intent comes from the manifest, so this checks that Dashboard is the launch
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity dashboard = Screens.start(launch);
        assertTrue(dashboard instanceof Dashboard);
        show(dashboard, "dashboard");

        RecyclerView sections = (RecyclerView) dashboard.findViewById(R.id.recycler);
        sections.getChildAt(0).performClick();
        // The tap goes through Navigator; a recorded start shows the pending action ran.
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery201193.class.getName(), next.getComponent().getClassName());

        Activity index = Screens.start(next);
        // ImageLoader decodes off the main thread, so tiles may be blank until this wait ends.
        Screens.awaitImages(index.findViewById(R.id.recycler));
        show(index, "photo_index");
    }

    private static void show(Activity activity, String name) throws Exception {
        // Runs posted main-thread work, such as decoded images being set, before the view is read
        // and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + name + ": " + Screens.texts(root));

        // The decor view must already be laid out; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
