/*
 * Tests the music screen against MediaRows. Three songs are seeded, Beta, Alpha and Cello, each
 * with a real file of 3000, 6000 and 9000 bytes. Each test stores a sort preference before
 * starting the activity, because the screen reads it when it starts, and then waits for the list
 * through Screens.list. From the orders asserted, "descend" gives Cello, Beta, Alpha and the empty
 * preference gives Alpha, Beta, Cello. The teardown clears isRunning on whichever activity a test
 * started.
 */
package com.lordario.myfiles;

import static com.lordario.myfiles.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.activities.MusicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The music screen: listing, opening, sorting, searching, sharing and deleting songs. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    MusicActivity activity;
    /**
     * Beta's file, kept so tests can check it was deleted from disk or left in place.
     */
    File beta;

    @Before
    public void songs() throws Exception {
        MediaRows.register();
        String[] titles = {"Beta", "Alpha", "Cello"};
        for (int i = 0; i < titles.length; i++) {
            // Beta gets 3000 bytes. The details dialog then reports "2 KB", because 3000 / 1024
            // rounds down to 2.
            File f = file("Music/" + titles[i] + ".mp3", 3000 * (i + 1));
            if (i == 0) beta = f;
            MediaRows.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "title", titles[i], "duration", 1000, "_data", f.getPath(),
                    "album_id", i + 1, "date_added", 100 + i, "is_music", 1);
        }
    }

    RecyclerView open(String sort) throws Exception {
        // Written before buildActivity, because the sorting is read when the screen starts.
        new MyFilesPreference(RuntimeEnvironment.getApplication()).setSorting(sort);
        activity = Robolectric.buildActivity(MusicActivity.class).setup().get();
        return list(activity);
    }

    @After
    public void stop() {
        if (activity != null) activity.isRunning = false;
    }

    @Test
    public void listsSongsInTheStoredOrderSearchesAndOpens() throws Exception {
        RecyclerView list = open("descend");
        assertEquals(Arrays.asList("Cello", "Beta", "Alpha"), texts(list, R.id.txt_chapters));
        // Every cursor the screen opened on the audio table has been closed by the time the list
        // is shown.
        assertTrue(MediaRows.allClosed(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        // "AL" matches only Alpha, so the filter ignores case.
        search(activity, "AL");
        assertEquals(Arrays.asList("Alpha"), texts(list, R.id.txt_chapters));
        list.getChildAt(0).performClick();
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        // The opened song is passed as a content URI under the app's file provider authority, not
        // as a file path.
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.lordario.myfiles.Util.provider", view.getData().getAuthority());
    }

    @Test
    public void itemMenuShowsDetailsWarnsOfflineAndDeletes() throws Exception {
        // The empty preference lists by title, Alpha, Beta, Cello, so position 1 is Beta.
        RecyclerView list = open("");
        detailsShareOfflineDelete(list, 1, "Beta");
        assertFalse(beta.exists());
        // The count falls from 3 to 2, so the delete went through the content resolver as well as
        // removing the file.
        assertEquals(2, MediaRows.count(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI));
        assertEquals(Arrays.asList("Alpha", "Cello"), texts(list, R.id.txt_chapters));
    }

    @Test
    public void aSearchBeforeTheListLoadsLeavesTheLoadToFinish() throws Exception {
        activity = searchDuringTheLoad(Robolectric.buildActivity(MusicActivity.class));
        // The query "x" was typed before the load ran, yet all three songs are listed, so that
        // search did not filter the loaded list.
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void leavingDuringTheLoadEndsItAndTheBannerPoller() throws Exception {
        activity = leaveDuringTheLoad(Robolectric.buildActivity(MusicActivity.class));
        assertBannerLeftAlone(activity);
    }

    @Test
    public void aCancelledDeleteLeavesItsSongWhenAnotherIsDeleted() throws Exception {
        RecyclerView list = open("descend");
        // In descending order, position 0 is Cello, whose delete is cancelled, and position 1 is
        // Beta, which is deleted.
        cancelOneDeleteThenDeleteAnother(list);
        assertTrue(new File(beta.getParentFile(), "Cello.mp3").exists());
        assertFalse(beta.exists());
        assertEquals(Arrays.asList("Cello", "Alpha"), texts(list, R.id.txt_chapters));
    }

    @Test
    public void multiSelectSharesAllAndWarnsWhenNothingIsChosen() throws Exception {
        RecyclerView list = open("ascend");
        // A long press starts action mode with one song chosen, and starts no activity.
        longPress(list, 0);
        assertEquals(null, nextStarted(activity));
        assertEquals("1", activity.mActionMode.getTitle().toString());
        assertEquals(View.VISIBLE, activity.chkbox.getVisibility());
        // The checkbox chooses all three songs, so the action mode title goes from "1" to "3".
        activity.chkbox.performClick();
        assertEquals("3", activity.mActionMode.getTitle().toString());
        activity.context_menu.performIdentifierAction(R.id.action_share, 0);
        confirm();
        assertEquals(3, sentStreams(activity).size());
        // Confirming the share ends action mode and hides the checkbox again.
        assertEquals(null, activity.mActionMode);
        assertEquals(View.GONE, activity.chkbox.getVisibility());

        longPress(list, 0);
        // A tap on the chosen song unchooses it, leaving nothing chosen, so Delete shows a toast
        // and Beta's file stays.
        tap(list, 0);
        activity.context_menu.performIdentifierAction(R.id.action_delete, 0);
        assertEquals("Select a file to delete", ShadowToast.getTextOfLatestToast());
        assertTrue(beta.exists());
    }

    @Test
    public void aLongPressWhileSearchingChoosesTheShownSong() throws Exception {
        RecyclerView list = open("ascend");
        search(activity, "cel");
        // With "cel" typed, only Cello is shown. Position 0 then refers to the filtered list, and
        // the shared URI is Cello's.
        longPress(list, 0);
        activity.context_menu.performIdentifierAction(R.id.action_share, 0);
        confirm();
        assertEquals("Cello.mp3", ((Uri) sentStreams(activity).get(0)).getLastPathSegment());
    }
}
