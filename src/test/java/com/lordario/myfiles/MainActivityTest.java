/*
 * Drives the home screen through Robolectric as a user would: tapping tiles, picking toolbar menu
 * items, answering dialogs and waiting for the banner poller. Each test gets a freshly started
 * MainActivity whose main looper has been idled. The tests read results from shadows: the next
 * started intent, the latest dialog and the latest popup window. Offline cases come from
 * Screens.setOnline(false), which clears the active network. The teardown resets the static
 * adErrorCode so a failure code set in one test does not reach the next.
 */
package com.lordario.myfiles;

import static com.lordario.myfiles.Screens.assertBannerLeftAlone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.activities.App_Activity;
import com.lordario.myfiles.activities.Doc_Activity;
import com.lordario.myfiles.activities.MainActivity;
import com.lordario.myfiles.activities.MusicActivity;
import com.lordario.myfiles.activities.Pdf_Activity;
import com.lordario.myfiles.activities.Photo_Activity;
import com.lordario.myfiles.activities.VideoActivityNew;
import com.lordario.myfiles.activities.Zip_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** The home screen: its tiles, menu, dialogs and banner. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, and idle() then runs the
        // work those steps posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        activity.isRunning = false;
        // adErrorCode is static, so it outlives the activity and is put back to 0 here.
        MainActivity.adErrorCode = 0;
    }

    Menu menu() {
        // Menu items are reached through the toolbar's ActionMenuView. If none is found, getMenu
        // is called on null and the test fails with a NullPointerException.
        return findMenuView(activity.getWindow().getDecorView()).getMenu();
    }

    static ActionMenuView findMenuView(View view) {
        // Depth-first search in child order that returns the first ActionMenuView found, or null
        // if the tree holds none.
        if (view instanceof ActionMenuView) return (ActionMenuView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionMenuView found = findMenuView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Checks the shown dialog holds the no-network layout and that its OK button closes it. */
    static void assertNoNetworkDialogCloses() {
        // getLatestDialog returns the most recently shown dialog, so this must be called right
        // after the action that opens the no-network dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startShowsSevenTilesInTwoColumns() {
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        String[] labels = {"Music", "Video", "Images", "Apps", "PDF", "Documents", "Zip"};
        // The seven labels are checked in adapter order. Two columns are inferred from the layout:
        // tiles 0 and 1 share a top edge, and tile 2 sits lower.
        assertEquals(7, grid.getAdapter().getItemCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.txt_chapters)).getText().toString());
        }
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop());
        assertTrue(grid.getChildAt(2).getTop() > grid.getChildAt(0).getTop());
    }

    @Test
    public void eachTileOpensItsScreenWithTheSlide() {
        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        Class<?>[] screens = {MusicActivity.class, VideoActivityNew.class, Photo_Activity.class, App_Activity.class,
                Pdf_Activity.class, Doc_Activity.class, Zip_Activity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(R.anim.right_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void shareAppSendsTheStoreLinkOnlineAndWarnsOffline() {
        menu().performIdentifierAction(R.id.share_app, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The shared text must end with the store's details query for this package.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lordario.myfiles"));

        // The default Robolectric connection counts as online. After this call the active network
        // is null, so the same menu item starts nothing and shows the dialog instead.
        Screens.setOnline(false);
        menu().performIdentifierAction(R.id.share_app, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertNoNetworkDialogCloses();
    }

    @Test
    public void rateUsFallsBackToTheWebPageAndMoreAppsWarnsOffline() {
        // With checkActivities on, starting an intent that no activity resolves throws. The only
        // intent registered as resolvable is the web page, so rate_us can only end on that URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.lordario.myfiles"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        menu().performIdentifierAction(R.id.rate_us, 0);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Screens.setOnline(false);
        menu().performIdentifierAction(R.id.more_apps, 0);
        assertNoNetworkDialogCloses();
    }

    @Test
    public void versionItemOpensTheVersionDialog() {
        // The menu title carries a leading space, and the dialog text does not.
        assertEquals(" Version 1.0", menu().findItem(R.id.app_version).getTitle().toString());
        menu().performIdentifierAction(R.id.app_version, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0\n\nPowered by Sample Studio", ((TextView) dialog.findViewById(R.id.version_id)).getText().toString());
        dialog.findViewById(R.id.buttonOk).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sortPopupStoresAndColoursTheChoice() {
        activity.findViewById(R.id.share_sort).performClick();
        ListView popup = Screens.popupList();
        assertEquals("Ascending", popup.getAdapter().getItem(0).toString());
        assertEquals("Descending", popup.getAdapter().getItem(1).toString());
        // Position 2 is the third popup entry, and choosing it stores "date" as the sorting
        // preference.
        popup.performItemClick(null, 2, 0);
        assertEquals("date", new MyFilesPreference(activity).getSorting());

        activity.findViewById(R.id.share_sort).performClick();
        popup = Screens.popupList();
        // Reopening the popup shows the stored choice, entry 2, in colorPrimary, while an unchosen
        // entry, entry 0, stays colorBlack.
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, colourOf(popup.getAdapter().getItem(2)));
        assertEquals(activity.getResources().getColor(R.color.colorBlack), colourOf(popup.getAdapter().getItem(0)));
    }

    static int colourOf(Object menuItem) {
        // Reads the colour from the last ForegroundColorSpan in the title. A title with no span
        // throws ArrayIndexOutOfBoundsException.
        Spanned title = (Spanned) ((android.view.MenuItem) menuItem).getTitle();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        return spans[spans.length - 1].getForegroundColor();
    }

    @Test
    public void bannerShowsOnlineAndHidesOfflineOrAfterAFailure() throws Exception {
        View banner = activity.findViewById(R.id.adView);
        // Online with adErrorCode 0, the banner becomes visible. Any non-zero code, here 3, hides
        // it, and so does going offline after the code has been reset.
        waitForPoll();
        assertEquals(View.VISIBLE, banner.getVisibility());

        MainActivity.adErrorCode = 3;
        waitForPoll();
        assertEquals(View.GONE, banner.getVisibility());

        MainActivity.adErrorCode = 0;
        Screens.setOnline(false);
        waitForPoll();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void pausingEndsTheBannerPollerAndResumingStartsItAgain() throws Exception {
        // A second activity with its own controller, so it can be paused and resumed. The one from
        // start() keeps running beside it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.pause();
        assertBannerLeftAlone(screen.get());
        screen.resume();
        waitForPoll();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.adView).getVisibility());
        // The @After method clears only the field activity, so this second activity's flag is
        // cleared here.
        screen.get().isRunning = false;
    }

    static void waitForPoll() throws InterruptedException {
        // Sleeps in real time rather than advancing the looper clock, giving work on another
        // thread 1.3 s to post its update. idle() then runs that update on the main looper.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
