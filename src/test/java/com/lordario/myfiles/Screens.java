package com.lordario.myfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the screens' tests do as a user: wait for a list, tap, press long, pick from popups. */
public class Screens {

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Makes a file of the given size under the external storage directory. */
    static File file(String path, int bytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    /** Waits until the screen's background load has handed the list its adapter, then lays it out. */
    static RecyclerView list(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Holds the screens' background loads until they are run. */
    static List<Runnable> holdLoads() {
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        return loads;
    }

    static void run(List<Runnable> loads) {
        for (Runnable load : loads) load.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types in the search box while the screen's list still loads, then lets the load finish. */
    static <T extends AppCompatActivity> T searchDuringTheLoad(ActivityController<T> screen) {
        List<Runnable> loads = holdLoads();
        T activity = screen.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        search(activity, "x");
        run(loads);
        return activity;
    }

    /**
     * Leaves the screen while its list still loads: the progress dialog closes, and the load, let
     * run afterwards, hands the list nothing.
     */
    static <T extends Activity> T leaveDuringTheLoad(ActivityController<T> screen) {
        List<Runnable> loads = holdLoads();
        T activity = screen.setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        screen.pause().stop().destroy();
        assertFalse(progress.isShowing());
        run(loads);
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter());
        return activity;
    }

    /** Waits out the banner poller's last pass, then checks that no poll touches the banner. */
    static void assertBannerLeftAlone(Activity activity) throws InterruptedException {
        View banner = activity.findViewById(R.id.adView);
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        banner.setVisibility(View.INVISIBLE);
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    /** The texts of the given view id in each shown item, in order. */
    static List<String> texts(RecyclerView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void search(AppCompatActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens an item's "more" menu and picks Details (0), Share (1) or Delete (2). */
    static void itemMenu(RecyclerView list, int position, int choice) {
        list.getChildAt(position).findViewById(R.id.showmore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popupList().performItemClick(null, choice, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Through the item's "more" menu: Details shows the name and a 2 KB size and closes with OK,
     * Share offline shows the connection dialog, and Delete is confirmed.
     */
    static void detailsShareOfflineDelete(RecyclerView list, int position, String name) {
        itemMenu(list, position, 0);
        assertEquals("Name :" + name, dialogText(R.id.id_name));
        assertEquals("Size :2 KB", dialogText(R.id.id_size));
        press(R.id.btn_okay);

        setOnline(false);
        itemMenu(list, position, 1);
        assertConnectionDialog();

        itemMenu(list, position, 2);
        press(R.id.btn_okay);
    }

    /** Opens Delete on the first item and cancels, then deletes the second from its menu. */
    static void cancelOneDeleteThenDeleteAnother(RecyclerView list) {
        itemMenu(list, 0, 2);
        press(R.id.btn_cancel);
        itemMenu(list, 1, 2);
        press(R.id.btn_okay);
    }

    static ListView popupList() {
        shadowOf(Looper.getMainLooper()).idle();
        return findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
    }

    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Presses the shown dialog's button of the given id. */
    static void press(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    static void assertConnectionDialog() {
        assertEquals("Please Check Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    static void longPress(RecyclerView list, int position) {
        touch(list, position, Duration.ofSeconds(1));
    }

    static void tap(RecyclerView list, int position) {
        touch(list, position, Duration.ofMillis(50));
    }

    static void touch(RecyclerView list, int position, Duration held) {
        shadowOf(Looper.getMainLooper()).idle();
        View child = list.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(held);
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the multi-select dialog with its positive button. */
    static void confirm() {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The URIs that a chooser's ACTION_SEND_MULTIPLE carries. */
    static List<?> sentStreams(Activity activity) {
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }
}
