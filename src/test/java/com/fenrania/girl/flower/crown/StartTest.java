/*
 * Covers StartActivity's hand-off to the editor: the picker intent it asks for, a normal photo
 * arriving at full size, a very tall photo arriving scaled down, and unreadable files sending
 * result 1234 back with a toast.
 */
package com.fenrania.girl.flower.crown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrania.girl.flower.crown.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void buttonOpensTheImagePicker() {
        Intent pick = new AppFlow().pressPick();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        MainActivity editor = AppFlow.openPhoto(300, 200);
        assertEquals(300, MainActivity.currentBitmap.getWidth());
        assertEquals(200, MainActivity.currentBitmap.getHeight());
        assertTrue(!editor.isFinishing());
    }

    @Test
    public void photoTallerThanTheScreenIsScaledDown() throws Exception {
        // With screenHeight 800 the photo is 100x1610 and must open as 50x805, both sides halved
        // by integer division.
        AppFlow.openPhoto(100, MainActivity.screenHeight * 2 + 10);
        // decodeBitmap halves a side that is two to four times the screen's height.
        int screen = MainActivity.screenHeight;
        int expected = (screen * 2 + 10) / 2;
        assertEquals(expected, MainActivity.currentBitmap.getHeight());
        assertEquals(50, MainActivity.currentBitmap.getWidth());
    }

    @Test
    public void unreadablePhotoGivesResult1234AndAToast() throws Exception {
        // A missing file, and a file that is there but holds no image.
        for (File file : new File[]{new File("/no/such/photo.png"), AppFlow.notAnImage()}) {
            // A new AppFlow is used on each pass, since one AppFlow holds the controllers and the
            // editor intent of a single run.
            AppFlow flow = new AppFlow();
            MainActivity editor = flow.open(file);
            assertTrue(editor.isFinishing());
            assertEquals(1234, shadowOf(editor).getResultCode());
            // Result 1234 is handed back to StartActivity by hand, because separately built
            // Robolectric activities do not pass results to each other.
            shadowOf(flow.start.get()).receiveResult(flow.editorIntent, 1234, new Intent());
            assertEquals("The image could not be opened", ShadowToast.getTextOfLatestToast());
        }
    }
}
