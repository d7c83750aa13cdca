/*
 * Shared Robolectric cases for screens that list files found on storage. Subclasses name the
 * activity, the files it must list, the MIME type expected for the first one, and one file it must
 * ignore. Before each case, storage is marked mounted and the files are written under it. Cases
 * store a sort preference, build the screen, drive it through the Screens helpers, and then check
 * the row names and the files left on disk. isRunning, mActionMode and context_menu are reached by
 * reflection, since the screens share them only by name.
 */
package com.lordario.myfiles;

import static com.lordario.myfiles.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.ActionMode;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.Util.MyFilesPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What every screen that lists the files of some types found on storage (PDF, documents, zip)
 * must do, tested on files made in nested folders of the external storage directory.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FileScreenTest {
    AppCompatActivity activity;

    abstract Class<? extends AppCompatActivity> screen();

    /** Paths of the files the screen lists, the first with the given MIME type, and one it leaves out. */
    abstract String[] listed();

    abstract String firstType();

    abstract String leftOut();

    @Before
    public void files() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String path : listed()) file(path, 3000);
        file(leftOut(), 10);
    }

    @After
    public void stop() throws Exception {
        // getField finds only public fields, so each screen must declare a public isRunning, and
        // every test must have assigned activity.
        activity.getClass().getField("isRunning").setBoolean(activity, false);
    }

    RecyclerView open(String sort) throws Exception {
        new MyFilesPreference(RuntimeEnvironment.getApplication()).setSorting(sort);
        activity = Robolectric.buildActivity(screen()).setup().get();
        return list(activity);
    }

    /**
     * Returns a fresh list of bare file names in listed() order. Tests sort their copy to predict
     * the "ascend" or "descend" order.
     */
    List<String> names() {
        List<String> names = new ArrayList<>();
        for (String path : listed()) names.add(new File(path).getName());
        return names;
    }

    ActionMode actionMode() throws Exception {
        // This is null when no selection is active; the share case relies on that after sharing.
        return (ActionMode) activity.getClass().getField("mActionMode").get(activity);
    }

    Menu actionMenu() throws Exception {
        return (Menu) activity.getClass().getField("context_menu").get(activity);
    }

    @Test
    public void listsTheFilesFoundInTheStoredOrderSearchesAndOpens() throws Exception {
        RecyclerView list = open("descend");
        List<String> names = names();
        Collections.sort(names, Collections.reverseOrder());
        assertEquals(names, texts(list, R.id.txt_chapters));

        // This is the first name in listed() order, not in the shown order. Its first three
        // letters in upper case must find it alone, so search has to ignore case. For documents,
        // "LET" finds only letter.docx.
        String first = names().get(0);
        search(activity, first.substring(0, 3).toUpperCase());
        assertEquals(Arrays.asList(first), texts(list, R.id.txt_chapters));
        list.getChildAt(0).performClick();
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(firstType(), view.getType());
        // The data Uri must carry the app's provider authority, so the file is passed as a content
        // Uri.
        assertEquals("com.lordario.myfiles.Util.provider", view.getData().getAuthority());
    }

    @Test
    public void nothingIsListedWhileStorageIsNotMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, nothing may be listed even though the files exist on disk.
        assertEquals(0, open("").getAdapter().getItemCount());
    }

    @Test
    public void itemMenuShowsDetailsWarnsOfflineAndDeletes() throws Exception {
        RecyclerView list = open("ascend");
        List<String> names = names();
        Collections.sort(names);
        // This is the full path of the name sorted first, rebuilt through pathOf, and is used for
        // the dialog text and the delete check.
        File first = new File(Environment.getExternalStorageDirectory(), pathOf(names.get(0)));

        // Entry 0 of row 0's menu is expected to open the details dialog checked next. Later cases
        // use entry 2 followed by okay to delete.
        itemMenu(list, 0, 0);
        // The dialog text is "Path :" followed directly by the absolute path.
        assertEquals("Path :" + first.getPath(), dialogText(R.id.id_path));
        press(R.id.btn_okay);
        detailsShareOfflineDelete(list, 0, names.get(0));
        assertFalse(first.exists());
        // The deleted file is gone from the rows as well as from disk, and the remaining rows keep
        // their order.
        assertEquals(names.subList(1, names.size()), texts(list, R.id.txt_chapters));
    }

    @Test
    public void aCancelledDeleteLeavesItsFileWhenAnotherIsDeleted() throws Exception {
        RecyclerView list = open("ascend");
        List<String> names = names();
        Collections.sort(names);
        cancelOneDeleteThenDeleteAnother(list);
        // In ascending name order, row 0's file survives and row 1's file is removed.
        assertTrue(new File(Environment.getExternalStorageDirectory(), pathOf(names.get(0))).exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), pathOf(names.get(1))).exists());
    }

    @Test
    public void aSearchBeforeTheListLoadsLeavesTheLoadToFinish() throws Exception {
        activity = searchDuringTheLoad(Robolectric.buildActivity(screen()));
        // Every listed file must be shown, so the early search did not cut the loaded list.
        assertEquals(listed().length, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void leavingDuringTheLoadEndsItAndTheBannerPoller() throws Exception {
        activity = leaveDuringTheLoad(Robolectric.buildActivity(screen()));
        assertBannerLeftAlone(activity);
    }

    String pathOf(String name) {
        // Matches a path's last segment, or a path with no folder such as budget.xlsx. It returns
        // null when nothing matches, and new File(dir, null) then throws.
        for (String path : listed()) if (path.endsWith("/" + name) || path.equals(name)) return path;
        return null;
    }

    @Test
    public void multiSelectSharesThenDeletesTheChosenFiles() throws Exception {
        RecyclerView list = open("ascend");
        List<String> names = names();
        Collections.sort(names);
        // The long press starts a selection with row 0. The tap on row 1 must then add that row
        // instead of opening it, which the null from nextStarted confirms.
        longPress(list, 0);
        tap(list, 1);
        assertEquals(null, nextStarted(activity));
        // The action mode title counts the chosen files.
        assertEquals("2", actionMode().getTitle().toString());
        actionMenu().performIdentifierAction(R.id.action_share, 0);
        confirm();
        // Both chosen files are sent, and sharing also ends the action mode.
        assertEquals(2, sentStreams(activity).size());
        assertEquals(null, actionMode());

        // A new selection holding only row 1 is deleted, while row 0 stays on disk and in the
        // list.
        longPress(list, 1);
        actionMenu().performIdentifierAction(R.id.action_delete, 0);
        confirm();
        assertFalse(new File(Environment.getExternalStorageDirectory(), pathOf(names.get(1))).exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), pathOf(names.get(0))).exists());
        // remove(1) removes by index, which gives the names expected after row 1 is gone.
        names.remove(1);
        assertEquals(names, texts(list, R.id.txt_chapters));
    }

    /** The name sorted last, which its first three letters find alone. */
    String searchForLast() {
        List<String> names = names();
        Collections.sort(names);
        String last = names.get(names.size() - 1);
        search(activity, last.substring(0, 3));
        return last;
    }

    @Test
    public void aLongPressWhileSearchingChoosesTheShownFile() throws Exception {
        RecyclerView list = open("ascend");
        String last = searchForLast();
        // With the list filtered, row 0 is the searched file. The shared Uri must name it, not the
        // file at row 0 of the full list.
        longPress(list, 0);
        actionMenu().performIdentifierAction(R.id.action_share, 0);
        confirm();
        assertEquals(last, ((Uri) sentStreams(activity).get(0)).getLastPathSegment());
    }

    @Test
    public void aFileDeletedFromItsMenuIsNotListedAgainOnALongPress() throws Exception {
        RecyclerView list = open("ascend");
        List<String> names = names();
        Collections.sort(names);
        itemMenu(list, 0, 2);
        press(R.id.btn_okay);
        // A long press after a menu delete must not bring the deleted file back into the rows.
        longPress(list, 0);
        assertEquals(names.subList(1, names.size()), texts(list, R.id.txt_chapters));
    }

    @Test
    public void itemMenuDeleteAfterASelectionDropsTheFileItWasOpenedOn() throws Exception {
        RecyclerView list = open("ascend");
        // A selection is started and ended first, so the menu delete runs after an action mode has
        // come and gone.
        longPress(list, 0);
        actionMode().finish();
        String last = searchForLast();
        itemMenu(list, 0, 2);
        press(R.id.btn_okay);
        assertFalse(new File(Environment.getExternalStorageDirectory(), pathOf(last)).exists());
        // The filtered list held only that file, so deleting it leaves no rows.
        assertEquals(Collections.emptyList(), texts(list, R.id.txt_chapters));
    }
}
