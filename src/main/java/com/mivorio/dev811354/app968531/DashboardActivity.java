/*
 * An abstract base activity for dashboard screens. Subclasses decide through the two abstract
 * hooks whether the action bar is hidden and whether a content ad is loaded. onCreate either hides
 * the bar or finds this activity's place in the list of activity class names, then notifies
 * AdBanner. The options menu adds a share action that is handled here, while other items go to
 * AppConfig first and then to the superclass.
 */
package com.mivorio.dev811354.app968531;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

@SuppressWarnings("deprecation")
public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView logoImage;
    int currentIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.hide();
            }
        } else {
            // Entries are relative to the package, so a match needs the package name and a dot in
            // front. Example: package "com.x" and entry "Main" match class "com.x.Main". With no
            // match currentIndex stays -1, and it is only looked up when the action bar is shown.
            if (currentIndex == -1) {
                String[] dashboardClasses = getActivityClassNames();

                String currentClass = getClass().getName();
                String classNameStart = getPackageName() + ".";

                for (int idx = 0, nsize = dashboardClasses.length; idx < nsize; idx++) {
                    if (currentClass.equals(classNameStart + dashboardClasses[idx])) {
                        currentIndex = idx;
                        break;
                    }
                }
            }
        }

        if (shouldShowContentAd()) {
            AdBanner.loadContentAd(this, findViewById(R.id.contentAdLayout));
        }

        AdBanner.onDashboardCreated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (logoImage != null) {
            logoImage.setImageDrawable(null);
            logoImage.setBackgroundDrawable(null);
            logoImage = null;
        }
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after the menu resource is inflated; it always shows in
        // the action bar with the share icon.
        MenuItem shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareMenuItem != null) {
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(BuildFlags.createShareIntent(this));
            return true;
        }

        // The superclass is asked only when AppConfig reports that it did not handle the item.
        return AppConfig.handleOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();
}
