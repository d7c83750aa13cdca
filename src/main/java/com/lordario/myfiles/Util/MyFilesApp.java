package com.lordario.myfiles.Util;

import android.app.Application;
import android.content.pm.PackageInfo;

/**
 * The application object. It hands the app chosen on the apps screen to the app-info screen.
 */
public class MyFilesApp extends Application {
    public PackageInfo packageInfo;

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
