/*
 * Exercises MainActivity's tools on a 40x20 photo, red on the left and blue on the right, through
 * the static fields the activity exposes. Rotation and flips are checked by pixel, a new image by
 * size and object identity, and blur by an edge pixel. Saving is checked by the written JPEG's
 * header and the share intents, and leaving by the exit dialog.
 */
package com.fenrania.girl.flower.crown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.fenrania.girl.flower.crown.activity.MainActivity;
import com.fenrania.girl.flower.crown.activity.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void rotateSwapsTheSidesAndFlipMirrors() throws Exception {
        MainActivity editor = AppFlow.openPhoto(40, 20);
        editor.findViewById(R.id.btn_rotation).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.roatationLayout).getVisibility());
        editor.findViewById(R.id.btn_rotate_90).performClick();
        assertEquals(20, MainActivity.currentBitmap.getWidth());
        assertEquals(40, MainActivity.currentBitmap.getHeight());
        // After a quarter turn the red half is on top; a top-to-bottom flip puts it below.
        assertEquals(Color.RED, MainActivity.currentBitmap.getPixel(10, 5));
        editor.findViewById(R.id.btn_flip_right).performClick();
        assertEquals(Color.BLUE, MainActivity.currentBitmap.getPixel(10, 5));
        editor.findViewById(R.id.btn_flip_left).performClick();
        // The top half stays blue, so this button keeps rows in place.
        assertEquals(Color.BLUE, MainActivity.currentBitmap.getPixel(2, 5));
        // The view must show the very bitmap object held in currentBitmap, not a copy of it.
        assertSame(MainActivity.currentBitmap, ((BitmapDrawable) MainActivity.imageBg.getDrawable()).getBitmap());
    }

    @Test
    public void changeImageReplacesBothBitmaps() throws Exception {
        MainActivity editor = AppFlow.openPhoto(40, 20);
        editor.findViewById(R.id.btn_bg_image).performClick();
        // The background button must reveal btn_image_option before the change button is pressed.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_image_option).getVisibility());
        editor.findViewById(R.id.btn_change_image).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppFlow.photo(30, 60))));
        // The 30x60 photo replaces both bitmaps, and the two must remain distinct objects.
        assertEquals(60, MainActivity.currentBitmap.getHeight());
        assertEquals(60, MainActivity.originalBitmap.getHeight());
        assertNotSame(MainActivity.currentBitmap, MainActivity.originalBitmap);

        // A picked file that holds no image leaves the photo as it was.
        Bitmap shown = MainActivity.currentBitmap;
        editor.findViewById(R.id.btn_change_image).performClick();
        pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppFlow.notAnImage())));
        // A failed decode leaves both currentBitmap and the view's bitmap as the same objects as
        // before.
        assertSame(shown, MainActivity.currentBitmap);
        assertSame(shown, ((BitmapDrawable) MainActivity.imageBg.getDrawable()).getBitmap());
    }

    @Test
    public void releasingTheBlurBarBlursOnlyTheShownPhoto() throws Exception {
        MainActivity editor = AppFlow.openPhoto(40, 20);
        Bitmap before = MainActivity.currentBitmap;
        SeekBar blur = editor.findViewById(R.id.blurSeekBar);
        // The progress is set in code, then a press and a release on the bar give it a finished
        // touch, which is what triggers the blur here.
        blur.setProgress(3);
        long now = SystemClock.uptimeMillis();
        blur.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, blur.getHeight() / 2f, 0));
        blur.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, blur.getHeight() / 2f, 0));
        Bitmap shown = before;
        // The blurred bitmap arrives later. Each pass sleeps 10 ms so work on other threads can
        // finish, then idles the main looper so whatever that work posted can run; there are at
        // most 200 passes, about two seconds.
        for (int i = 0; i < 200 && shown == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = ((BitmapDrawable) MainActivity.imageBg.getDrawable()).getBitmap();
        }
        // Across the red/blue edge the blurred photo has values in between; the current one doesn't.
        int edge = shown.getPixel(20, 10);
        assertTrue(Color.red(edge) > 0 && Color.red(edge) < 255 && Color.blue(edge) > 0 && Color.blue(edge) < 255);
        // Only the displayed bitmap is blurred; currentBitmap stays the unblurred object with its
        // pure blue edge.
        assertSame(before, MainActivity.currentBitmap);
        assertEquals(Color.BLUE, before.getPixel(20, 10));
    }

    @Test
    public void saveWritesAJpegAndSharesIt() throws Exception {
        MainActivity editor = AppFlow.openPhoto(40, 20);
        editor.findViewById(R.id.btn_save).performClick();
        // Saving starts ShareActivity directly, not for a result, with the saved file's path in
        // the ImageUri extra.
        Intent shareIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
        File saved = new File(shareIntent.getStringExtra("ImageUri"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so outMimeType, outWidth and outHeight are filled without
        // decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The saved picture takes mainLayout's size, not the 40x20 size of the photo.
        assertEquals(MainActivity.mainLayout.getWidth(), options.outWidth);
        assertEquals(MainActivity.mainLayout.getHeight(), options.outHeight);
        assertTrue(editor.isFinishing());

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
    }

    @Test
    public void saveThatCannotWriteStaysInTheEditor() throws Exception {
        MainActivity editor = AppFlow.openPhoto(40, 20);
        // Mounted storage and a cleared list of started activities tie the failure to the blocked
        // folder and to this one save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(editor).clearNextStartedActivities();
        // A plain file where the app's folder belongs leaves nowhere to write the picture.
        assertTrue(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile());
        editor.findViewById(R.id.btn_save).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        // The sticker controls are left visible after the failed save.
        assertFalse(MainActivity.stickerView.hideControls);
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity editor = AppFlow.openPhoto(40, 20);
        editor.onBackPressed();
        assertTrue(MainActivity.exitDialog.isShowing());
        MainActivity.exitDialog.findViewById(R.id.btn_no).performClick();
        assertFalse(MainActivity.exitDialog.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        // The second back press shows the same dialog object again instead of building a new one.
        assertSame(MainActivity.exitDialog, ShadowDialog.getLatestDialog());
        MainActivity.exitDialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(MainActivity.exitDialog.isShowing());
        // Yes closes the dialog and finishes the editor, while No only closes it.
        assertTrue(editor.isFinishing());
    }
}
