/*
 * Drives the sticker layer with single-finger events sent straight to MainActivity.stickerView.
 * Items from the crown and sticker lists are added at the centre, a drag moves the current
 * sticker, and taps or drags on the corner handles delete, mirror or scale it. Positions are
 * checked through DrawableSticker's mapped corners and centre, so no pixels are read.
 */
package com.fenrania.girl.flower.crown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;


import com.fenrania.girl.flower.crown.Sticker.StickerView;
import com.fenrania.girl.flower.crown.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.editor.app.core.ui.sticker.DrawableSticker;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MainActivity editor;
    private StickerView view;

    @Before
    public void openEditor() throws Exception {
        editor = AppFlow.openPhoto(300, 200);
        view = MainActivity.stickerView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the toolbar button, then the list's item at position; returns the current sticker. */
    private DrawableSticker pick(int button, int list, int position) {
        AppFlow.choose(editor, button, list, position);
        assertEquals(View.VISIBLE, editor.findViewById(list).getVisibility());
        // Returns whatever sticker is current after the tap; the tests then check that it is the
        // one just added.
        return view.currentSticker;
    }

    private DrawableSticker crown() {
        return pick(R.id.btn_crown, R.id.crown_recycler, 0);
    }

    private boolean touch(int action, float x, float y) {
        // The return value says whether the view consumed the event; false lets the touch go on to
        // the views beneath it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    /** A finger down on the first point, moved through the others and lifted on the last. */
    private void gesture(float... xy) {
        // last indexes the final x, so a single pair produces no moves and gesture(x, y) acts as a
        // tap.
        int last = xy.length - 2;
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i <= last; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, xy[last], xy[last + 1]);
    }

    private void assertAt(float x, float y, PointF point) {
        assertEquals(x, point.x, 0.5f);
        assertEquals(y, point.y, 0.5f);
    }

    private void assertShows(int image, DrawableSticker sticker) {
        BitmapDrawable expected = (BitmapDrawable) editor.getDrawable(image);
        assertEquals(expected.getIntrinsicWidth(), sticker.drawable.getIntrinsicWidth());
        assertEquals(expected.getIntrinsicHeight(), sticker.drawable.getIntrinsicHeight());
        assertTrue(((BitmapDrawable) sticker.drawable).getBitmap()
                .sameAs(BitmapFactory.decodeResource(editor.getResources(), image)));
        // A new sticker sits at the view's centre, within half a pixel.
        assertAt(view.getWidth() / 2f, view.getHeight() / 2f, sticker.getMappedCenter());
    }

    @Test
    public void crownAndStickerTapsAddThatImageAtTheCentre() {
        DrawableSticker crown = pick(R.id.btn_crown, R.id.crown_recycler, 1);
        assertEquals(1, view.stickers.size());
        assertSame(crown, view.stickers.get(0));
        assertShows(R.drawable.crown_2, crown);

        DrawableSticker sticker = pick(R.id.btn_sticker, R.id.sticker_recycler, 2);
        // Opening the sticker list hides the crown list, and the crown stays first with the new
        // sticker appended after it.
        assertEquals(View.GONE, editor.findViewById(R.id.crown_recycler).getVisibility());
        assertEquals(2, view.stickers.size());
        assertSame(sticker, view.stickers.get(1));
        assertShows(R.drawable.sticker_3, sticker);
    }

    @Test
    public void dragMovesTheCurrentSticker() {
        DrawableSticker crown = crown();
        PointF c = crown.getMappedCenter();
        // The centre ends at the last finger point, offset by (40, -30), whatever path the moves
        // took.
        gesture(c.x, c.y, c.x + 20, c.y + 10, c.x + 40, c.y - 30);
        assertSame(crown, view.currentSticker);
        assertAt(c.x + 40, c.y - 30, crown.getMappedCenter());
    }

    @Test
    public void deleteHandleRemovesTheSticker() {
        float[] corners = crown().getMappedCorners();
        // A tap on the top-left corner hits the handle placed there, which empties the list and
        // leaves nothing current.
        gesture(corners[0], corners[1]);
        assertTrue(view.stickers.isEmpty());
        assertNull(view.currentSticker);
    }

    @Test
    public void flipHandleMirrorsTheSticker() {
        DrawableSticker crown = crown();
        float[] before = crown.getMappedCorners();
        // A tap on the top-right corner hits the flip handle.
        gesture(before[2], before[3]);
        float[] after = crown.getMappedCorners();
        float[] values = new float[9];
        crown.matrix.getValues(values);
        // A negative x scale means the sticker is mirrored: its top-left corner now sits where the
        // top-right was and the reverse, with rows unchanged.
        assertTrue(values[0] < 0);
        assertEquals(before[2], after[0], 0.5f);
        assertEquals(before[0], after[2], 0.5f);
        assertEquals(before[1], after[1], 0.5f);
        assertEquals(1, view.stickers.size());
    }

    @Test
    public void draggingTheScaleHandleOutwardsEnlargesTheSticker() {
        DrawableSticker crown = crown();
        PointF c = crown.getMappedCenter();
        float[] before = crown.getMappedCorners();
        float dx = before[6] - c.x;
        float dy = before[7] - c.y;
        // The bottom-right handle moves from offset (dx, dy) to (2dx, 2dy) from the centre. The
        // sticker should therefore double in both sides, keep its centre fixed and end with that
        // corner under the finger.
        gesture(before[6], before[7], c.x + 1.5f * dx, c.y + 1.5f * dy, c.x + 2 * dx, c.y + 2 * dy);
        float[] after = crown.getMappedCorners();
        // corners[2] minus corners[0] is the top edge's x span and corners[5] minus corners[1] is
        // the left edge's y span; these equal the width and height while the sticker is unrotated.
        assertEquals(2 * (before[2] - before[0]), after[2] - after[0], 0.5f);
        assertEquals(2 * (before[5] - before[1]), after[5] - after[1], 0.5f);
        assertAt(c.x, c.y, crown.getMappedCenter());
        assertAt(c.x + 2 * dx, c.y + 2 * dy, new PointF(after[6], after[7]));
    }

    @Test
    public void fingerDownOnNothingLeavesNoStickerCurrentAndPassesTheTouchOn() {
        crown();
        // Point (2, 2) is near the view's corner, away from the centred crown, so the touch is not
        // consumed.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 2, 2));
        assertNull(view.currentSticker);
        assertEquals(1, view.stickers.size());
    }
}
