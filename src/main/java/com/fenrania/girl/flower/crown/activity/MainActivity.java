/*
 * Runs a single-screen photo editor. The picked image is decoded into the static currentBitmap at
 * a size based on the screen and shown in imageBg. Rotate and flip buttons, a stack blur driven by
 * a seek bar, and overlays chosen from horizontal crown, sticker, filter and ratio lists then
 * change it. Each panel button first calls resetButtons, so only one panel and one highlighted
 * icon show at a time. The bitmaps and main views are static fields, which static addSticker and
 * BlurTask read directly. Saving hides the sticker handles, captures mainLayout as a JPEG, has the
 * media scanner index it, then opens ShareActivity and closes this screen.
 */
package com.fenrania.girl.flower.crown.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.girl.flower.crown.R;
import com.fenrania.girl.flower.crown.Sticker.StickerView;
import com.fenrania.girl.flower.crown.Text.TextActivity;
import com.fenrania.girl.flower.crown.utils.TouchImageView;

import photo.editor.app.core.ui.adapter.CrownAdapter;
import photo.editor.app.core.ui.adapter.FilterAdapter;
import photo.editor.app.core.ui.adapter.RatioAdapter;
import photo.editor.app.core.ui.adapter.StickerAdapter;
import photo.editor.app.core.ui.ads.AdHelper;
import photo.editor.app.core.ui.listener.MediaScanListener;
import photo.editor.app.core.ui.listener.NoClickListener;
import photo.editor.app.core.ui.listener.YesClickListener;
import photo.editor.app.core.ui.sticker.AddStickerTask;
import photo.editor.app.core.ui.sticker.DeleteIconEvent;
import photo.editor.app.core.ui.sticker.DrawableSticker;
import photo.editor.app.core.ui.sticker.FlipHorizontallyEvent;
import photo.editor.app.core.ui.sticker.ScaleRotateIconEvent;
import photo.editor.app.core.ui.sticker.StickerIcon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Kept static so a later back press can dismiss the previous dialog before it builds a new
     * one.
     */
    public static Dialog exitDialog;
    /**
     * Longest side, in pixels, that decodeBitmap aims for; onCreate replaces the 720 default with
     * the screen height before the first decode.
     */
    public static int maxImageSize = 720;
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Full-size copy taken at each load; transforms and blur never change it.
     */
    public static Bitmap originalBitmap;
    /**
     * Working image: transformImage replaces it with each rotated or flipped result, so those
     * edits build on each other, while BlurTask only reads it.
     */
    public static Bitmap currentBitmap;
    public static ImageView mainImageView;
    public static ImageView frameBg;
    public static TouchImageView imageBg;
    public static StickerView stickerView;
    public static RelativeLayout mainLayout;
    public Animation zoomAnimation;
    public Animation fadeAnimation;
    public Point displaySize;
    public Display display;
    public RecyclerView crownRecycler;
    public RecyclerView stickerRecycler;
    public RecyclerView filterRecycler;
    public RecyclerView ratioRecycler;
    public AdHelper adHelper;
    public AppCompatImageButton btnCrown;
    public AppCompatImageButton btnFont;
    public AppCompatImageButton btnFilter;
    public AppCompatImageButton btnRatio;
    public AppCompatImageButton btnRotate90;
    public AppCompatImageButton btnFlipLeft;
    public AppCompatImageButton btnFlipRight;
    public AppCompatImageButton btnSticker;
    public AppCompatImageButton btnSave;
    public AppCompatImageButton btnBgImage;
    /**
     * Set from the seek bar as progress plus one, and read by BlurTask in the background.
     */
    public int blurRadius;
    /**
     * Target of the last save; its path is also passed to the media scanner and the share screen.
     */
    public File savedFile;

    static {
        // Lets AppCompat widgets load vector drawables from resources; it runs once when the class
        // loads, before any layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Decodes the image at uri, scaled down by a power of two according to how far its longest
     * side exceeds maxImageSize. Returns null when a stream can't be opened, and throws IOException
     * when the image can't be decoded.
     */
    public final Bitmap decodeBitmap(Uri uri) throws IOException {
        Bitmap decodedBitmap;
        InputStream boundsStream = getContentResolver().openInputStream(uri);
        if (boundsStream == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight without allocating
        // pixels, so a large photo costs no bitmap memory here.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(boundsStream, null, options);
        // The bounds pass consumes this stream, so a second stream is opened below for the real
        // decode.
        boundsStream.close();
        // BitmapFactory reports -1 for a dimension it couldn't read, meaning the data isn't a
        // decodable image.
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IOException("Cannot decode " + uri);
        }
        int outWidth = options.outWidth;
        int largestSide = options.outHeight;
        if (largestSide <= outWidth) {
            largestSide = outWidth;
        }
        // Integer division truncates before the cast: with maxImageSize 1280, a 3000 pixel side
        // gives 3000 / 1280 = 2, and a 1000 pixel side gives ratio 1.
        double ratio = largestSide > maxImageSize ? (double) (largestSide / maxImageSize) : 1.0d;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // The ratio is rounded down to a power of two for inSampleSize, so 3 becomes 2 and 5
        // becomes 4. A sample size of 2 halves both sides, so a 3000 by 2000 image decodes at 1500
        // by 1000.
        int highestOneBit = Integer.highestOneBit((int) Math.floor(ratio));
        // Guards against a sample size of 0; a sample size of 1 decodes at full size.
        if (highestOneBit == 0) {
            highestOneBit = 1;
        }
        decodeOptions.inSampleSize = highestOneBit;
        decodeOptions.inDither = true;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream decodeStream = getContentResolver().openInputStream(uri);
        if (decodeStream == null) {
            return null;
        }
        decodedBitmap = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
        decodeStream.close();
        // decodeStream returns null rather than throwing for data it can't decode, so null is
        // turned into the same IOException as the bounds check.
        if (decodedBitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return decodedBitmap;
    }

    /**
     * Blurs the current image off the main thread while a progress dialog shows, then puts the
     * result in imageBg. The result is not stored back into currentBitmap. Each run therefore
     * starts from the unblurred image, and a new radius replaces the earlier blur instead of
     * adding to it.
     */
    public class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public ProgressDialog progressDialog;

        public void onPreExecute() {
            super.onPreExecute();
            // A dialog that is already showing is reused instead of stacking a second one.
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                // The dialog is indeterminate and cancelable. Cancelling it only closes the
                // dialog; the background work keeps running, and onPostExecute still delivers its
                // result.
                this.progressDialog = ProgressDialog.show(MainActivity.this, "", "please wait..", true, true, new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.cancel();
                    }
                });
            }
        }

        // Stack blur of the current image with the radius chosen on the seek bar
        public Bitmap doInBackground(Bitmap... bitmaps) {
            // The varargs argument is not read; the source is the static currentBitmap as it is
            // when the task runs.
            Bitmap source = MainActivity.currentBitmap;
            int radius = blurRadius;
            Bitmap result = null;
            // Works on a mutable copy, so currentBitmap itself keeps its pixels.
            Bitmap blurred = source.copy(source.getConfig(), true);
            // A radius below 1 skips the blur and leaves result null.
            if (radius >= 1) {
                int width = blurred.getWidth();
                int height = blurred.getHeight();
                int pixelCount = width * height;
                int[] pixels = new int[pixelCount];
                Log.e("pix", width + " " + height + " " + pixelCount);
                blurred.getPixels(pixels, 0, width, 0, 0, width, height);
                int widthMax = width - 1;
                int heightMax = height - 1;
                // div is the window width: radius 2 gives div 5, which covers the pixel and two
                // neighbours on each side.
                int div = radius + radius + 1;
                int[] reds = new int[pixelCount];
                int[] greens = new int[pixelCount];
                int[] blues = new int[pixelCount];
                int[] minIndexes = new int[Math.max(width, height)];
                // (div + 1) / 2 equals radius + 1, so divSum is (radius + 1) squared, the total of
                // the triangle weights. For radius 2 the weights 1, 2, 3, 2, 1 sum to 9.
                int halfDiv = div + 1 >> 1;
                int divSum = halfDiv * halfDiv;
                // A weighted channel sum is at most 255 * divSum, so a table of divSum * 256
                // entries covers every sum. For radius 2 that is 2304 entries, which turn a sum
                // into its average with one lookup instead of a division per channel.
                int tableSize = divSum * 256;
                int[] divTable = new int[tableSize];
                for (int index = 0; index < tableSize; index++) {
                    divTable[index] = index / divSum;
                }
                // Circular buffer holding the div pixels of the current window, one RGB triple per
                // slot; both passes share it.
                int[][] stack = new int[div][3];
                int radiusPlusOne = radius + 1;
                // yi walks every pixel in row order as the horizontal pass writes channel
                // averages; yw is the index where the current row starts.
                int yi = 0;
                int yw = 0;
                for (int y = 0; y < height; y++) {
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    // Primes the window centred on the row's first pixel. Offsets left of the
                    // image clamp to column 0, and offsets past the right edge clamp to widthMax,
                    // so edge pixels are repeated.
                    for (int offset = -radius; offset <= radius; offset++) {
                        int pixel = pixels[Math.min(widthMax, Math.max(offset, 0)) + yi];
                        int[] entry = stack[offset + radius];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        // Triangle weight: the centre counts radius + 1 times, falling to 1 at the
                        // window ends.
                        int weight = radiusPlusOne - Math.abs(offset);
                        rSum += entry[0] * weight;
                        gSum += entry[1] * weight;
                        bSum += entry[2] * weight;
                        // The out sums hold the centre and left half, whose weights drop as the
                        // window slides right; the in sums hold the right half, whose weights
                        // rise.
                        if (offset > 0) {
                            rInSum += entry[0];
                            gInSum += entry[1];
                            bInSum += entry[2];
                        } else {
                            rOutSum += entry[0];
                            gOutSum += entry[1];
                            bOutSum += entry[2];
                        }
                    }
                    int stackPointer = radius;
                    // Each step emits the current average, then slides the window one pixel right
                    // by updating the running sums instead of re-adding all div pixels.
                    for (int x = 0; x < width; x++) {
                        reds[yi] = divTable[rSum];
                        greens[yi] = divTable[gSum];
                        blues[yi] = divTable[bSum];
                        // Subtracting the out sum lowers the weight of every left-half pixel by
                        // one.
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        // The slot radius positions behind the pointer holds the oldest pixel,
                        // which is leaving the window; radius 2 with pointer 2 gives slot 0, the
                        // offset -2 entry. That slot is then reused for the entering pixel.
                        int[] entry = stack[(stackPointer - radius + div) % div];
                        rOutSum -= entry[0];
                        gOutSum -= entry[1];
                        bOutSum -= entry[2];
                        if (y == 0) {
                            // Column of the pixel entering the window, clamped to the last column.
                            // It depends only on x, so it is computed on the first row and reused
                            // for every later row.
                            minIndexes[x] = Math.min(x + radius + 1, widthMax);
                        }
                        int pixel = pixels[yw + minIndexes[x]];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                        // Adding the in sum raises the weight of every right-half pixel, including
                        // the new one, by one.
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        // Advancing the pointer makes the next pixel the centre, so its values
                        // move from the in sums to the out sums.
                        stackPointer = (stackPointer + 1) % div;
                        int[] next = stack[stackPointer % div];
                        rOutSum += next[0];
                        gOutSum += next[1];
                        bOutSum += next[2];
                        rInSum -= next[0];
                        gInSum -= next[1];
                        bInSum -= next[2];
                        yi++;
                    }
                    yw += width;
                }
                // Vertical pass: the same sliding window runs down each column over the horizontal
                // averages and writes the final pixels back into pixels.
                for (int x = 0; x < width; x++) {
                    // yp starts radius rows above the image; Math.max(0, yp) below clamps those
                    // rows to row 0.
                    int yp = -radius * width;
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int rOutSum = 0;
                    int gOutSum = 0;
                    int bOutSum = 0;
                    int rInSum = 0;
                    int gInSum = 0;
                    int bInSum = 0;
                    for (int offset = -radius; offset <= radius; offset++) {
                        int index = Math.max(0, yp) + x;
                        int[] entry = stack[offset + radius];
                        entry[0] = reds[index];
                        entry[1] = greens[index];
                        entry[2] = blues[index];
                        int weight = radiusPlusOne - Math.abs(offset);
                        rSum += reds[index] * weight;
                        gSum += greens[index] * weight;
                        bSum += blues[index] * weight;
                        if (offset > 0) {
                            rInSum += entry[0];
                            gInSum += entry[1];
                            bInSum += entry[2];
                        } else {
                            rOutSum += entry[0];
                            gOutSum += entry[1];
                            bOutSum += entry[2];
                        }
                        // Stops advancing at the last row, so windows near the bottom of short
                        // images repeat that row.
                        if (offset < heightMax) {
                            yp += width;
                        }
                    }
                    // index steps down the column one row, that is width entries, at a time.
                    int index = x;
                    int stackPointer = radius;
                    for (int y = 0; y < height; y++) {
                        // The 0xff000000 mask keeps each pixel's alpha byte; only red, green and
                        // blue are blurred.
                        pixels[index] = (pixels[index] & 0xff000000) | (divTable[rSum] << 16) | (divTable[gSum] << 8) | divTable[bSum];
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;
                        int[] entry = stack[(stackPointer - radius + div) % div];
                        rOutSum -= entry[0];
                        gOutSum -= entry[1];
                        bOutSum -= entry[2];
                        if (x == 0) {
                            // Stores the entering row already multiplied by width. minIndexes is
                            // reused from the horizontal pass; sized max(width, height), it fits
                            // either count. The value is computed in column 0 and reused for the
                            // other columns.
                            minIndexes[y] = Math.min(y + radiusPlusOne, heightMax) * width;
                        }
                        int sourceIndex = minIndexes[y] + x;
                        entry[0] = reds[sourceIndex];
                        entry[1] = greens[sourceIndex];
                        entry[2] = blues[sourceIndex];
                        rInSum += entry[0];
                        gInSum += entry[1];
                        bInSum += entry[2];
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;
                        stackPointer = (stackPointer + 1) % div;
                        int[] next = stack[stackPointer];
                        rOutSum += next[0];
                        gOutSum += next[1];
                        bOutSum += next[2];
                        rInSum -= next[0];
                        gInSum -= next[1];
                        bInSum -= next[2];
                        index += width;
                    }
                }
                Log.e("pix", width + " " + height + " " + pixelCount);
                // Writes the blurred pixels into the copy, which becomes the result.
                blurred.setPixels(pixels, 0, width, 0, 0, width, height);
                result = blurred;
            }
            return result;
        }

        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The user may already have cancelled the dialog, hence the check.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
            try {
                // Shows the blurred copy in imageBg; currentBitmap keeps the unblurred image.
                MainActivity.imageBg.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A back press shows a custom exit dialog instead of closing the screen at once; super is not
     * called. YesClickListener and NoClickListener handle its buttons. Any exception while
     * building or showing the dialog is caught and dropped, leaving the screen as it was.
     */
    public void onBackPressed() {
        try {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null, false);
            // Dismissing the previous dialog first keeps repeated back presses from stacking
            // dialogs.
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            try {
                exitDialog = new Dialog(this);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(dialogView);
                // A transparent window background lets only the inflated layout's own shape show.
                exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                Toast.makeText(this, "Exception" + e, Toast.LENGTH_SHORT).show();
            }
            dialogView.findViewById(R.id.btn_no).setOnClickListener(new NoClickListener(this));
            dialogView.findViewById(R.id.btn_yes).setOnClickListener(new YesClickListener(this));
            exitDialog.show();
        } catch (Exception unused) {
        }
    }

    /**
     * Dispatches clicks from the buttons registered in onCreate by view id. Panel buttons call
     * resetButtons, then highlight their own icon with the zoom animation and show their panel.
     * Rotate and flip act on the image at once and leave the panels as they are.
     */
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_bg_image) {
            resetButtons();
            // With an image loaded, this button only reveals imageBg. Otherwise it opens the
            // system picker, whose result arrives in onActivityResult under request code 3. Either
            // way the image options row is shown.
            if (currentBitmap != null) {
                imageBg.setVisibility(View.VISIBLE);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 3);
            }
            btnBgImage.setImageResource(R.drawable.ic_bg_hover);
            btnBgImage.startAnimation(zoomAnimation);
            findViewById(R.id.btn_image_option).setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_change_image) {
            // Always picks a new image; onActivityResult then decodes it into currentBitmap and
            // originalBitmap.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 3);

        } else if (id == R.id.btn_crown) {
            resetButtons();
            btnCrown.setImageResource(R.drawable.ic_flower_crown_hover);
            btnCrown.startAnimation(zoomAnimation);
            crownRecycler.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_filter) {
            resetButtons();
            btnFilter.setImageResource(R.drawable.ic_filter_hover);
            btnFilter.startAnimation(zoomAnimation);
            filterRecycler.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_filter1) {
            if (currentBitmap != null) {
                resetButtons();
                filterRecycler.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "please select image first !", Toast.LENGTH_SHORT).show();
            }
            // The ad is requested whether or not an image is loaded.
            adHelper.showAd();
        } else if (id == R.id.btn_flip_left) {
            btnFlipLeft.startAnimation(zoomAnimation);
            // Mode 4 mirrors left to right; mode 5 below flips top to bottom.
            transformImage(4);
        } else if (id == R.id.btn_flip_right) {
            btnFlipRight.startAnimation(zoomAnimation);
            transformImage(5);
        } else if (id == R.id.btn_font) {
            resetButtons();
            btnFont.setImageResource(R.drawable.ic_font_hover);
            btnFont.startAnimation(zoomAnimation);
            // Opens the text screen with request code 1; onActivityResult here acts only on code
            // 3.
            startActivityForResult(new Intent(this, TextActivity.class), 1);
        } else if (id == R.id.btn_ratio) {
            resetButtons();
            ratioRecycler.setVisibility(View.VISIBLE);
            btnRatio.setImageResource(R.drawable.ic_ratio_hover);
            btnRatio.startAnimation(zoomAnimation);
        } else if (id == R.id.btn_rotate_90) {
            btnRotate90.startAnimation(zoomAnimation);
            // Each press turns the image a quarter turn clockwise, swapping its width and height.
            transformImage(3);
        } else if (id == R.id.btn_rotation) {
            if (currentBitmap != null) {
                resetButtons();
                findViewById(R.id.roatationLayout).setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "please select image first !", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_save) {
            resetButtons();
            // Hides the sticker handles before the layout is captured, so they don't appear in the
            // saved picture.
            stickerView.hideControls = true;
            stickerView.invalidate();
            btnSave.setImageResource(R.drawable.ic_save_hover);
            btnSave.startAnimation(zoomAnimation);
            // At 14:05:09 this yields "14_05_09_", followed by the two-digit day, the two-digit
            // month and the four-digit year.
            String timeStamp = new SimpleDateFormat("HH_mm_ss_dd_MM_yyyy").format(new Date());
            String fileName = getString(R.string.app_name) + timeStamp + ".jpg";
            String storagePath = Environment.getExternalStorageDirectory().toString();
            // Makes the folder named after the app in external storage; mkdir leaves an existing
            // folder as it is.
            new File(storagePath + "/" + getString(R.string.app_name)).mkdir();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The seconds-resolution timestamp in fileName keeps separate saves apart.
                this.savedFile = new File(storagePath + "/" + getString(R.string.app_name) + "/" + fileName);
                try {
                    // Opening and closing the stream creates an empty file ahead of the real write
                    // below.
                    new FileOutputStream(this.savedFile).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Without mounted external storage, the picture goes to the app's internal files
                // directory under one fixed name, so each save there overwrites the last.
                this.savedFile = new File(getFilesDir(), "File_");
            }
            mainLayout.setDrawingCacheEnabled(true);
            // Lays mainLayout out at its measured size from the origin, so the captured cache
            // covers the whole editing area.
            mainLayout.layout(0, 0, mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight());
            Bitmap drawingCache = mainLayout.getDrawingCache(true);
            try {
                FileOutputStream outputStream = new FileOutputStream(this.savedFile);
                // Writes JPEG at quality 90; JPEG has no alpha channel, so transparent areas end
                // up opaque.
                drawingCache.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A picture that can't be written is reported, and the editor stays open with the
                // sticker handles shown again.
                mainLayout.setDrawingCacheEnabled(false);
                stickerView.hideControls = false;
                stickerView.invalidate();
                Toast.makeText(this, "Image could not be saved.", Toast.LENGTH_LONG).show();
                return;
            }
            // Releases the cache once the file is written.
            mainLayout.setDrawingCacheEnabled(false);
            Toast.makeText(this, String.format("Image save at %s.", this.savedFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
            try {
                // Asks the media scanner to index the new file so gallery apps can list it;
                // MediaScanListener receives the completion callback.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{this.savedFile.getAbsolutePath()}, null, new MediaScanListener(this));
            } catch (Exception e) {
                Log.i("inCathc Block", "Hello welcome in catch blocke");
                System.out.println("error is==" + e);
            }
            Intent shareIntent = new Intent(getApplicationContext(), ShareActivity.class);
            // ShareActivity gets a plain file path under the "ImageUri" extra, not a content URI.
            shareIntent.putExtra("ImageUri", this.savedFile.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and up, mainLayout carries into the share screen as a shared element
                // named "profile".
                startActivity(shareIntent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, mainLayout, "profile").toBundle());
            } else {
                startActivity(shareIntent);
            }
            // The editor closes after a save, and the ad request comes after finish.
            finish();
            this.adHelper.showAd();
        } else if (id == R.id.btn_sticker) {
            resetButtons();
            btnSticker.setImageResource(R.drawable.ic_sticker_hover);
            btnSticker.startAnimation(zoomAnimation);
            stickerRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the drawable as a new sticker on the static stickerView. A null view throws
     * NullPointerException. When the view isn't laid out yet, the add is posted to the view's
     * message queue and runs later.
     */
    public static void addSticker(Drawable drawable) {
        StickerView view = stickerView;
        DrawableSticker drawableSticker = new DrawableSticker(drawable);
        if (view == null) {
            throw new NullPointerException();
        } else if (ViewCompat.isLaidOut(view)) {
            view.addSticker(drawableSticker, 1);
        } else {
            view.post(new AddStickerTask(view, drawableSticker, 1));
        }
    }

    /**
     * Applies one rotation or flip to currentBitmap and shows the result in imageBg. Mode 1 turns
     * the image 5 degrees counter-clockwise, 2 turns it 5 degrees clockwise, 3 turns it 90 degrees
     * clockwise, 4 mirrors it horizontally and 5 flips it vertically; any other value keeps the
     * identity matrix. Each result replaces currentBitmap, so edits compound: two 90 degree turns
     * give 180. Exceptions, such as with no image loaded, are caught and dropped.
     */
    public final void transformImage(int mode) {
        try {
            Matrix matrix = new Matrix();
            if (mode == 1) {
                matrix.preRotate(-5.0f);
            } else if (mode == 2) {
                matrix.postRotate(5.0f);
            } else if (mode == 3) {
                matrix.postRotate(90.0f);
            } else if (mode == 4) {
                matrix.preScale(-1.0f, 1.0f);
            } else if (mode == 5) {
                matrix.preScale(1.0f, -1.0f);
            }
            // Filtering smooths edges on the small rotations; a 5 degree turn also enlarges the
            // bitmap so the tilted corners fit.
            currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
            imageBg.setImageBitmap(currentBitmap);
        } catch (Exception unused) {
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this order is needed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        this.adHelper = new AdHelper(this);
        this.display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.displaySize = new Point();
        this.display.getSize(this.displaySize);
        screenHeight = this.displaySize.y;
        screenWidth = this.displaySize.x;
        // From here on, decodeBitmap scales relative to the screen height: a 1920 pixel tall
        // screen and a 4000 pixel photo give ratio 2 and sample size 2.
        maxImageSize = screenHeight;
        // The launching screen passes the image as a string extra under "image_uri".
        Uri imageUri = Uri.parse(getIntent().getStringExtra("image_uri"));
        try {
            currentBitmap = decodeBitmap(imageUri);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed decode returns result code 1234 to the caller and closes the editor before
            // any views are set up.
            setResult(1234, new Intent());
            finish();
            return;
        }
        // Keeps a separate copy while currentBitmap takes the edits.
        originalBitmap = currentBitmap.copy(currentBitmap.getConfig(), true);
        imageBg = (TouchImageView) findViewById(R.id.imageBg);
        mainImageView = (ImageView) findViewById(R.id.mainImageView);
        frameBg = (ImageView) findViewById(R.id.frameBg);
        frameBg.setEnabled(false);
        imageBg.setImageBitmap(currentBitmap);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);
        btnCrown = (AppCompatImageButton) findViewById(R.id.btn_crown);
        btnCrown.setOnClickListener(this);
        btnRatio = (AppCompatImageButton) findViewById(R.id.btn_ratio);
        btnRatio.setOnClickListener(this);
        btnFilter = (AppCompatImageButton) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        btnBgImage = (AppCompatImageButton) findViewById(R.id.btn_bg_image);
        btnBgImage.setOnClickListener(this);
        btnFont = (AppCompatImageButton) findViewById(R.id.btn_font);
        btnFont.setOnClickListener(this);
        btnSticker = (AppCompatImageButton) findViewById(R.id.btn_sticker);
        btnSticker.setOnClickListener(this);
        btnSave = (AppCompatImageButton) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        findViewById(R.id.btn_filter1).setOnClickListener(this);
        findViewById(R.id.btn_rotation).setOnClickListener(this);
        findViewById(R.id.btn_change_image).setOnClickListener(this);
        ((SeekBar) findViewById(R.id.blurSeekBar)).setOnSeekBarChangeListener(this);
        btnRotate90 = (AppCompatImageButton) findViewById(R.id.btn_rotate_90);
        btnRotate90.setOnClickListener(this);
        btnFlipLeft = (AppCompatImageButton) findViewById(R.id.btn_flip_left);
        btnFlipLeft.setOnClickListener(this);
        btnFlipRight = (AppCompatImageButton) findViewById(R.id.btn_flip_right);
        btnFlipRight.setOnClickListener(this);
        crownRecycler = (RecyclerView) findViewById(R.id.crown_recycler);
        // Each of the four lists scrolls horizontally, and its items come from the adapter built
        // with this activity.
        CrownAdapter crownAdapter = new CrownAdapter(this);
        crownRecycler.setAdapter(crownAdapter);
        this.crownRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recycler);
        StickerAdapter stickerAdapter = new StickerAdapter(this);
        this.stickerRecycler.setAdapter(stickerAdapter);
        this.stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.filterRecycler = (RecyclerView) findViewById(R.id.filter_recycler);
        FilterAdapter filterAdapter = new FilterAdapter(this);
        this.filterRecycler.setAdapter(filterAdapter);
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.ratioRecycler = (RecyclerView) findViewById(R.id.radio_recycler);
        RatioAdapter ratioAdapter = new RatioAdapter(this);
        this.ratioRecycler.setAdapter(ratioAdapter);
        this.ratioRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);
        final ImageView imageView = (ImageView) findViewById(R.id.imageHelp1);
        this.fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
        // The help image fades in its animation and is removed from layout after 1500 ms.
        imageView.startAnimation(this.fadeAnimation);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                imageView.setVisibility(View.GONE);
            }
        }, 1500);
        stickerView = (StickerView) findViewById(R.id.sticker_view);

        // Three handles for the selected sticker: the close icon deletes it, the scale icon scales
        // and rotates it, and the flip icon mirrors it horizontally.
        Drawable closeDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_close_white_18dp);
        StickerIcon deleteIcon = new StickerIcon(closeDrawable, 0);
        deleteIcon.iconEvent = new DeleteIconEvent();
        Drawable scaleDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_scale_white_18dp);
        StickerIcon scaleIcon = new StickerIcon(scaleDrawable, 3);
        scaleIcon.iconEvent = new ScaleRotateIconEvent();
        Drawable flipDrawable = ContextCompat.getDrawable(this, R.mipmap.sticker_ic_flip_white_18dp);
        StickerIcon flipIcon = new StickerIcon(flipDrawable, 1);
        flipIcon.iconEvent = new FlipHorizontallyEvent();
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
        // Handles show while editing; the save branch sets hideControls to true before capturing.
        stickerView.hideControls = false;
        stickerView.invalidate();
        stickerView.ready = true;
        stickerView.postInvalidate();
        // An empty listener is attached, so sticker events get no handling from this screen.
        stickerView.onStickerListener = new StickerView.OnStickerListener() {
        };
    }

    /**
     * Restores each panel button to its normal icon and hides every tool list, the image options
     * row and the rotation layout. Click handlers call it before highlighting one button, so only
     * that tool shows. The rotate and flip buttons have no highlighted state and are left alone.
     */
    public final void resetButtons() {
        btnCrown.setImageResource(R.drawable.ic_flower_crown);
        btnFilter.setImageResource(R.drawable.ic_filter);
        btnFont.setImageResource(R.drawable.ic_font);
        btnSticker.setImageResource(R.drawable.ic_sticker);
        btnSave.setImageResource(R.drawable.ic_save);
        btnBgImage.setImageResource(R.drawable.ic_bg);
        btnRatio.setImageResource(R.drawable.ic_ratio);
        ratioRecycler.setVisibility(View.GONE);
        crownRecycler.setVisibility(View.GONE);
        stickerRecycler.setVisibility(View.GONE);
        filterRecycler.setVisibility(View.GONE);
        ratioRecycler.setVisibility(View.GONE);
        findViewById(R.id.btn_image_option).setVisibility(View.GONE);
        findViewById(R.id.roatationLayout).setVisibility(View.GONE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the picker's request code 3 with a returned URI is handled; a cancelled pick leaves
        // the image as it was.
        if (requestCode == 3 && resultCode == RESULT_OK && intent.getData() != null) {
            Uri data = intent.getData();
            try {
                // On success both bitmaps are replaced and an ad is shown; on an IOException the
                // old currentBitmap stays and is shown again below.
                Bitmap bitmap = decodeBitmap(data);
                currentBitmap = bitmap;
                originalBitmap = bitmap.copy(bitmap.getConfig(), true);
                this.adHelper.showAd();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on success and on decode failure alike, making imageBg visible either way.
            imageBg.setImageBitmap(currentBitmap);
            imageBg.setVisibility(View.VISIBLE);
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any reported position gives a radius of at least 1: progress 0 maps to radius 1, and
        // progress 4 gives radius 5, a window of 11 pixels and a divSum of 36.
        this.blurRadius = progress + 1;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        // The blur runs only when the thumb is released, not on every progress change. BlurTask
        // reads currentBitmap itself, so the argument passed here isn't used.
        new BlurTask().execute(currentBitmap);
    }
}
