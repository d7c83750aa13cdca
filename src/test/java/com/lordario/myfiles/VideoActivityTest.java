/*
 * Robolectric tests drive the video screen against fake media rows. Before each test, three videos
 * are registered and the activity is built. Each test then checks one area: the list and its
 * search, opening a video, the item menu, multi-select sharing and deletion, or a search or exit
 * while the list first loads. Each test ends by clearing isRunning on whichever activity the field
 * then holds.
 */
package com.lordario.myfiles;

import static com.lordario.myfiles.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.activities.VideoActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The video screen: listing, opening, sorting, searching, sharing and deleting videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    VideoActivityNew activity;
    RecyclerView list;
    File trip;

    /**
     * Rows are added in name order with sizes 2048, 4096 and 6144 bytes and modification values
     * 100 to 102, and the list assertions expect that same order.
     */
    @Before
    public void videos() throws Exception {
        MediaRows.register();
        String[] names = {"trip.mp4", "party.mp4", "demo.mp4"};
        for (int i = 0; i < names.length; i++) {
            File f = file("Movies/" + names[i], 2048 * (i + 1));
            // Only the first file is kept, so the delete tests can check whether trip.mp4 is still
            // on disk.
            if (i == 0) trip = f;
            MediaRows.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_display_name", names[i], "duration", 5000,
                    "_data", f.getPath(), "date_modified", 100 + i);
        }
        // The activity is built only after all three rows exist, so its first load sees them.
        activity = Robolectric.buildActivity(VideoActivityNew.class).setup().get();
        list = list(activity);
    }

    @After
    public void stop() {
        activity.isRunning = false;
    }

    @Test
    public void noVideosGiveAnEmptyList() throws Exception {
        // The setup's activity is stopped and the rows are registered again before a second
        // activity is built, and that activity is expected to list nothing.
        activity.isRunning = false;
        MediaRows.register();
        activity = Robolectric.buildActivity(VideoActivityNew.class).setup().get();
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void listsVideosSearchesAndOpens() {
        assertEquals("Video", activity.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("trip.mp4", "party.mp4", "demo.mp4"), texts(list, R.id.txt_chapters));
        // The upper-case query still matches party.mp4, so the filter ignores case.
        search(activity, "PAR");
        assertEquals(Arrays.asList("party.mp4"), texts(list, R.id.txt_chapters));
        // After filtering, child 0 is the only match, party.mp4.
        list.getChildAt(0).performClick();
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // The video goes out as a content URI under the app's provider authority, not as a raw
        // file path.
        assertEquals("com.lordario.myfiles.Util.provider", view.getData().getAuthority());
    }

    @Test
    public void itemMenuShowsDetailsWarnsOfflineAndDeletes() {
        detailsShareOfflineDelete(list, 0, "trip.mp4");
        assertFalse(trip.exists());
        // Deleting removes the media row as well as the file, so three rows become two.
        assertEquals(2, MediaRows.count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        assertEquals(Arrays.asList("party.mp4", "demo.mp4"), texts(list, R.id.txt_chapters));
    }

    @Test
    public void aSearchBeforeTheListLoadsLeavesTheLoadToFinish() throws Exception {
        // The search typed during the load must not cut the list short: all three rows still
        // arrive.
        VideoActivityNew early = searchDuringTheLoad(Robolectric.buildActivity(VideoActivityNew.class));
        assertEquals(3, list(early).getAdapter().getItemCount());
        early.isRunning = false;
    }

    @Test
    public void leavingDuringTheLoadEndsItAndTheBannerPoller() throws Exception {
        assertBannerLeftAlone(leaveDuringTheLoad(Robolectric.buildActivity(VideoActivityNew.class)));
    }

    @Test
    public void aCancelledDeleteLeavesItsVideoWhenAnotherIsDeleted() {
        // The cancelled delete must leave trip.mp4 in place while party.mp4 is removed.
        cancelOneDeleteThenDeleteAnother(list);
        assertTrue(trip.exists());
        assertFalse(new File(trip.getParentFile(), "party.mp4").exists());
        assertEquals(Arrays.asList("trip.mp4", "demo.mp4"), texts(list, R.id.txt_chapters));
    }

    @Test
    public void multiSelectSharesAllAndWarnsWhenNothingIsChosen() {
        // A long press selects one row, so the title reads 1, and the checkbox then selects all
        // three.
        longPress(list, 1);
        assertEquals("1", activity.mActionMode.getTitle().toString());
        activity.chkbox.performClick();
        assertEquals("3", activity.mActionMode.getTitle().toString());
        activity.context_menu.performIdentifierAction(R.id.action_share, 0);
        confirm();
        assertEquals(3, sentStreams(activity).size());
        // Sharing ends action mode and leaves the field null.
        assertEquals(null, activity.mActionMode);

        longPress(list, 1);
        // Tapping the only selected row deselects it, so delete finds nothing chosen and only
        // shows the toast.
        tap(list, 1);
        activity.context_menu.performIdentifierAction(R.id.action_delete, 0);
        assertEquals("Select a file to delete", ShadowToast.getTextOfLatestToast());
        assertTrue(trip.exists());
    }

    @Test
    public void aLongPressWhileSearchingSharesTheShownVideo() {
        // The filter puts demo.mp4 at position 0, and the shared URI must name that file rather
        // than the first row of the unfiltered list.
        search(activity, "dem");
        longPress(list, 0);
        activity.context_menu.performIdentifierAction(R.id.action_share, 0);
        confirm();
        assertEquals("Share Video!", shadowOf(activity).peekNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("demo.mp4", ((Uri) sentStreams(activity).get(0)).getLastPathSegment());
    }

    @Test
    public void itemMenuDeleteAfterAMultiDeleteDropsTheVideoItWasOpenedOn() {
        longPress(list, 0);
        activity.context_menu.performIdentifierAction(R.id.action_delete, 0);
        confirm();
        // After the first delete the list is party.mp4 then demo.mp4, so row 1 is demo.mp4, and
        // removing it leaves only party.mp4 in both the list and the rows.
        itemMenu(list, 1, 2);
        press(R.id.btn_okay);
        assertEquals(Arrays.asList("party.mp4"), texts(list, R.id.txt_chapters));
        assertTrue(MediaRows.rows.get(0).getAsString("_data").endsWith("party.mp4"));
    }
}
