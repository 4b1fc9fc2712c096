/*
 * Checks three editor features on a 200x100 photo whose left half is red. The filter list greys
 * the picture and its first item restores the colour, the ratio list reshapes mainLayout, and one-
 * and two-finger touches pan and zoom imageBg. Pixels are read by rendering imageBg and mapping a
 * picture point through its image matrix.
 */
package com.fenrania.girl.flower.crown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.fenrania.girl.flower.crown.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterRatioTest {
    private MainActivity editor;

    @Before
    public void openEditor() throws Exception {
        editor = AppFlow.openPhoto(200, 100);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawn colour of imageBg where the picture's point (x, y) lands. */
    private static int drawnAt(float x, float y) {
        View view = MainActivity.imageBg;
        // The view is rendered into a bitmap of its own size, so the mapped point must fall inside
        // the view; the cast truncates it to the pixel that contains it.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        float[] p = {x, y};
        MainActivity.imageBg.getImageMatrix().mapPoints(p);
        return bmp.getPixel((int) p[0], (int) p[1]);
    }

    private static float matrixValue(int index) {
        float[] v = new float[9];
        MainActivity.imageBg.getImageMatrix().getValues(v);
        return v[index];
    }

    private static void touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 to n-1 in argument order, so a finger keeps the same id
            // across all the events of one gesture.
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        MainActivity.mainLayout.dispatchTouchEvent(e);
        // The event goes back to the pool after dispatch, so the handler must read what it needs
        // while dispatch runs.
        e.recycle();
    }

    @Test
    public void greyFilterGreysThePictureAndNoneRestoresColour() {
        int before = drawnAt(50, 50);
        // Picture point (50, 50) lies in the red left half of the 200x100 photo.
        assertEquals(Color.RED, before);

        AppFlow.choose(editor, R.id.btn_filter, R.id.filter_recycler, 1);
        int grey = drawnAt(50, 50);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // Equal channels alone would also match a white background, so the red channel must stay
        // below 200.
        assertTrue("not the white background: " + Integer.toHexString(grey), Color.red(grey) < 200);

        AppFlow.choose(editor, R.id.btn_filter, R.id.filter_recycler, 0);
        assertEquals(Color.RED, drawnAt(50, 50));
    }

    @Test
    public void ratiosShapeTheMainLayout() {
        View layout = MainActivity.mainLayout;
        assertTrue(layout.getWidth() != layout.getHeight());
        AppFlow.choose(editor, R.id.btn_ratio, R.id.radio_recycler, 0);
        assertTrue(layout.getWidth() > 0);
        // Position 0 of the ratio list gives a square; requiring a width above zero rules out both
        // sides being 0.
        assertEquals(layout.getWidth(), layout.getHeight());

        AppFlow.choose(editor, R.id.btn_ratio, R.id.radio_recycler, 4);
        int w = layout.getWidth(), h = layout.getHeight();
        assertTrue(w > 0);
        // Position 4 gives a 16:9 width to height, with one pixel allowed for rounding; for
        // example, width 320 needs height 180.
        assertEquals(w * 9 / 16f, h, 1f);
    }

    @Test
    public void dragMovesAndPinchEnlargesThePicture() {
        float cx = MainActivity.imageBg.getWidth() / 2f, cy = MainActivity.imageBg.getHeight() / 2f;
        float x0 = matrixValue(Matrix.MTRANS_X), y0 = matrixValue(Matrix.MTRANS_Y);
        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        touch(MotionEvent.ACTION_UP, cx + 30, cy + 20);
        // A one-finger drag by (30, 20) moves the translation by the same amount, within half a
        // pixel.
        assertEquals(x0 + 30, matrixValue(Matrix.MTRANS_X), 0.5f);
        assertEquals(y0 + 20, matrixValue(Matrix.MTRANS_Y), 0.5f);

        float s0 = matrixValue(Matrix.MSCALE_X);
        // Shifting index 1 into the action's pointer-index bits makes POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(MotionEvent.ACTION_DOWN, cx - 20, cy);
        touch(MotionEvent.ACTION_POINTER_DOWN | pointer1, cx - 20, cy, cx + 20, cy);
        touch(MotionEvent.ACTION_MOVE, cx - 40, cy, cx + 40, cy);
        touch(MotionEvent.ACTION_POINTER_UP | pointer1, cx - 40, cy, cx + 40, cy);
        touch(MotionEvent.ACTION_UP, cx - 40, cy);
        // The fingers move from 40 to 80 pixels apart around the same centre, so the scale
        // doubles.
        assertEquals(s0 * 2, matrixValue(Matrix.MSCALE_X), 0.01f);
    }
}
