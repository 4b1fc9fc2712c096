/*
 * Works as a runner rather than a check. It opens the file named by the photo system property
 * through the normal start flow and reports the result code if the editor closed during setup.
 * Otherwise it renders the whole window to flower-crown-start.png in the temp directory and prints
 * the photo's size beside the size it is displayed at.
 */
package com.fenrania.girl.flower.crown;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.fenrania.girl.flower.crown.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app in Robolectric: mvn -q test -Dtest=Start -Dphoto=FILE. StartActivity's picker is
 * answered with FILE, MainActivity opens it, and the window is drawn to a PNG file.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        MainActivity editor = new AppFlow().open(new File(System.getProperty("photo")));
        if (editor.isFinishing()) {
            // If the editor finished during setup, as StartTest shows for unreadable files, the
            // run stops here with that result code.
            System.out.println("the editor closed with result " + shadowOf(editor).getResultCode());
            return;
        }
        View window = editor.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Two seconds on, the help overlay has faded and gone; a drawing made by hand doesn't move
        // its fade's clock, so the finished fade is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        editor.findViewById(R.id.imageHelp1).clearAnimation();
        window.draw(new Canvas(screen));
        File png = new File(System.getProperty("java.io.tmpdir"), "flower-crown-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RectF shown = new RectF(0, 0, MainActivity.currentBitmap.getWidth(), MainActivity.currentBitmap.getHeight());
        // Mapping the bitmap's rectangle through imageBg's matrix gives its on-screen size; for
        // example, a 300x200 photo drawn at half scale prints as 150x100.
        MainActivity.imageBg.getImageMatrix().mapRect(shown);
        System.out.println("window drawn to " + png.getAbsolutePath());
        System.out.println("photo " + MainActivity.currentBitmap.getWidth() + "x" + MainActivity.currentBitmap.getHeight()
                + ", shown at " + Math.round(shown.width()) + "x" + Math.round(shown.height()));
    }
}
