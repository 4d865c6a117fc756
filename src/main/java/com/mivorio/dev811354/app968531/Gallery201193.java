package com.mivorio.dev811354.app968531;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * {@code Activity} for presenting the list of photos.
 */
public class Gallery201193 extends MivorioActivity implements OnItemClickListener {

    /**
     * Computed once at class load and shared with PhotoViewHolder, which uses these flags to
     * decide which menu entries exist.
     */
    private static boolean canSetWallpaper = !BuildFlags.isWallpaperDisabled();
    private static boolean canShare = true;

    private static MivorioActivity.BannerHelper activityHelper = new MivorioActivity.BannerHelper();

    int permissionRequestCode;
    private int selectedPosition;
    int categoryIndex = -1;
    private int pendingIndex = -1;
    /** Set this flag when we're finished with apply the wallpaper but
     * haven't yet received the wallpaper changed broadcast yet. */
    private boolean wallpaperPending = false;
    /** Receives wallpaper set event. */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    private int thumbWidth = 0;
    private int columnCount = 0;
    private int layoutMode = 1;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter photoAdapter;

    // Returns the activity title
    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery201193_activity_title);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    // Returns the appropriate layout to inflate for this activity
    @Override
    protected final void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A permission answer may arrive after the activity is recreated.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("SelectedPosition");
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This is paired with unregisterReceiver in onDestroy. The receiver lives for the whole
        // activity, so a broadcast arriving after setStream returns is still caught.
        registerReceiver(wallpaperReceiver, filter);

        // categoryIndex starts at -1, so it is always loaded from AppConfig in onCreate.
        if (categoryIndex == -1) {
            categoryIndex = AppConfig.getCategoryIndex(this);
        }

        initActivity();

        // Get a reference to the RecyclerView
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display
                    = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Thumbnails are a third of the shorter screen side, then widened so whole columns
            // fill the width exactly. At 1000x1800: min(333, 600) = 333, and 1000 / 333 = 3 with a
            // remainder, so there are 4 columns of 1000 / 4 = 250 pixels. At 1080x1920 the
            // division is exact, giving 3 columns of 360.
            thumbWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbWidth;
            // Add a column if the width isn't an exact multiple of the thumbnail width
            if (columnCount < ((double) display.getWidth() / thumbWidth)) {
                columnCount++;
            }
            thumbWidth = display.getWidth() / columnCount;

            // Use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // 0 = list, 1 = grid
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            photoAdapter = new PhotoAdapter(this, thumbWidth, this);

            // Spacing is added only for the grid layout. layoutMode is fixed at 1 here.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            // Set the RecyclerView adapter
            recyclerView.setAdapter(photoAdapter);
        }


        AdBanner.load(
                this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SelectedPosition", selectedPosition);
    }

    @Override
    protected final boolean isBannerEnabled() {
        return activityHelper.isBannerEnabled(this, "none");
    }


    @Override
    protected final boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdBanner.load(
                this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int pos = item.getItemId();
        // The item id carries the adapter position set in onCreateContextMenu. getAdapterPosition
        // gives RecyclerView.NO_POSITION when the holder had no bound position, so such items are
        // passed on.
        if (pos == RecyclerView.NO_POSITION) {
            // We don't know which menu item is selected.
            return super.onContextItemSelected(item);
        }

        // Group ids match those added in onCreateContextMenu: 1 is set-as-wallpaper and 3 is
        // share. Group 2 is consumed without any action.
        switch (item.getGroupId()) {
            case 1: {
                if (canSetWallpaper) {

                    // Check if we have write permission
                    permissionRequestCode = 2;
                    // The position is kept in a field because the permission answer arrives later
                    // in onRequestPermissionsResult, which reads it back. Request code 2 here and
                    // in the dialog must match case 2 there.
                    selectedPosition = pos;
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        applyWallpaper(selectedPosition);
                        return true;
                    }

                    // Handle the case where we have tried to set the wallpaper before and denied
                    // the required permissions.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String message = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only BUTTON_POSITIVE requests the permission. Any other button
                                // dismisses the dialog without asking.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery201193.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                }
                            }
                        };
                        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        return true;
                    }

                    // Make the permission request
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            2);
                }
                return true;
            }

            case 2:
                return true;

            case 3: {
                if (canShare) {
                    Intent shareIntent = getShareIntent(pos);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A denial leaves the wallpaper unchanged and shows no message.
                    applyWallpaper(selectedPosition);
                }
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The index must be a valid position in Gallery201193_photo_files. The adapter lists
     * Gallery201193_photo_index_files instead, so both arrays must hold the same photos in the
     * same order for a tapped thumbnail to match its photo.
     */
    private String getPhotoPath(int index) {
        final String[] fileNames
                = getResources().getStringArray(R.array.Gallery201193_photo_files);

        String photoPath = "";
        if (!"".equals(fileNames[index])) {
            String categoryPath = "Gallery201193/gallery_0/";
            photoPath = categoryPath + fileNames[index];
        }

        return photoPath;
    }

    /**
     * Sets the device wallpaper.
     *
     * @param pos The position the array resource file that contains the wallpaper image paths.
     */
    private void applyWallpaper(int pos) {
        if (!canSetWallpaper) {
            // We don't apply wallpaper here.
            return;
        }

        // On API 9 and above this branch is always taken. The direct setStream path below runs
        // only on older devices without WallpaperHelper support.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsSetAs()) {
            // We can use the stock apply-as-wallpaper feature.
            setAsWallpaper(pos);
            return;
        }

        String photoPath = getPhotoPath(pos);
        if (photoPath == "") {
            return;
        }

        try {
            // The flag is raised before setStream so that WallpaperReceiver matches the
            // ACTION_WALLPAPER_CHANGED broadcast that follows. It is cleared on failure so a later
            // change made elsewhere shows no success message.
            wallpaperPending = true;
            InputStream inputStream = getResources().getAssets().open(photoPath);
            WallpaperManager.getInstance(Gallery201193.this).setStream(inputStream);
            inputStream.close();
        } catch (IOException ioe) {
            wallpaperPending = false;
            Toast.makeText(
                    Gallery201193.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Set the specified photo as the wallpaper. If the common "Set as" chooser popup doesn't appear
     * on the device then it'll set the image as wallpaper via WallpaperHelper if available,
     * or via WallpaperManager.
     */
    private void setAsWallpaper(int pos) {
        if (!canSetWallpaper) {
            // We don't set the wallpaper here.
            return;
        }

        String photoPath = getPhotoPath(pos);
        if (photoPath == "") {
            return;
        }

        // This point is reached only when canSetWallpaper is true, so the copy is always made as a
        // wallpaper and named "wallpaper" plus the asset's extension.
        Uri photoUri = copyAssetToGallery(pos, canSetWallpaper);
        // The copied file's path is looked up in MediaStore so the chooser gets a content uri.
        // Without a media entry nothing is offered.
        Uri mediaUri = getMediaUri(
                this, new File(photoUri.getPath()));

        if (mediaUri == null) {
            return;
        }

        // Show the "Set as" chooser.
        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        setAsIntent.setDataAndType(mediaUri, "image/*");
        setAsIntent.putExtra("mimeType", "image/*");

        // The receiving app needs these grants to open the content uri.
        setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent chooser = Intent.createChooser(
                setAsIntent, getString(R.string.set_as_chooser_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // When no app handles ACTION_ATTACH_DATA, the code falls back to WallpaperHelper and then
        // to WallpaperManager.
        try {
            startActivity(chooser);
            return;
        } catch (ActivityNotFoundException noActivityFound) {
            // Fall through to setting wallpaper via wallpaper manager below.
        }

        // Try to set the wallpaper via WallpaperHelper first.
        if (WallpaperHelper.isAvailable()) {
            WallpaperHelper.setWallpaper(this);
            // We're not going to monitor if the wallpaper is set for this one.
            return;
        }

        // Uri not picked up in "Set as" so setting wallpaper via wallpaper manager.
        try {
            try {
                wallpaperPending = true;
                InputStream inputStream = getResources().getAssets().open(photoPath);
                WallpaperManager.getInstance(Gallery201193.this).setStream(inputStream);
                inputStream.close();
            } catch (IOException ioe) {
                wallpaperPending = false;
                Toast.makeText(
                        Gallery201193.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException nullEx) {
            // Bail out here.
        }
        return;
    }

    /**
     * Try to get a content uri for the given file from the media store. If no entry is found
     * and the file exists, a new one is created.
     *
     * @return a content uri for the file, or null if there is no entry and the file doesn't exist.
     */
    private static Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {BaseColumns._ID},
                Images.Media.DATA + "=? ",
                new String[] {filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(BaseColumns._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();
            return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }

        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    /**
     * Copies the resource asset at the given path to gallery.
     *
     * @param pos The position the array resource file that contains the photo path.
     * @param isWallpaper Flag indicating whether the asset is a wallpaper.
     * @return Uri to the copied resource asset. Returns null on failure.
     */
    private Uri copyAssetToGallery(int pos, boolean isWallpaper) {
        String photoPath = getPhotoPath(pos);
        if (photoPath == "") {
            return null;
        }

        Uri assetUri =  Uri.parse(photoPath);
        if (assetUri == null) {
            return null;
        }

        String fileName = assetUri.getLastPathSegment();
        // The extension keeps its dot. For example, "Gallery201193/gallery_0/sunset.png" gives
        // "sunset.png" and ".png", so a wallpaper copy is saved as "wallpaper.png".
        String fileExt = fileName.substring(fileName.lastIndexOf("."));

        String newFileName = fileName;
        String newFileExt = fileExt;
        if (isWallpaper) {
            newFileName = "wallpaper";
            if (fileName == null || "".equals(fileName)) {
                newFileExt = ".jpg";
            }
        } else if (fileName == null || "".equals(fileName)) {
            newFileName = "image";
            newFileExt = ".jpg";
        }

        File folder = null;
        // Get picture directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

            // Copies go to a "Gold Wallpaper" folder under the public Pictures directory, which
            // mkdirs creates on first use. Writing there is why WRITE_EXTERNAL_STORAGE is
            // requested before setting a wallpaper.
            folder = new File(Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_PICTURES), File.separator + "Gold Wallpaper");
        } else {
            String picDir = Environment.getExternalStorageDirectory() +
                    File.separator + "Pictures";
            folder = new File(picDir + File.separator + "Gold Wallpaper");
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String absolutePicDir = folder.getAbsolutePath();

        // Resolve the file name here. Avoid file name collision.
        // If file name collides, will rename the file with counter postfix to the filename.
        String filePath = uniqueFileName(absolutePicDir, newFileName, newFileExt);

        // Return no uri on failure
        if (filePath == null) {
            folder = null;
        }

        Uri uri = null;
        if (filePath != null) {
            uri = Uri.parse(filePath);
            if (uri != null) {
                folder = new File(uri.getPath());
            }
        }

        // Copy the photo resource file here.
        if (folder != null) {
            boolean resourceCopied = false;
            try {
                // openFd throws an IOException for assets stored compressed in the package. The
                // copy then counts as failed, no scan is requested and a partial copy is deleted,
                // but the uri is still returned.
                AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                Gallery201193.copyAssetFile(afd, folder);

                resourceCopied = true;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                folder.delete();
            }

            // Register the saved photo with the media scanner.
            if (resourceCopied) {
                final Intent registerIntent =
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(registerIntent);
            }
        }

        return uri;
    }

    /**
     * Resolve unique filename for saving files with the same filename.
     *
     * @param parentPath absolute path to directory where we'll be saving.
     * @param fileName filename of the file to be saved.
     * @param fileExt filename's extension.
     * @return file scheme uri string of the resolved path.
     */
    private static String uniqueFileName(String parentPath, String fileName, String fileExt) {
        String appendix = "";
        int n = 0;

        File parent = new File(parentPath);
        File file = new File(parent, fileName + appendix + fileExt);

        // Names count up from the bare name: wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg
        // and so on. A name that already exists is never picked.
        while(file.exists()) {
            n++;
            appendix = String.valueOf(n);
            file = new File(parent, fileName + appendix + fileExt);
        }

        return "file://" + parentPath + File.separator + fileName + appendix + fileExt;
    }

    /**
     * Copies the contents of the asset file to the given output file.
     *
     * @param afd The asset file to be copied.
     * @param file The destination file.
     */
    private static void copyAssetFile(AssetFileDescriptor afd, File file) throws IOException {
        FileInputStream fis = null;
        InputStream inputStream = null;

        OutputStream outputStream = null;

        try {
            byte[] buf = new byte[8192];
            int len;

            fis = afd.createInputStream();
            inputStream = new BufferedInputStream(fis);
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // Copies in 8 KB chunks until read returns -1 at the end of the asset.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw (ioe);
        } finally {
            try {
                // Make sure to close the file streams here.
                if (inputStream != null)  { inputStream.close(); }
                if (outputStream != null) { outputStream.close(); }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw (ioe);
            }
        }
    }

    /**
     * Generate an intent for sharing the specified photo. Will return null if sharing is
     * disabled or the photo path is empty.
     *
     * @param pos The position the array resource file that contains the photo path.
     * @return The intent for sharing the specified photo.
     */
    private Intent getShareIntent(int pos) {
        if (!canShare) {
            // We don't share the photo here.
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");

        String photoPath = getPhotoPath(pos);
        if (photoPath != "") {
            // The share uri is the provider authority followed by the asset path, e.g.
            // ".../FileAssetProvider/Gallery201193/gallery_0/sunset.png". The type is always
            // image/jpeg, whatever the extension.
            shareIntent
                    .putExtra(Intent.EXTRA_STREAM, Uri.parse(
                            "content://com.mivorio.dev811354.app968531.provider.FileAssetProvider/" + photoPath));
            String choiceTitle = getString(R.string.share_using);
            return Intent.createChooser(shareIntent, choiceTitle);
        }
        return null;
    }

    /**
     * Broadcast receiver that receives the wallpaper set event.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only wallpaper changes started here raise the toast. Clearing the flag makes each
            // change show it once.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }



    @Override
    public final void onPhotoSelected(int position) {
        Class<?> clazz = null;
        try {
            // Look up the photo content activity class
            clazz = Class.forName("com.mivorio.dev811354.app968531.Gallery201193_Content");
            Intent intent = new Intent(this, clazz);
            // If an instance already exists in the task, the activities above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The tapped adapter position is passed under "index_position".
            intent.putExtra("index_position", position);

            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
            return;
        }

    }

    /**
     * Provides thumbnail views for the photo files of the gallery.
     */
    public final static class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * Provide a reference to the type of views you're using
         */
        public final static class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnItemClickListener listener;

            public PhotoViewHolder(View view, int thumbSize, OnItemClickListener listener) {
                super(view);

                // Store this subclass callback for clicks (forwards clicks)
                this.listener = listener;

                view.setOnClickListener(this);
                // Setup the context menu if the feature is enabled.
                if (Gallery201193.canSetWallpaper || Gallery201193.canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                // Retrieve the thumbnail view and set it's dimensions
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // These params take effect only if the thumbnail's parent in index_grid_entry
                    // is a LinearLayout. Each thumbnail is a square of thumbSize.
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(imgParams);
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // This passes the adapter position, which is -1 if the holder is no longer
                    // bound.
                    int position = getAdapterPosition();
                    listener.onPhotoSelected(position);
                }
            }

            @Override
            public void onCreateContextMenu(
                    ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (Gallery201193.canSetWallpaper) {
                    // The adapter position is stored as the item id, which onContextItemSelected
                    // reads back as the photo index.
                    menu.add(1, position, 0,
                            R.string.photo_context_menu_wallpaper);
                }

                if (Gallery201193.canShare) {
                    menu.add(3, position, 0,
                            R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        private int thumbSize;

        private ImageLoader imageLoader = null;

        // Stores a list of all files
        int fileArrayId = R.array.Gallery201193_photo_index_files;
        String[] photoFiles;

        Resources resources;


        public PhotoAdapter(Context context, int thumbSize, OnItemClickListener clickListener) {

            inflater = LayoutInflater.from(context);

            imageLoader = ImageLoader.getInstance(context);

            resources = context.getResources();

            // Get the list of all photo paths in this category
            photoFiles = resources.getStringArray(fileArrayId);

            this.thumbSize = thumbSize;

            // Backup the click listener that will be needed upon creation of new views
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }


        /**
         * Create new views (invoked by the layout manager)
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(view, thumbSize, clickListener);
        }

        /**
         * Replace the contents of a view (called by the layout manager)
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Get element from your dataset at this position and replace the contents
            // of the view with that element

            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                // This uses the same folder prefix as getPhotoPath, so thumbnails and full photos
                // are found under one asset folder.
                String photoPath = "Gallery201193/gallery_0/" + photoFiles[position];

                ImageLoadRequest req = new ImageLoadRequest(photoHolder.thumbnail, photoPath);
                // The tag is set to the awaited path before the lookup. It is cleared only when a
                // bitmap comes back right away and is shown.
                photoHolder.thumbnail.setTag(photoPath);
                BitmapDrawable thisOne = imageLoader.getBitmap(photoPath, req);
                if (thisOne != null) {
                    photoHolder.thumbnail.setImageDrawable(thisOne);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        private OnItemClickListener clickListener;
    }
}
