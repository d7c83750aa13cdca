/*
 * Robolectric tests of the albums screen, an album's photo screen and the zoom screen. They run
 * over four photos written to storage and added as rows of the image media table through
 * MediaRows. The albums screen opens with a stored sort. openCamera taps its first album and
 * builds PhotoView_Activity from the started intent, keeping both activities in fields. The checks
 * cover grouping by folder, counts, search, the photo menu, multi-select share and delete, and the
 * album and position passed to the zoom screen.
 */
package com.lordario.myfiles;

import static com.lordario.myfiles.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.activities.PhotoView_Activity;
import com.lordario.myfiles.activities.Photo_Activity;
import com.lordario.myfiles.activities.Zoom_Activity;
import com.lordario.myfiles.pojo.Album_Pojo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** The images screens: albums, an album's photos, and the zoom screen. */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    Photo_Activity albums;
    PhotoView_Activity album;
    /**
     * This is the first photo's file, kept to check whether it still exists after deletes.
     */
    File sea;

    @Before
    public void photos() throws Exception {
        MediaRows.register();
        // Camera holds two photos and each other folder holds one, which gives the counts 2, 1 and
        // 1. The files are 2048, 3072, 4096 and 5120 bytes.
        String[][] photos = {{"Camera", "sea.jpg"}, {"Screenshots", "shot.png"}, {"Camera", "hill.jpg"}, {"Trips", "road.jpg"}};
        for (int i = 0; i < photos.length; i++) {
            File f = file(photos[i][0] + "/" + photos[i][1], 1024 * (i + 2));
            if (i == 0) sea = f;
            // Each row gives the file path, the folder as bucket name, and a date_modified from
            // 100 to 103 in insertion order.
            MediaRows.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data", f.getPath(), "bucket_display_name", photos[i][0],
                    "date_modified", 100 + i);
        }
    }

    @After
    public void stop() {
        // The leaving test never assigns albums, so the field can be null here.
        if (albums != null) albums.isRunning = false;
    }

    RecyclerView openAlbums(String sort) throws Exception {
        new MyFilesPreference(RuntimeEnvironment.getApplication()).setSorting(sort);
        albums = Robolectric.buildActivity(Photo_Activity.class).setup().get();
        return list(albums);
    }

    /** Opens the albums screen, taps the Camera album and opens the screen it starts. */
    RecyclerView openCamera() throws Exception {
        // With an empty sort, Camera is expected at row 0, which openCamera's tap relies on.
        RecyclerView list = openAlbums("");
        list.getChildAt(0).performClick();
        Intent intent = nextStarted(albums);
        album = Robolectric.buildActivity(PhotoView_Activity.class, intent).setup().get();
        return list(album);
    }

    @Test
    public void albumsAreGroupedByFolderSortedAndSearched() throws Exception {
        RecyclerView list = openAlbums("descend");
        // "descend" orders album names Z to A, and the counts follow the same rows.
        assertEquals(Arrays.asList("Trips", "Screenshots", "Camera"), texts(list, R.id.title_id));
        assertEquals(Arrays.asList("1 Photos", "1 Photos", "2 Photos"), texts(list, R.id.title_num));
        // The cursors opened on the image table while loading must all be closed by now.
        assertTrue(MediaRows.allClosed(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        // Lower-case "cam" finds Camera, so album search ignores case.
        search(albums, "cam");
        assertEquals(Arrays.asList("Camera"), texts(list, R.id.title_id));
    }

    @Test
    public void aSearchBeforeTheAlbumsLoadLeavesTheLoadToFinish() throws Exception {
        albums = searchDuringTheLoad(Robolectric.buildActivity(Photo_Activity.class));
        // All three albums must appear despite the search made during the load.
        assertEquals(3, list(albums).getAdapter().getItemCount());
    }

    @Test
    public void leavingDuringTheLoadEndsItAndTheBannerPoller() throws Exception {
        assertBannerLeftAlone(leaveDuringTheLoad(Robolectric.buildActivity(Photo_Activity.class)));
    }

    @Test
    public void anAlbumOpensWithItsNameCountAndPhotos() throws Exception {
        RecyclerView photos = openCamera();
        assertEquals("Camera", ((TextView) album.findViewById(R.id.title)).getText().toString());
        assertEquals("2 Photos", ((TextView) album.findViewById(R.id.title_size)).getText().toString());
        // The photos keep insertion order: sea.jpg, dated 100, then hill.jpg, dated 102.
        assertEquals(Arrays.asList("sea.jpg", "hill.jpg"), texts(photos, R.id.txt_chapters));
    }

    @Test
    public void aPhotosMenuShowsDetailsWarnsOfflineAndDeletes() throws Exception {
        RecyclerView photos = openCamera();
        detailsShareOfflineDelete(photos, 0, "sea.jpg");
        assertFalse(sea.exists());
        // Four rows become three, so the menu delete removed sea.jpg's media row as well as the
        // file.
        assertEquals(3, MediaRows.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(Arrays.asList("hill.jpg"), texts(photos, R.id.txt_chapters));
    }

    @Test
    public void aCancelledDeleteLeavesItsPhotoWhenAnotherIsDeleted() throws Exception {
        RecyclerView photos = openCamera();
        cancelOneDeleteThenDeleteAnother(photos);
        assertTrue(sea.exists());
        assertFalse(new File(sea.getParentFile(), "hill.jpg").exists());
        // hill.jpg is removed and sea.jpg is kept, so one row remains.
        assertEquals(Arrays.asList("sea.jpg"), texts(photos, R.id.txt_chapters));
    }

    @Test
    public void multiSelectSharesThenDeletesTheChosenPhotos() throws Exception {
        RecyclerView photos = openCamera();
        longPress(photos, 0);
        tap(photos, 1);
        assertEquals(null, nextStarted(album));
        assertEquals("2", album.mActionMode.getTitle().toString());
        album.context_menu.performIdentifierAction(R.id.action_share, 0);
        confirm();
        assertEquals(2, sentStreams(album).size());

        longPress(photos, 1);
        album.context_menu.performIdentifierAction(R.id.action_delete, 0);
        confirm();
        assertTrue(sea.exists());
        assertEquals(Arrays.asList("sea.jpg"), texts(photos, R.id.txt_chapters));
        // Deleting only the second photo takes the media table from four rows to three.
        assertEquals(3, MediaRows.count(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    @Test
    public void aPhotoOpensTheZoomScreenThatPagesOn() throws Exception {
        RecyclerView photos = openCamera();
        // The tap goes to the row's relative_lay view, which starts the zoom screen; child 1 is
        // hill.jpg.
        photos.getChildAt(1).findViewById(R.id.relative_lay).performClick();
        Intent intent = nextStarted(album);
        assertEquals(Zoom_Activity.class.getName(), intent.getComponent().getClassName());
        Zoom_Activity zoom = Robolectric.buildActivity(Zoom_Activity.class, intent).setup().get();
        // Idling the main looper lets the ViewPager lay out its pages before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = zoom.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped photo, at position 1.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        // With page 0 current, the pager holds two children: the current page and the only other
        // photo, kept as its neighbour.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void aDeletedPhotoIsLeftOutOfTheZoomScreen() throws Exception {
        RecyclerView photos = openCamera();
        // Menu entry 2 followed by okay deletes sea.jpg, so row 0 is now hill.jpg.
        itemMenu(photos, 0, 2);
        press(R.id.btn_okay);
        photos.getChildAt(0).findViewById(R.id.relative_lay).performClick();
        Intent intent = nextStarted(album);
        // Zoom_Activity takes the album from the first entry of "obj", so that list must already
        // reflect the deletion.
        ArrayList<Album_Pojo> zoomed = (ArrayList<Album_Pojo>) intent.getSerializableExtra("obj");
        assertEquals(1, zoomed.get(0).getAl_imagepath().size());
        // The position must point at hill.jpg in the one-photo list, which means it must be 0.
        assertTrue(zoomed.get(0).getAl_imagepath().get(intent.getIntExtra("position", -1)).endsWith("hill.jpg"));
    }
}
