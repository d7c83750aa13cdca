/*
 * Tests the text files screen against real files under external storage, starting it with an
 * explicit intent. One test checks that only the .txt file is listed and opened, and that a toast
 * appears when no app resolves the view intent. Another checks that leaving during the load ends
 * it. A third points the screen's file field at a folder under the cache directory and expects
 * each file there, and on storage, named once.
 */
package com.lordario.myfiles;

import static com.lordario.myfiles.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.activities.Text_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The text files screen, reached by an explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class TextScreenTest {

    @Test
    public void listsTextFilesAndOpensTheTappedOne() throws Exception {
        // The storage state is set to mounted before files are made, so the screen's scan sees
        // them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file("Notes/2020/todo.txt", 10);
        // A .md file sits beside a .txt nested two folders deep, and only the .txt is expected in
        // the list.
        file("readme.md", 10);
        ComponentName screen = new ComponentName(RuntimeEnvironment.getApplication(), Text_Activity.class);
        // The result is ignored. getActivityInfo throws NameNotFoundException if the activity is
        // not declared in the manifest.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(screen, 0);

        Text_Activity activity = Robolectric.buildActivity(Text_Activity.class, new Intent().setComponent(screen)).setup().get();
        RecyclerView list = list(activity);
        assertEquals("Text Files", activity.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("todo.txt"), texts(list, R.id.txt_chapters));
        list.getChildAt(0).performClick();
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.lordario.myfiles.Util.provider", view.getData().getAuthority());

        // With no activity registered for the view intent, starting it now throws, and the screen
        // reports it with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        assertEquals("No Application found to open file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingDuringTheLoadEndsIt() {
        leaveDuringTheLoad(Robolectric.buildActivity(Text_Activity.class));
    }

    @Test
    public void aFileOnTheStorageFolderIsListedOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file("readme.txt", 10);
        File storage = new File(RuntimeEnvironment.getApplication().getCacheDir(), "storage");
        storage.mkdirs();
        new File(storage, "card.txt").createNewFile();
        ActivityController<Text_Activity> screen = Robolectric.buildActivity(Text_Activity.class);
        // Set on the unstarted activity, so the value is in place before setup starts the screen's
        // load.
        screen.get().file = storage;
        RecyclerView list = list(screen.setup().get());
        // Each name appears exactly once: card.txt from the assigned folder and readme.txt from
        // external storage.
        assertEquals(Arrays.asList("card.txt", "readme.txt"), texts(list, R.id.txt_chapters));
    }
}
