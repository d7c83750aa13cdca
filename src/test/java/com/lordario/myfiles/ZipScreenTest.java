/*
 * Runs the shared file-screen tests on the archives screen. Three archives are expected in the
 * given order, the first typed as a rar, while the tar file stays out of the list.
 */
package com.lordario.myfiles;

import androidx.appcompat.app.AppCompatActivity;

import com.lordario.myfiles.activities.Zip_Activity;

/** The archives screen. */
public class ZipScreenTest extends FileScreenTest {
    Class<? extends AppCompatActivity> screen() {
        return Zip_Activity.class;
    }

    String[] listed() {
        return new String[]{"Download/old/backup.rar", "photos.zip", "Download/code.zip"};
    }

    String firstType() {
        return "application/rar";
    }

    String leftOut() {
        return "Download/backup.tar";
    }
}
