/*
 * Robolectric tests of the two context-menu actions on a photo, from the grid and from the viewer:
 * saving a wallpaper copy and offering it in a set-as chooser, and sharing. The helpers read whole
 * streams, locate saved copies, long-press a view to pick a menu item, and take the chooser
 * started last to check the intent inside it. Saving needs the write-storage permission, so the
 * tests cover it granted up front, requested and then granted, and preceded by a rationale dialog.
 * The grid shares an asset URI served by FileAssetProvider, while the viewer shares through the
 * app's own provider authority.
 */
package com.mivorio.dev811354.app968531;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {

    /**
     * The one permission the save path needs; it is used for granting, for the expected request
     * and for the result callbacks.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String MEADOW = "Gallery201193/gallery_0/meadow.jpg";
    private static final String SUNSET = "Gallery201193/gallery_0/sunset.jpg";

    private static byte[] read(InputStream in) throws IOException {
        // try-with-resources closes the stream even when reading fails; readAllBytes needs Java 9
        // or later.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    private static File saved(String name) {
        // Copies go into a Gold Wallpaper folder of the public Pictures directory, so a saved file
        // is read back by name from there.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Gold Wallpaper/" + name);
    }

    /** Long-presses the view and picks an item of its context menu: 0 wallpaper, 1 share. */
    private static void contextMenuItem(View view, int item) {
        assertTrue(view.performLongClick());
        // The context menu appears as a list AlertDialog, so the item is picked on the latest
        // dialog.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
    }

    /** The intent inside the chooser that the activity started last. */
    private static Intent chosen(Activity activity, String action) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts, in order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static void assertSetAsOffered(Activity activity, String name, String asset) throws IOException {
        Intent setAs = chosen(activity, Intent.ACTION_ATTACH_DATA);
        assertEquals("image/*", setAs.getType());
        // The copy matches the asset byte for byte, so saving copies the file rather than
        // re-encoding a bitmap.
        assertArrayEquals(asset(asset), read(new FileInputStream(saved(name))));
    }

    @Test
    public void indexWallpaperSavesUniqueCopiesAndOffersSetAs() throws Exception {
        // Granting before the activity starts lets the save go ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        Gallery201193 index = Robolectric.setupActivity(Gallery201193.class);

        contextMenuItem(index.recyclerView.getChildAt(1), 0);
        assertSetAsOffered(index, "wallpaper.jpg", MEADOW);
        // A second save, with wallpaper.jpg already present, gets wallpaper1.jpg instead of
        // overwriting the first.
        contextMenuItem(index.recyclerView.getChildAt(1), 0);
        assertSetAsOffered(index, "wallpaper1.jpg", MEADOW);

        // Each copy is registered with the media store by its path.
        ContentResolver resolver = index.getContentResolver();
        // Insert 1 is the second save's; its DATA column holds the file's absolute path.
        assertEquals(saved("wallpaper1.jpg").getAbsolutePath(), shadowOf(resolver).getInsertStatements()
                .get(1).getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void indexWallpaperAsksForThePermissionAndGoesOnWhenGranted() throws Exception {
        // No permission is granted here, so the first save has to ask for it.
        Gallery201193 index = Robolectric.setupActivity(Gallery201193.class);

        contextMenuItem(index.recyclerView.getChildAt(1), 0);
        ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(WRITE, request.requestedPermissions);
        // Nothing is written while the request is pending.
        assertFalse(saved("wallpaper.jpg").exists());

        // Passes back the request code the app used; with the grant, the pending save runs and the
        // chooser is offered.
        index.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsOffered(index, "wallpaper.jpg", MEADOW);
    }

    @Test
    public void viewerWallpaperExplainsFirstWhenARationaleIsDue() throws Exception {
        // With a rationale due, the viewer shows an explanation dialog before it requests
        // anything.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE[0], true);
        Gallery201193_Content viewer = PhotoViewerTest.startViewer(2).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(viewer).getLastRequestedPermission());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handling is queued on the main looper, so the looper must run
        // before the request can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);

        viewer.onRequestPermissionsResult(2, WRITE, new int[] {PackageManager.PERMISSION_GRANTED});
        // SUNSET, because the viewer was opened at position 2.
        assertSetAsOffered(viewer, "wallpaper.jpg", SUNSET);
    }

    @Test
    public void indexSharesTheAssetThroughFileAssetProvider() throws Exception {
        Gallery201193 index = Robolectric.setupActivity(Gallery201193.class);

        contextMenuItem(index.recyclerView.getChildAt(1), 1);
        Uri stream = chosen(index, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        // The grid shares the asset path itself under the FileAssetProvider authority, without
        // saving a copy.
        assertEquals("content://com.mivorio.dev811354.app968531.provider.FileAssetProvider/" + MEADOW, stream.toString());

        ContentResolver resolver = index.getContentResolver();
        assertArrayEquals(asset(MEADOW), read(resolver.openInputStream(stream)));
        assertEquals("image/jpeg", resolver.getType(stream));
        // The query answers the openable columns: display name meadow.jpg, the last segment of the
        // path; a size equal to the asset's length; and the JPEG type.
        try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("meadow.jpg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(asset(MEADOW).length, cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
        }

        Uri missing = Uri.parse("content://com.mivorio.dev811354.app968531.provider.FileAssetProvider/missing.jpg");
        // A missing asset still gets a cursor, only without a size column.
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // No size column for an asset that cannot be opened.
            assertEquals(-1, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exception message names the whole URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }

    @Test
    public void viewerSharesACopyThroughFileProvider() throws Exception {
        Gallery201193_Content viewer = PhotoViewerTest.startViewer(2).get();

        contextMenuItem(PhotoViewerTest.page(viewer, 2).findViewById(R.id.photo), 1);
        Intent share = chosen(viewer, Intent.ACTION_SEND);
        // Read access travels with the intent, since the URI points into the app's own provider.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The viewer's URI uses the app's provider authority, not FileAssetProvider, yet yields
        // the sunset asset's exact bytes.
        assertEquals("com.mivorio.dev811354.app968531.provider", stream.getAuthority());
        assertArrayEquals(asset(SUNSET), read(viewer.getContentResolver().openInputStream(stream)));
    }
}
