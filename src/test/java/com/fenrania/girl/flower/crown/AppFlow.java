/*
 * Drives the app through Robolectric the way a user would. pressPick builds StartActivity and
 * clicks its button; open answers the captured picker intent with a file and builds MainActivity
 * from the exact intent StartActivity then started; choose taps a toolbar button and a list item
 * in the editor. The start, editor and editorIntent fields keep that state per instance, so a test
 * can reach both activities or send a result back. photo and notAnImage create temporary input
 * files.
 */
package com.fenrania.girl.flower.crown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.girl.flower.crown.activity.MainActivity;
import com.fenrania.girl.flower.crown.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Walks the app as a person does: StartActivity, its picker, then MainActivity with the photo. */
public final class AppFlow {
    public ActivityController<StartActivity> start;
    public ActivityController<MainActivity> editor;
    public Intent editorIntent;

    /** A PNG photo: the left half red, the right half blue. */
    public static File photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and every pixel reads back as
            // pure red or pure blue; for width 40, columns 0 to 19 are red and 20 to 39 are blue.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A file with a photo's name that holds no image. */
    public static File notAnImage() throws IOException {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds plain bytes, so its .png name alone does not make it decodable.
            out.write("not an image".getBytes());
        }
        return file;
    }

    /** Starts the app and presses its button; returns the picker intent it asked for. */
    public Intent pressPick() {
        start = Robolectric.buildActivity(StartActivity.class).setup();
        ((ViewGroup) start.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        return shadowOf(start.get()).getNextStartedActivityForResult().intent;
    }

    /** Answers the picker with the file and starts the editor that StartActivity asks for. */
    public MainActivity open(File file) {
        Intent pick = pressPick();
        ShadowActivity shadow = shadowOf(start.get());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The editor is started for a result, so its intent is kept for replaying that result to
        // StartActivity.
        editorIntent = shadow.getNextStartedActivityForResult().intent;
        editor = Robolectric.buildActivity(MainActivity.class, editorIntent).setup();
        return editor.get();
    }

    /** Presses a toolbar button of the editor, then the item at position in the list it shows. */
    public static void choose(MainActivity editor, int button, int list, int position) {
        editor.findViewById(button).performClick();
        // Idling runs the work the click posted, so the list exists and has laid out its items
        // before a holder is looked up; without it, findViewHolderForAdapterPosition can return
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = editor.findViewById(list);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity openPhoto(int width, int height) throws IOException {
        return new AppFlow().open(photo(width, height));
    }
}
