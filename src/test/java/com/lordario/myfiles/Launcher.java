/*
 * Starts the home screen under Robolectric and lets the main looper run its posted work. It then
 * gives the window a fixed 1080 by 1920 pixel frame so that the tile grid lays out its children.
 * It prints the tile count and each laid-out tile's label. It draws the same frame into a PNG only
 * when the graphics mode is NATIVE.
 */
package com.lordario.myfiles;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordario.myfiles.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.FileOutputStream;

/**
 * The start command (README): launches the app's home screen under Robolectric, prints its tiles
 * and, where Robolectric's native graphics run (x86), saves a screenshot. The test command leaves
 * it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever setup posted to the main looper, so the grid has its adapter and items
        // before it is measured.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, which fixes the window at phone size whatever the default
        // display is. The bitmap below uses the same size, so the drawing fills it edge to edge.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);

        RecyclerView grid = activity.findViewById(R.id.recyclerview);
        System.out.println("My Files home screen, " + grid.getAdapter().getItemCount() + " tiles:");
        // getItemCount counts every adapter item, but this loop reads only the children laid out
        // in the 1080 by 1920 frame, so it can print fewer labels than the count above.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.txt_chapters)).getText());
        }

        // In legacy graphics mode, drawing to a Canvas produces no real pixels, so the screenshot
        // is taken only in NATIVE mode.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if no
            // target folder exists there.
            try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home-screen.png");
        } else {
            System.out.println("No screenshot: Robolectric's native graphics do not run on "
                    + System.getProperty("os.arch") + ".");
        }
    }
}
