/*
 * Runs TextActivity as MainActivity starts it from the font button, then taps its tool panels and
 * galleries. Results are read from the static TextActivity.textView, the textviewLayout background
 * and the list in MainActivity.stickerView. Galleries are tapped through performItemClick with a
 * view the adapter builds, so their listeners run without layout. Done and cancel are checked
 * against the sticker count after idling the main looper.
 */
package com.fenrania.girl.flower.crown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrania.girl.flower.crown.Text.TextActivity;
import com.fenrania.girl.flower.crown.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private MainActivity editor;
    private TextActivity text;

    /** Opens a photo, presses MainActivity's font button and starts the TextActivity it asks for. */
    @Before
    public void openTextEditor() throws Exception {
        editor = AppFlow.openPhoto(300, 200);
        editor.findViewById(R.id.btn_font).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), intent.getComponent().getClassName());
        text = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    private void click(int id) {
        text.findViewById(id).performClick();
    }

    private void tap(int galleryId, int position) {
        AdapterView<?> gallery = text.findViewById(galleryId);
        // performItemClick calls the item click listener directly with this view, the position and
        // an id, and the id passed is the position.
        gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
    }

    private void seek(int id, int progress) {
        ((SeekBar) text.findViewById(id)).setProgress(progress);
    }

    private void typeInDialog(String value, int button) {
        click(R.id.btn_inputKet_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(value);
        dialog.findViewById(button).performClick();
        // Both done and cancel must close the dialog.
        assertFalse(dialog.isShowing());
    }

    private static float width(Typeface typeface, String s) {
        // Measures s at textView's current size in the given typeface, so the widths differ only
        // by font.
        Paint paint = new Paint();
        paint.setTextSize(TextActivity.textView.getTextSize());
        paint.setTypeface(typeface);
        return paint.measureText(s);
    }

    /** The colour of the drawable's centre pixel when drawn into a 20x20 bitmap. */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Drawing into a fixed 20x20 bitmap lets any drawable type be read by colour, whatever its
        // own size.
        drawable.setBounds(0, 0, 20, 20);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 10);
    }

    private Drawable background() {
        return text.findViewById(R.id.textviewLayout).getBackground();
    }

    private int stickers() {
        return MainActivity.stickerView.stickers.size();
    }

    @Test
    public void editDialogDoneSetsTextAndCancelKeepsTheOld() {
        typeInDialog("Hello", R.id.btn_edittext_done);
        assertEquals("Hello", TextActivity.textView.getText().toString());
        // Done sets both the styled textView and the textViewDemo preview.
        assertEquals("Hello", ((TextView) text.findViewById(R.id.textViewDemo)).getText().toString());

        typeInDialog("Other", R.id.btn_edittext_cancel);
        // Cancel leaves the text from the last done.
        assertEquals("Hello", TextActivity.textView.getText().toString());
    }

    @Test
    public void fontColourGradientAndPatternTaps() {
        click(R.id.btn_font_layout);
        // Gallery position 8 holds fonts/font_9.ttf, one off from the file number.
        tap(R.id.fontGallery, 8);
        String s = TextActivity.textView.getText().toString();
        Typeface asset = Typeface.createFromAsset(text.getAssets(), "fonts/font_9.ttf");
        float actual = TextActivity.textView.getPaint().measureText(s);
        // Matching font_9 to within 0.01 while differing from the default font and font_2 by more
        // than 0.5 shows the width comes from font_9 itself.
        assertEquals(width(asset, s), actual, 0.01f);
        assertNotEquals(width(Typeface.DEFAULT, s), actual, 0.5f);
        assertNotEquals(width(Typeface.createFromAsset(text.getAssets(), "fonts/font_2.ttf"), s), actual, 0.5f);

        click(R.id.btn_textColor_layout);
        // Position 2 of colorGallery is #F44336, applied as a ForegroundColorSpan over every
        // character.
        tap(R.id.colorGallery, 2);
        Spanned spanned = (Spanned) TextActivity.textView.getText();
        assertTrue(spanned.length() > 0);
        for (int i = 0; i < spanned.length(); i++) {
            ForegroundColorSpan[] spans = spanned.getSpans(i, i + 1, ForegroundColorSpan.class);
            assertTrue("char " + i, spans.length > 0);
            for (ForegroundColorSpan span : spans) {
                assertEquals(Color.parseColor("#F44336"), span.getForegroundColor());
            }
        }
        // Choosing a plain colour leaves no shader on the paint.
        assertNull(TextActivity.textView.getPaint().getShader());

        click(R.id.btn_color_advance);
        tap(R.id.fontGradientGallery, 3);
        // Gradient item 3 sets a LinearGradient shader, and pattern item 0 replaces it with a
        // BitmapShader.
        assertTrue(TextActivity.textView.getPaint().getShader() instanceof LinearGradient);
        tap(R.id.shaderGallery, 0);
        assertTrue(TextActivity.textView.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void styleButtonsAndShadowSeekBarsUntilEmboss() {
        click(R.id.btn_textStyle_layout);
        click(R.id.btn_boldfont);
        assertEquals(Typeface.BOLD, TextActivity.textView.getTypeface().getStyle());
        click(R.id.btn_strikefont);
        click(R.id.btn_underlinefont);
        // The flags equal the underline flag alone, so the strike-through set one tap earlier is
        // not kept.
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, TextActivity.textView.getPaintFlags());

        seek(R.id.shadwoXYSeekBar, 75);
        seek(R.id.shadowRadiosSeekBar, 40);
        // Progress 75 gives a shadow offset of 5 in x and in y, and progress 40 gives a radius of
        // 8.
        assertEquals(5f, TextActivity.textView.getShadowDx(), 0f);
        assertEquals(5f, TextActivity.textView.getShadowDy(), 0f);
        assertEquals(8f, TextActivity.textView.getShadowRadius(), 0f);

        click(R.id.btn_emboss);
        seek(R.id.shadwoXYSeekBar, 20);
        seek(R.id.shadowRadiosSeekBar, 90);
        // After emboss the bars no longer move the shadow: progress 20 and 90 leave the offset at
        // 5 and the radius at 8.
        assertEquals(5f, TextActivity.textView.getShadowDx(), 0f);
        assertEquals(8f, TextActivity.textView.getShadowRadius(), 0f);
    }

    @Test
    public void backgroundColourPatternAndPreset12() {
        click(R.id.btn_textBg_layout);
        tap(R.id.colorGalleryBg, 2);
        assertTrue(background() instanceof ShapeDrawable);
        // Background colour item 2 becomes a ShapeDrawable filled with #F44336.
        assertEquals(Color.parseColor("#F44336"), centre(background()));

        tap(R.id.patternGallery, 80);
        assertTrue(background() instanceof BitmapDrawable);
        // Pattern item 80 becomes a bitmap tiled with REPEAT.
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) background()).getTileModeX());

        click(R.id.btn_preDesing_layout);
        tap(R.id.gridview_preDesignText, 12);
        // Preset 12 sets a plain #424852 background and a bitmap shader on the text.
        assertEquals(Color.parseColor("#424852"), ((ColorDrawable) background()).getColor());
        assertTrue(TextActivity.textView.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void doneAddsOneStickerAndFinishes() {
        int before = stickers();
        click(R.id.btn_done);
        // Idling runs the work posted to the main looper before the sticker count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, stickers());
        assertTrue(text.isFinishing());
    }

    @Test
    public void doneThatCannotWriteAddsNoSticker() {
        int before = stickers();
        // A folder where the temp file belongs can't be opened for writing.
        assertTrue(text.tempImageFile.mkdir());
        click(R.id.btn_done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, stickers());
        // The failed write adds no sticker, keeps the activity open and shows a toast.
        assertFalse(text.isFinishing());
        assertEquals("Text could not be saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAddsNoStickerAndFinishes() {
        int before = stickers();
        click(R.id.btn_cancel);
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel finishes without adding a sticker.
        assertEquals(before, stickers());
        assertTrue(text.isFinishing());
    }
}
