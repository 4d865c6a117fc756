/*
 * Robolectric tests of the photo viewer activity, which pages through the photos. startViewer
 * opens the viewer at a position through the index_position extra. page reaches the view of a
 * loaded page through the adapter's fragmentRefs, and WallpaperShareTest uses both helpers. The
 * tests cover the opening page's texts, the captions menu item across loaded pages and across
 * recreation, aspect-ratio measuring of the photo, and the Up item.
 */
package com.mivorio.dev811354.app968531;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    /**
     * Returns the controller rather than the activity so that a test can recreate it; setup
     * creates, starts and resumes the activity and makes it visible.
     */
    static ActivityController<Gallery201193_Content> startViewer(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery201193_Content.class)
                .putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery201193_Content.class, intent).setup();
    }

    static View page(Gallery201193_Content viewer, int position) {
        // Works only for a position whose page fragment the adapter has already recorded in
        // fragmentRefs.
        Fragment page = viewer.pagerAdapter.fragmentRefs.get(position).get();
        return page.getView();
    }

    private static int captionVisibility(Gallery201193_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_layout).getVisibility();
    }

    @Test
    public void opensAtThePositionWithThatPhotosTitleAndCaption() {
        Gallery201193_Content viewer = startViewer(2).get();

        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("Sunset", ((TextView) page(viewer, 2).findViewById(R.id.title)).getText().toString());
        assertEquals("An orange evening sky, square.",
                ((TextView) page(viewer, 2).findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void captionsItemTogglesEveryLoadedPageAndTheStateSurvivesRecreation() {
        ActivityController<Gallery201193_Content> controller = startViewer(1);
        Gallery201193_Content viewer = controller.get();
        assertEquals(View.VISIBLE, captionVisibility(viewer, 1));

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // With the viewer at position 1, positions 0 to 2 are all expected to be loaded, and the
        // toggle must reach each of them, not only the current page.
        for (int position = 0; position <= 2; position++) {
            assertEquals(View.GONE, captionVisibility(viewer, position));
        }

        // recreate destroys the activity and builds a new one from its saved instance state. A
        // caption that is still hidden therefore shows that the setting was saved and restored;
        // the second click then shows captions again on every page.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, captionVisibility(viewer, 1));
        shadowOf(viewer).clickMenuItem(R.id.captions);
        for (int position = 0; position <= 2; position++) {
            assertEquals(View.VISIBLE, captionVisibility(viewer, position));
        }
    }

    @Test
    public void photoFitsInsideThePageAtItsAspectRatio() throws Exception {
        Gallery201193_Content viewer = startViewer(1).get();
        View page = page(viewer, 1);
        // Waits for the photo's drawable, which the aspect-ratio measuring below needs.
        Screens.awaitImages(page);
        // Measuring the page directly at exactly 320x400 keeps the photo's size independent of the
        // test screen.
        page.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));

        // meadow.jpg is 640x400: fitted into 320x400 it is 320x200.
        View photo = page.findViewById(R.id.photo);
        assertEquals(320, photo.getMeasuredWidth());
        assertEquals(200, photo.getMeasuredHeight());

        // A capped copy whose ancestor id is not among its ancestors is measured uncapped.
        AspectRatioImageView capped = new AspectRatioImageView(viewer, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectFlags, "width|height")
                .addAttribute(R.attr.aspectParentId, "@id/caption")
                .addAttribute(R.attr.aspectWidthRatio, "0.5").build());
        // Shares the photo's 640x400 drawable, so getting the same 320x200 shows that the 0.5
        // width ratio was not applied.
        capped.setImageDrawable(((ImageView) photo).getDrawable());
        ((ViewGroup) page).addView(capped);
        page.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(320, capped.getMeasuredWidth());
        assertEquals(200, capped.getMeasuredHeight());
    }

    @Test
    public void upLeavesTheViewer() {
        Gallery201193_Content viewer = startViewer(0).get();

        shadowOf(viewer).clickMenuItem(android.R.id.home);
        // The Up item finishes the viewer.
        assertTrue(viewer.isFinishing());
    }
}
