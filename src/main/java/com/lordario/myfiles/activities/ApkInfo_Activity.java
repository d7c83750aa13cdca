/*
 * Fills the app-info screen from the PackageInfo held by the application object, not from intent
 * extras. It therefore needs the list screen to store one before it starts this screen. With none
 * stored, the first read of packageInfo.applicationInfo throws a NullPointerException. The back
 * button and the toolbar's up arrow both just finish the screen.
 */
package com.lordario.myfiles.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lordario.myfiles.R;
import com.lordario.myfiles.Util.MyFilesApp;

/**
 * Shows the app that App_Activity handed to MyFilesApp: its icon, label, package name, version
 * name and the permissions it requests.
 */
public class ApkInfo_Activity extends BaseActivity {
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apkinfo_activity);
        toolbar = findViewById(R.id.toolbar);
        // The shared PackageInfo is read once here; a later change to it does not update this
        // screen.
        PackageInfo packageInfo = ((MyFilesApp) getApplicationContext()).getPackageInfo();
        PackageManager packageManager = getPackageManager();
        String label = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();

        // setSupportActionBar has to run first: until then getSupportActionBar returns null and
        // the next two lines would throw.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(label);

        ((ImageView) findViewById(R.id.imageview)).setImageDrawable(packageManager.getApplicationIcon(packageInfo.applicationInfo));
        ((TextView) findViewById(R.id.appname)).setText(label);
        ((TextView) findViewById(R.id.package_name)).setText(packageInfo.packageName);
        ((TextView) findViewById(R.id.version_id)).setText(getResources().getString(R.string.version) + " " + packageInfo.versionName);
        // requestedPermissions is null for an app that asks for none.
        String permissions = packageInfo.requestedPermissions == null ? "" : TextUtils.join("\n", packageInfo.requestedPermissions);
        ((TextView) findViewById(R.id.permissions)).setText(getResources().getString(R.string.permissions) + ":\n" + permissions);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it closes the screen the same way
        // back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
