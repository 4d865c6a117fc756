/*
 * A content provider that serves files bundled in the app's assets, mapping a URI path without its
 * leading slash to an asset path. query returns one row with the name, the size when known and a
 * fixed JPEG mime type. The two open methods return an asset file descriptor or throw
 * FileNotFoundException with a localized message. Insert, update, delete and openFile do nothing
 * and return 0 or null, and getType reports image/jpeg for every URI.
 */
package com.mivorio.dev811354.app968531;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        // The asset manager is fetched once here and reused by every query and open call.
        assetManager = getContext().getAssets();

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Drops the leading slash, so the path "/img/a.jpg" becomes the asset path "img/a.jpg".
        String assetPath = uri.getPath().substring(1);

        long fileLength = 0;
        if (assetPath != null) {
            try {
                // openFd only works for assets stored uncompressed; if it throws, the length stays
                // 0.
                AssetFileDescriptor fd = assetManager.openFd(assetPath);
                if (fd != null) {
                    fileLength = fd.getLength();

                    try {
                        fd.close();
                    } catch (IOException e) {
                        // Do nothing.
                    }
                }
            } catch (IOException e) {
                // Do nothing.
            }
        }

        String nameColumn = MediaStore.MediaColumns.DISPLAY_NAME;
        String sizeColumn = MediaStore.MediaColumns.SIZE;
        String mimeTypeColumn = MediaStore.MediaColumns.MIME_TYPE;
        String dataColumn = MediaStore.MediaColumns.DATA;

        // When the length is 0 the SIZE column is left out rather than reported as 0, and an empty
        // asset looks the same as one that could not be opened.
        String[] queryColumns = fileLength == 0 ? new String[] { nameColumn, mimeTypeColumn, dataColumn }
                : new String[] { nameColumn, sizeColumn, mimeTypeColumn, dataColumn };
        MatrixCursor cursor = new MatrixCursor(queryColumns);

        if (fileLength == 0) {
            // The display name and the data column both carry the URI's last path segment.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment()});
        }

        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // The caller owns the returned descriptor and must close it.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        try {
            // The mime filter and options are ignored, so this returns the same descriptor
            // openAssetFile would.
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    private static String buildErrorMessage(Uri uri) {
        // Uses the application's context so the static helper can load the string resource, with
        // the URI formatted into the message.
        Context context = MivorioApplication.getAppContext();

        return context.getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Reads are served by the two overridden asset-file methods, so they do not reach this
        // method.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
