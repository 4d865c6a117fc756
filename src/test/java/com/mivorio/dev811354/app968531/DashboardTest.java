/*
 * Exercises the dashboard on a 1080dp by 1920dp screen at mdpi, where a dp is a pixel. It checks
 * the section tiles and their labels, the share and about menu items, and how
 * ColumnGridLayoutManager settles its span count once a list has a width.
 */
package com.mivorio.dev811354.app968531;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class DashboardTest {

    @Test
    public void listsTheSectionsByLabelAndOpensOne() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        RecyclerView sections = (RecyclerView) dashboard.findViewById(R.id.recycler);

        // One tile is expected, labelled from the manifest entry of Gallery201193.
        assertEquals(1, sections.getChildCount());
        assertEquals("Photos", ((TextView) sections.getChildAt(0)).getText().toString());
        assertEquals(-1, dashboard.currentIndex);
        // The click runs through Navigator, which must end in a start of Gallery201193.
        sections.getChildAt(0).performClick();
        assertEquals(Gallery201193.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareItemSharesTheAppsStoreLink() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);

        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // createShareIntent wraps the ACTION_SEND intent in a chooser, which carries it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The store link ends with the package name after id=.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.mivorio.dev811354.app968531"));
    }

    @Test
    public void aboutShowsTheVersionAndOtherItemsGoToSuper() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);

        // An item other than about must fall through and show no dialog.
        assertFalse(dashboard.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(dashboard).clickMenuItem(R.id.about);
        // Runs pending main-thread work so the dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is about_version filled in with the package's versionName.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Checks both a first layout and a reattach of the same list.
     */
    @Test
    public void columnsFollowTheScreenWidthOnceTheListIsLaidOut() {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        RecyclerView sections = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // The dashboard's list is as wide as the screen: the preferred 2 columns stay.
        assertEquals(2, ((GridLayoutManager) sections.getLayoutManager()).getSpanCount());

        // Screen 1080, preferred 2, list 2000: 4 columns (calculateSpanCount's comment). The list
        // has no width when attached, so the count is worked out after its layout.
        RecyclerView wide = new RecyclerView(dashboard);
        // The same manager type as the activity's grids, with 2 as the preferred count.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(dashboard, 2);
        wide.setLayoutManager(manager);
        FrameLayout root = new FrameLayout(dashboard);
        // A fixed 2000-pixel width, since at mdpi a dp is a pixel, while the screen is 1080.
        root.addView(wide, new FrameLayout.LayoutParams(2000, 100));
        dashboard.setContentView(root);
        // Idling lets the layout pass run, which is when the width is known.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.getSpanCount());

        // Attached again, the list keeps 4 columns: the count starts from the preferred 2 again.
        root.removeView(wide);
        root.addView(wide, new FrameLayout.LayoutParams(2000, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, manager.getSpanCount());
    }
}
