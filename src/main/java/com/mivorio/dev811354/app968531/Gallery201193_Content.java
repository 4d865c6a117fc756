/*
 * Shows a fixed set of photo assets, listed in string-array resources, as swipeable pages, one
 * PhotoViewerFragment per page with its title and caption. The pager adapter builds fragments on
 * demand and keeps weak references by position, so the caption toggle can reach every page still
 * alive. Sharing copies the current asset into private storage and hands it out through a file
 * provider URI. Setting a wallpaper first checks the storage permission, then either streams the
 * asset to WallpaperManager or copies it to the public Pictures folder and offers it through an
 * ACTION_ATTACH_DATA chooser. A receiver registered in onCreate and removed in onDestroy reports
 * success, and the caption state survives recreation through the "CaptionState" bundle key.
 */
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery201193_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	/**
	 * Reports only wallpaper changes this screen started: applyWallpaper and setAsWallpaper set
	 * wallpaperPending before writing, and this clears it after one toast, so a change made
	 * elsewhere while nothing is pending shows nothing.
	 */
	class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ( wallpaperPending ) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	PhotoViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	int pendingIndex = -1;
	/**
	 * Set to 2 by requestWallpaper and passed back by the rationale dialog;
	 * onRequestPermissionsResult only acts on case 2, so the two must match.
	 */
	private int permissionRequestCode;
	/**
	 * Static, so one navigator is shared by every instance of this activity.
	 */
	private static MivorioActivity.UpNavigator navigator = new MivorioActivity.UpNavigator();
	
	@Override
	protected boolean handleUpNavigation() {
		return Gallery201193_Content.navigator.navigate(this, "none");
	}
	
	@Override
	protected int getThemeStyle() {
		// Forces the pinned variant of the two unpinned detail styles; any other style the base
		// returns is kept as is.
		int styleId = super.getThemeStyle();
		
		if ( styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage ) {
			styleId =  R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if ( styleId == R.style.DetailOverrides_UnpinnedNoImage ) {
			styleId = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return styleId;
	}
	
	@Override
	public String[] getActivityClassNames() { return getResources().getStringArray(R.array.activity_000_classes); }
	
	@Override
	protected String getActivityType() { return "Photo"; }
	
	@Override
	protected String getActivityTitle() { return getString(R.string.Gallery201193_activity_title); }
	
	@Override
	protected boolean isContentActivity() { return true; }
	
	@Override
	protected void setupLayout() { setContentView(R.layout.photo_main); }
	
	/**
	 * FragmentStatePagerAdapter drops off-screen fragments and keeps their saved state, so a
	 * page's fragment can disappear and come back through getItem.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Read from resources on each call; the files array alone decides how many pages
			// exist.
			return getResources().getStringArray(R.array.Gallery201193_photo_files).length;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Builds the asset path under the same folder prefix that getPhotoPath uses. The
			// titles and captions arrays must be at least as long as files, since all three are
			// indexed by the same position. The current captionsOn value is passed in, so a page
			// built after a toggle starts in the right state.
			Fragment fragment = null;
			
			Resources res = getResources();
			if ( res != null ) {
				String[] files = 
						res.getStringArray(R.array.Gallery201193_photo_files);
				String[] titles = 
						res.getStringArray(R.array.Gallery201193_photo_titles);
				String[] captions =
						res.getStringArray(R.array.Gallery201193_photo_captions);
				if ( files != null && titles != null && captions != null ) {
					String file = "Gallery201193/gallery_0/" + files[position]; //$NON-NLS-1$
					String title = titles[position];
					String caption = captions[position];
					
					fragment = PhotoViewerFragment.newInstance(file, title, caption, Gallery201193_Content.this.captionsOn, Gallery201193_Content.this.imageLoader);
				}
			}
			return fragment;
		}
		
		/**
		 * Weak references let a destroyed fragment be collected even though its position stays in
		 * the map; entries are cleared but never removed, so a lookup can find a reference whose
		 * get() is null.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			
			// Clearing after super detaches the page makes the caption loop in
			// onOptionsItemSelected skip it.
			WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
			if ( fragmentRef != null ) {
				fragmentRef.clear();
			}
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Super returns the fragment already held for this position or builds one through
			// getItem. The cast relies on getItem only producing PhotoViewerFragment, and any
			// older reference is cleared before the new one replaces it.
			Object object = super.instantiateItem(container, position);
			
			if ( object != null ) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)object;
				
				WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
				if ( fragmentRef != null ) { fragmentRef.clear(); }
				
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			
			return object;
		}
	}
	
	private boolean restorePosition = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initActivity();
		
		if (savedInstanceState != null) {
			// On recreation the saved caption state wins, with true if the key is missing; on a
			// fresh start the showCaptions setting is used.
			captionsOn = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsOn = showCaptions;
		}
		
		// Set before the adapter is attached, so fragments built later by getItem receive this
		// loader rather than null.
		this.imageLoader = ImageLoader.getInstance(this);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; registering twice or skipping the
		// unregister would break that pairing.
		registerReceiver(wallpaperReceiver, filter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = findViewById(R.id.pager);
		
		// Converts 16 dp to pixels for the gap between pages, e.g. 32 px at a density of 2.0.
		final int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		viewPager.setAdapter(pagerAdapter);
		// Page callbacks keep the captions of visible pages in step with captionsOn.
		viewPager.setOnPageChangeListener(this);
		
		if ( restorePosition ) {
			Bundle args = getIntent().getExtras();
			int index = -1;
			if (args != null) {
				// The caller may pass a starting page as "index_position"; -1, the default, leaves
				// the pager on its first page.
				index = args.getInt("index_position", -1);
			}

			if ( index != -1 ) {
				viewPager.setCurrentItem(index, false);
			}
		}
		
		AdBanner.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.AdPlacement.CONTENT);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public final void refreshAds() {
		super.refreshAds();
		
		AdBanner.loadBanner(this, findViewById(R.id.contentAdLayout), AdSettings.AdPlacement.CONTENT);
	}
	
	private boolean canSetWallpaper = !BuildFlags.isWallpaperDisabled();
	private boolean canShare = true;
	private boolean showCaptions = true;
	
	/**
	 * Returns null when sharing is off, the position has no file, or the copy fails. The asset is
	 * copied into the app's files folder under a name made of the current time in milliseconds
	 * plus the asset's extension, e.g. "sunset.png" becomes "<millis>.png", so repeated shares do
	 * not overwrite each other. The extension is cut at the last period, so each listed file name
	 * needs one.
	 */
	private Intent createShareIntent(int position) {
		Intent intent = null;
		
		if ( canShare ) {
			intent = new Intent(Intent.ACTION_SEND);
	    	intent.setType("image/*"); //$NON-NLS-1$
	    	
	    	String photoPath = getPhotoPath(position);
	    	if ( photoPath != "" ) {
		    	int period = photoPath.lastIndexOf("."); //$NON-NLS-1$
		    	String fileExt = photoPath.substring(period);
		
	        	final String destTitle = String.valueOf(System.currentTimeMillis()) + fileExt;
		        File destFile = new File(getFilesDir(), destTitle);
		        InputStream is = null;
		        FileOutputStream fileOutputStream = null;
				try {
					is = getAssets().open(photoPath);
		        
			        byte buffer[] = new byte[1024];
			        fileOutputStream = new FileOutputStream(destFile);
			        
			        while(true)
			        {
			            // read returns -1 at the end of the asset; stopping on 0 as well ends the
			            // copy on an empty read.
			            int i = is.read(buffer, 0, buffer.length);
			            if(i <= 0)
			                break;
			            fileOutputStream.write(buffer, 0, i);
			        }
			        
			        fileOutputStream.close();

			        is.close();
			        
			        // The authority is the package name plus ".provider", which must match the
			        // provider declared for the app; the read grant lets the receiving app open
			        // the URI.
			        Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", destFile); //$NON-NLS-1
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
				} catch (Exception e) {
					intent = null;
					// A failed copy still closes both streams.
					try {
						if ( is != null ) { is.close(); }
						if ( fileOutputStream != null ) { fileOutputStream.close(); }
					} catch (IOException ex) {}
				} 
	    	} else {
	    		intent = null;
	    	}
		}
		
		return intent;
	}
	
	private Intent createShareChooser(int position) {
		Intent intent = null;
		
		if ( canShare ) {
			intent = createShareIntent(position);
			if ( intent != null ) {
				// Wraps the send intent in a chooser titled with share_using, so the user always
				// picks the target app.
				intent = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		
		return intent;
	}
	
	private String getPhotoPath(int position) {
		Resources res = getResources();
		String[] files = res.getStringArray(R.array.Gallery201193_photo_files);
		// Returns "" for a position outside the array or an empty entry, e.g. position 3 with
		// three files gives ""; otherwise it applies the same folder prefix as getItem.
		return position < 0 || position >= files.length ? "" : !"".equals(files[position]) ? "Gallery201193/gallery_0/" + files[position] : ""; //$NON-NLS-1$
	}
	
	/**
	 * onCreate overwrites this from the saved state or showCaptions, so this initial value only
	 * matters before onCreate runs.
	 */
	private boolean captionsOn = showCaptions;

	private ImageLoader imageLoader = null;
	
	private void updateFragment(int index, boolean visible, boolean smooth) {
		// The range check makes the position + 1 call from onPageScrolled a no-op on the last
		// page.
		if ( index >= 0 && index < pagerAdapter.getCount() ) {
			// Returns the fragment the adapter already holds for this index, or builds one through
			// getItem.
			Object item = pagerAdapter.instantiateItem(viewPager, index);
			if ( item != null ) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)item;
				fragment.setCaptionVisible(visible, smooth);
			}
		}
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, the current page and the next one are both on screen, so both get the
		// current caption state without animation.
		updateFragment(position, captionsOn, false);
		updateFragment(position + 1, captionsOn, false);
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.activePage = null;
		updateFragment(position, captionsOn, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// Captions and wallpaper items come from the menu resource and are removed when their
		// feature is off; share is added in code and forced onto the action bar with an icon.
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if ( menu != null ) {
			if ( this.showCaptions == false ) {
				menu.removeItem(R.id.captions);
			}
			if ( this.canSetWallpaper == false ) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (this.canShare) {
			MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (share != null) {
				share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.captions:			
			// Only the current page animates the change. The loop reaches other pages through the
			// weak references, so only fragments still alive are touched; pages built later pick
			// up captionsOn in getItem.
			this.captionsOn = !this.captionsOn;

			final int currentPosition = viewPager.getCurrentItem();
            // Ensure the current fragment's options match the current state.
            updateFragment(currentPosition, this.captionsOn, true);
            // Show the desired caption status for all loaded fragments.
			for( int i = 0; i < pagerAdapter.getCount(); ++i ) {
				Fragment loaded = null;
				WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
				if ( fragmentRef != null ) {
					loaded = fragmentRef.get();
				}
				PhotoViewerFragment fragment = (PhotoViewerFragment)loaded;
				if ( i != currentPosition ) {
					if ( fragment != null ) {
						fragment.setCaptionVisible(this.captionsOn, false);
					}
				}
			}
			return true;
		case R.id.set_as_wallpaper:
			requestWallpaper();
			return true;
		case R.id.share:
			// Shares the page on screen; a null chooser, for example after a failed copy, silently
			// does nothing.
			Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
			if ( shareChooser != null ) {
				startActivity(shareChooser);
			}
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	private void requestWallpaper() {
		// When the permission is already granted the wallpaper is applied at once to the current
		// page. Otherwise the system request, direct or after the rationale dialog, uses code 2,
		// and the result arrives in onRequestPermissionsResult.
		this.permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				showPermissionDialog(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Both dialog buttons share this listener, so only the positive
								// one asks for the permission; cancel simply drops the request.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Gallery201193_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											permissionRequestCode);
								}
							}
						});
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			applyWallpaper(viewPager.getCurrentItem());
		}
	}
	private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
		// The same listener serves the OK and Cancel buttons, so it must check which button was
		// pressed.
		new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// The wallpaper goes to the page showing when the result arrives, which may differ from
		// the page shown when it was requested.
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(viewPager.getCurrentItem());
				}
				return;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// Items are told apart by group id (1 wallpaper, 3 share) with item id 0 for both, which
		// onContextItemSelected relies on.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		if ( canSetWallpaper ) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if ( canShare ) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {		
		// The target page is the pager's current one, not anything taken from the menu info.
		int position = viewPager.getCurrentItem();
		if ( position != -1 ) {
			switch( item.getGroupId() ) {
			// Each case checks its flag again, since group ids alone do not show whether the
			// feature is enabled.
			case 1:
				if ( canSetWallpaper ) {
					requestWallpaper();
				}
				break;
			// Group 2 is accepted and consumed but does nothing.
			case 2:
				break;
			case 3:
				if ( canShare ) {
					Intent intent = createShareChooser(position);
					if ( intent != null ) {
						startActivity(intent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	private void applyWallpaper(int position) {
		if ( this.canSetWallpaper ) {
			// Only before Gingerbread and without attach-data support is the asset streamed
			// straight into WallpaperManager; every other case goes through setAsWallpaper and the
			// system chooser.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsAttachData()) {
				String photoPath = getPhotoPath(position);
		        if ( photoPath != "" ) {
		        	try {
		        		// Set before setStream so the wallpaper-changed broadcast it triggers
		        		// shows the success toast; reset on failure so a later unrelated change
		        		// does not.
		        		wallpaperPending = true;
		        		
		        		InputStream is = getResources().getAssets().open(photoPath);
			    		WallpaperManager wpm = WallpaperManager.getInstance(this);

			    		wpm.setStream(is);
			    		is.close();
			    	} catch (IOException ex) {
			    		wallpaperPending = false;
			    		
			    		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			    	}
		        }
			} else {
				setAsWallpaper(position);
			}
		}
	}
	
	/**
	 * Copies the asset into the public gallery, finds or creates its MediaStore entry and offers
	 * it to apps that accept ACTION_ATTACH_DATA. The NEW_TASK flag starts the chooser in its own
	 * task.
	 */
	private void setAsWallpaper(int position) {
		if ( canSetWallpaper ) {
			String photoPath = getPhotoPath(position);
			if ( photoPath != "" ) {
		        Uri fileUri = copyAssetToGallery(position, canSetWallpaper);
		        Uri mediaUri = getMediaUri(this, new File(fileUri.getPath()));
		        if ( mediaUri != null ) {
		        	Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		        	intent.setDataAndType(mediaUri, "image/*"); //$NON-NLS-1$
		        	intent.putExtra("mimeType", "image/*"); //$NON-NLS-1$
		        	intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		        	
		        	intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	
		        	try {
		        		startActivity(intent);
		        	} catch ( ActivityNotFoundException ex ) {
		        		// With no app to take the image, the system wallpaper picker is tried, and
		        		// failing that the asset is streamed directly, as in applyWallpaper.
		        		if ( WallpaperHelper.canOpenPicker() ) {
		        			WallpaperHelper.openPicker(this);
		        		} else {
		        			try {
						        if ( photoPath != "" ) {
						        	try {
						        		wallpaperPending = true;
						        		
						        		InputStream is = getResources().getAssets().open(photoPath);
							    		WallpaperManager wpm = WallpaperManager.getInstance(this);
		
							    		wpm.setStream(is);
							    		is.close();
							    	} catch (IOException ex2) {
							    		wallpaperPending = false;
							    		
							    		Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							    	}
						        }
		        			} catch ( NullPointerException ex2 ) {}
		        		}
		        	}
		        }
			}
		}
	}
	
	/**
	 * A single instance, so the same object registered in onCreate is the one removed in
	 * onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	private boolean wallpaperPending = false;

	/**
	 * Looks up the image by its absolute path in the DATA column; a match becomes a content URI
	 * from its _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. Without a match, a new row is
	 * inserted if the file exists, and null is returned if it does not.
	 */
	private static Uri getMediaUri(Context context, File imageFile) {
		String imageFilePath = imageFile.getAbsolutePath();
	    Cursor cursor = context.getContentResolver().query(
	            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	            new String[] { MediaStore.Images.Media._ID },
	            MediaStore.Images.Media.DATA + "=? ",
	            new String[] { imageFilePath }, null);

	    if (cursor != null && cursor.moveToFirst()) {
	        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	        cursor.close();
	        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	        return Uri.withAppendedPath(baseUri, "" + id); //$NON-NLS-1$
	    } else {
	        if (cursor != null) {
	            cursor.close();
	        }
	        if (imageFile.exists()) {
	            ContentValues values = new ContentValues();
	            values.put(MediaStore.Images.Media.DATA, imageFilePath);

	            return context.getContentResolver().insert(
	                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        } else {
	            return null;
	        }
	    }
	}
	
	private Uri copyAssetToGallery(int position, boolean isWallpaper) {
		String photoPath = getPhotoPath(position);
		if ( photoPath != "" ) {
			Uri fileUri = Uri.parse(photoPath);
			if ( fileUri != null ) {
				String fileTitle = "";
				String fileExt = "";
				String fileName = fileUri.getLastPathSegment();
				int period = fileName.lastIndexOf("."); //$NON-NLS-1$
				fileExt = fileName.substring(period);
				if ( isWallpaper ) {
					fileExt = ".jpg"; //$NON-NLS-1$
					fileTitle = "wallpaper"; //$NON-NLS-1$
	
				    if (fileName != null && !"".equals(fileName)) {
				    	period = fileName.lastIndexOf("."); //$NON-NLS-1$
				    	fileExt = fileName.substring(period);
				    	fileTitle = "wallpaper"; //$NON-NLS-1$
				    }
				} else {
					fileTitle = fileName;
					if (fileName == null || "".equals(fileName)) {
						fileTitle = "image"; //$NON-NLS-1$
						fileExt = ".jpg"; //$NON-NLS-1$
					}
				}
				
				File dir = null;
				// Uses the public Pictures folder on API 8 and later, and builds the same path by
				// hand on older releases.
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO ) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Gold Wallpaper"); //$NON-NLS-1$
				} else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Gold Wallpaper"); //$NON-NLS-1$
				}
				
				if ( !dir.exists() ) {
					dir.mkdirs();
				}
				
				String originalPath = dir.getAbsolutePath();
				String uniqueName = null;
	
				if ( originalPath != null ) {
					uniqueName = uniqueFileName(originalPath, fileTitle, fileExt);
				}
				
				Uri contentUri = null;
				File outputFile = null;
				if ( uniqueName != null ) {
					contentUri = Uri.parse(uniqueName);
					if ( contentUri != null ) {
						outputFile = new File(contentUri.getPath());
					}
				}
				
				if ( outputFile != null ) {
					try {
						// openFd needs the asset stored uncompressed in the package. A failed copy
						// is logged and its partial file deleted, and the URI is still returned.
						copyAssetFile(getResources().getAssets().openFd(photoPath), outputFile);
	
	    	    		// Asks the media scanner to index the new file so it appears in gallery
	    	    		// apps.
	    	    		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
					}  catch (IOException ex) {
						ex.printStackTrace();
						outputFile.delete();
					}
				}
				
				return contentUri;
			}
		} 
		return null;
	}
	
	private static String uniqueFileName(String path, String fileTitle, String ext)
	{
		String result = fileTitle + ext;
		File file = new File(path, result);
		
		int nameCount = 0;
		while(file.exists()) {
			nameCount++;
			
			result = fileTitle + nameCount + ext;
			file = new File(path, result);
		}
		
		return "file://" + path + File.separator + result; //$NON-NLS-1$
	}
	
	private static void copyAssetFile(AssetFileDescriptor srcFd, File dstFile ) throws IOException {
	    InputStream in = null;
	    OutputStream out = null;
	    
	    try {
	      // Copies in 8 KiB chunks through buffered streams; any read or write error is printed
	      // and rethrown after the finally block closes the streams.
	      byte[] buffer = new byte[8*1024];
	      int len;

	      in = new BufferedInputStream(srcFd.createInputStream());
	      out = new BufferedOutputStream(new FileOutputStream(dstFile));

	      while ((len = in.read(buffer)) != -1) {
	        out.write(buffer, 0, len);
	      }
	    } catch (IOException ex) {
	    	ex.printStackTrace();
	    	throw ex;
	    } finally {
	    	try {
	    		if ( in != null ) {
	    			in.close();
	    		}
	    		if ( out != null ) {
	    			out.close();
	    		}
	    	} catch (IOException ex) {
	    		ex.printStackTrace();
	    		throw ex;
	    	}
	    }
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		if ( savedInstanceState != null ) {
			// Written under the same key that onCreate and onRestoreInstanceState read.
			savedInstanceState.putBoolean("CaptionState", captionsOn);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    // Check whether we're recreating a previously destroyed instance
	    if (savedInstanceState != null) {
	        // Set before super so the state is in place before the base class restores its views.
	        captionsOn = savedInstanceState.getBoolean("CaptionState", true);
	    }
	    
		super.onRestoreInstanceState(savedInstanceState);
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
}
