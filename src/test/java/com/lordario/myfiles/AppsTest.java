/*
 * Robolectric tests of the apps list and the app-info screen. Before each test, four packages go
 * into the shadow package manager: three user apps and one flagged as a system app, each with its
 * own update time. Each test stores a sort preference, builds App_Activity and checks the rows
 * through the Screens helpers. The tap test hands the started intent to ApkInfo_Activity and
 * checks every field that screen fills.
 */
package com.lordario.myfiles;

import static com.lordario.myfiles.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.Util.MyFilesPreference;
import com.lordario.myfiles.activities.ApkInfo_Activity;
import com.lordario.myfiles.activities.App_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The apps screen and the app-info screen. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    App_Activity activity;

    @Before
    public void packages() {
        // Update times 300, 100 and 200 make the "date" order Notes, Clock, Maps, which differs
        // from the name order. Only Notes requests permissions, for the info-screen check.
        install("org.example.notes", "Notes", 0, 300, "android.permission.INTERNET", "android.permission.CAMERA");
        install("org.example.maps", "Maps", 0, 100);
        install("org.example.clock", "Clock", 0, 200);
        // FLAG_SYSTEM marks this package as a system app, and the list is expected to leave it
        // out.
        install("android.system.ui", "System UI", ApplicationInfo.FLAG_SYSTEM, 400);
    }

    static void install(String name, String label, int flags, long updated, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // The version name is built from the update time, so 300 gives "2.300", which the tap test
        // expects after "Version ".
        info.versionName = "2." + updated;
        info.lastUpdateTime = updated;
        // A package with no permissions gets null rather than an empty array, so the info screen's
        // null branch can be reached.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Installing through the shadow makes the package visible to the activity's own
        // getPackageManager() queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @After
    public void stop() {
        // Every test assigns activity, and this line needs it, since a null activity would throw
        // here.
        activity.isRunning = false;
    }

    RecyclerView open(String sort) throws Exception {
        new MyFilesPreference(RuntimeEnvironment.getApplication()).setSorting(sort);
        activity = Robolectric.buildActivity(App_Activity.class).setup().get();
        return list(activity);
    }

    @Test
    public void listsUserAppsInTheStoredOrderAndSearchesByPackage() throws Exception {
        RecyclerView list = open("date");
        // Only the first three rows are compared.
        assertEquals(Arrays.asList("org.example.notes", "org.example.clock", "org.example.maps"),
                texts(list, R.id.package_name).subList(0, 3));
        assertTrue(!texts(list, R.id.package_name).contains("android.system.ui"));
        // The first activity's flag is cleared here by hand, because open() replaces the activity
        // field and @After only reaches the second activity.
        activity.isRunning = false;

        list = open("descend");
        assertEquals(Arrays.asList("org.example.notes", "org.example.maps", "org.example.clock"),
                texts(list, R.id.package_name).subList(0, 3));
        // "example.c" occurs only in org.example.clock, not in any label, so one remaining row
        // shows that search matches package names.
        search(activity, "example.c");
        assertEquals(Arrays.asList("Clock"), texts(list, R.id.appname));
    }

    @Test
    public void aSearchBeforeTheListLoadsLeavesTheLoadToFinish() throws Exception {
        activity = searchDuringTheLoad(Robolectric.buildActivity(App_Activity.class));
        // The search made while loading must not stop the full list from arriving, checked by the
        // presence of maps.
        assertTrue(texts(list(activity), R.id.package_name).contains("org.example.maps"));
    }

    @Test
    public void leavingDuringTheLoadEndsItAndTheBannerPoller() throws Exception {
        activity = leaveDuringTheLoad(Robolectric.buildActivity(App_Activity.class));
        assertBannerLeftAlone(activity);
    }

    @Test
    public void aTapOpensTheAppInfoScreen() throws Exception {
        RecyclerView list = open("ascend");
        // Searching "notes" leaves Notes as child 0 whatever the sort.
        search(activity, "notes");
        list.getChildAt(0).performClick();
        // ApkInfo_Activity reads the app from MyFilesApp, not from this intent, so the tap must
        // already have stored Notes there.
        Intent intent = nextStarted(activity);
        ApkInfo_Activity info = Robolectric.buildActivity(ApkInfo_Activity.class, intent).setup().get();
        assertEquals("Notes", info.getSupportActionBar().getTitle().toString());
        assertEquals("Notes", ((TextView) info.findViewById(R.id.appname)).getText().toString());
        assertEquals("org.example.notes", ((TextView) info.findViewById(R.id.package_name)).getText().toString());
        assertEquals("Version 2.300", ((TextView) info.findViewById(R.id.version_id)).getText().toString());
        // Permissions follow the "Permissions:" heading one per line, in the order they were
        // passed to install().
        assertEquals("Permissions:\nandroid.permission.INTERNET\nandroid.permission.CAMERA",
                ((TextView) info.findViewById(R.id.permissions)).getText().toString());
    }
}
