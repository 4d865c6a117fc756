package com.mivorio.dev811354.app968531;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's image loader: decodes asset photos off the main thread and keeps them in a memory
 * cache.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final Resources resources;
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Sized in kilobytes: an eighth of the memory the VM may use.
    private final LruCache<String, BitmapDrawable> cache
            = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String path, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount() / 1024;
        }
    };

    private ImageLoader(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after starting to decode it. The decoded image is shown
     * only if the request's view still waits for it (its tag equals the request's path); the tag
     * is then cleared. An asset that cannot be read leaves the view as it is.
     */
    public BitmapDrawable getBitmap(final String path, final ImageLoadRequest request) {
        BitmapDrawable cached = cache.get(path);
        if (cached != null) {
            return cached;
        }

        decoder.execute(() -> {
            Bitmap bitmap;
            try (InputStream in = resources.getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return;
            }
            if (bitmap == null) {
                return;
            }

            final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            mainHandler.post(() -> {
                cache.put(path, drawable);
                if (request.path.equals(request.imageView.getTag())) {
                    request.imageView.setImageDrawable(drawable);
                    request.imageView.setTag(null);
                }
            });
        });
        return null;
    }
}
