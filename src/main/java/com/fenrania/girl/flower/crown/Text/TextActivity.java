/*
 * Edits a text sticker in an Android screen and hands the finished sticker to
 * MainActivity.addSticker. The user types text in a dialog and then styles it: font, text style,
 * per-character colors, gradient or pattern fill for the glyphs, a solid, gradient or patterned
 * background, shadow or emboss, and size, padding and opacity through seek bars. One click handler
 * and one seek-bar handler route on view id. Several galleries share item listeners, and the field
 * selectedMode, set by the panel buttons, decides whether a tap changes the font, text color,
 * shadow color or background. On done, the save layout is drawn into a bitmap, written as PNG to a
 * temp file and decoded back into the drawable that becomes the sticker. onDestroy deletes that
 * temp file.
 */
package com.fenrania.girl.flower.crown.Text;

import androidx.appcompat.app.AppCompatDelegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.ads.AdRequest;
import app.editor.common.core.ui.adapter.ColorListAdapter;
import app.editor.common.core.ui.adapter.FontListAdapter;
import app.editor.common.core.ui.adapter.GradientListAdapter;
import app.editor.common.core.ui.adapter.MultiColorListAdapter;
import app.editor.common.core.ui.adapter.PatternListAdapter;
import app.editor.common.core.ui.adapter.PresetTextAdapter;
import app.editor.common.core.ui.adapter.ShaderListAdapter;
import photo.editor.app.core.ui.ads.AdHelper;

import com.google.android.gms.ads.AdView;
import com.fenrania.girl.flower.crown.R;
import com.fenrania.girl.flower.crown.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as its own click and seek-bar listener, so onClick and onProgressChanged each dispatch on
 * the id of the view that fired. Fields are set in onCreate, and every listener assumes onCreate
 * has run.
 */
public class TextActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    static {
        // Runs once when the class is first loaded, so it is in effect before any instance
        // inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so it holds the view of whichever instance ran onCreate last; every styling method
     * here draws through it.
     */
    public static TextView textView;
    /**
     * Scratch value written by applyCharColors and loadPresetColors: the color string of the last
     * character they colored.
     */
    public static String charColor;
    /**
     * Plain copy of the text taken before spans are rebuilt. String.valueOf drops any spans
     * already on the view.
     */
    public static String plainText;
    /**
     * Color strings loaded by loadPresetColors and read in its loop by indexes 0 to 3.
     */
    public static String presetColors[];
    /**
     * Replaced by a new Dialog on each click of the text-entry button. The done and cancel cases
     * dismiss whichever instance is current, so they rely on it having been created.
     */
    public Dialog dialog;
    /**
     * Set when the dialog is built. The done case reads its text.
     */
    public EditText inputField = null;
    /**
     * textViewLayout receives backgrounds, padding and opacity. saveLayout is the view captured
     * into the sticker bitmap.
     */
    public RelativeLayout textViewLayout, saveLayout;
    /**
     * One adapter instance serves the text color, background color and shadow color galleries.
     */
    public ColorListAdapter colorAdapter;
    /**
     * fontFamilies holds asset paths indexed by font gallery position. colorArray holds color
     * strings indexed by color gallery position and by the fixed indexes used in onCreate and
     * applyPreset.
     */
    public String[] fontFamilies, colorArray;
    /**
     * Preview that mirrors the entered text, typeface and size, but not colors or effects.
     */
    public TextView demoText;
    /**
     * Routes shared gallery taps: 1 font, 2 text color, 3 shadow color, 4 background. The design
     * panel leaves it unchanged. The starting value 1 makes font taps work before any panel button
     * is pressed.
     */
    public int selectedMode = 1;
    /**
     * Last typeface loaded from assets, by the font gallery or a preset.
     */
    public Typeface currentTypeface;
    /**
     * Compared against 26. Below it, emboss uses a mask filter. From 26 on, presets fall back to a
     * shadow, and the emboss button changes only the button state and the flag.
     */
    public int sdkVersion;
    /**
     * Initial text size in sp, set by the text-size seek bar. It is also the base for the gradient
     * band heights.
     */
    public int textSize = 30;
    /**
     * shadowOffset is used for both dx and dy, so the shadow always moves diagonally. Both values
     * are rewritten by the shadow seek bars.
     */
    public int shadowOffset = 2, shadowRadius = 2;
    /**
     * When true, a color tap writes primaryColor (text) or backgroundColor; when false it writes
     * secondaryColor or backgroundColorEnd.
     */
    public boolean useFirstColor = true;
    /**
     * When true, text colors are applied as one span per character; when false, as a vertical
     * gradient between primaryColor and secondaryColor.
     */
    public boolean useSolidColor = true;
    /**
     * When true, the background gradient gets backgroundColor for both ends, which draws a solid
     * fill.
     */
    public boolean useSameBgColor = true;
    /**
     * Color strings passed to Color.parseColor, which throws IllegalArgumentException on a string
     * it cannot parse. Defaults come from colorArray in onCreate.
     */
    public String primaryColor, secondaryColor, backgroundColor, backgroundColorEnd, shadowColor;
    /**
     * Most recently decoded pattern bitmap, from the glyph shader gallery, background tiling or a
     * preset.
     */
    public Bitmap bitmap;
    /**
     * Created in onCreate. Its showAd runs after a sticker is added.
     */
    public AdHelper adHelper;
    /**
     * Toolbar icons swapped to their hover images by onClick and back to normal by hideAllPanels.
     */
    public AppCompatImageView designIcon, fontIcon, colorIcon, styleIcon, backgroundIcon;
    /**
     * Labels tinted by onClick for the active panel and reset to black by hideAllPanels.
     */
    public TextView designLabel, fontLabel, colorLabel, styleLabel, backgroundLabel;
    /**
     * Self reference used by the listener objects and static helpers, and by loadPresetColors for
     * resources. It must be set before applyPreset runs in onCreate.
     */
    public TextActivity activity;
    /**
     * Chosen in onCreate, rewritten on each done, deleted in onDestroy.
     */
    public File tempImageFile = null;
    /**
     * Background images indexed by pattern gallery position in shadowClickListener, and by fixed
     * index in applyPreset. Index 0 is the transparent pattern used by most presets, 1–14 are the
     * thumb gradients, 15–55 the color gradients and 56–140 pattern_bg_1 to pattern_bg_85. So
     * index 16 is color_gradient_2 and index 70 is pattern_bg_15.
     */
    public Integer[] presetDrawables = {R.drawable.bg_pattern_transprant,
            R.drawable.thumb_mulit_color_gradient_1,
            R.drawable.thumb_mulit_color_gradient_2,
            R.drawable.thumb_mulit_color_gradient_3,
            R.drawable.thumb_mulit_color_gradient_4,
            R.drawable.thumb_mulit_color_gradient_5,
            R.drawable.thumb_mulit_color_gradient_6,
            R.drawable.thumb_mulit_color_gradient_7,
            R.drawable.thumb_mulit_color_gradient_8,
            R.drawable.thumb_mulit_color_gradient_9,
            R.drawable.thumb_mulit_color_gradient_10,
            R.drawable.thumb_mulit_color_gradient_11,
            R.drawable.thumb_mulit_color_gradient_12,
            R.drawable.thumb_mulit_color_gradient_13,
            R.drawable.thumb_mulit_color_gradient_14,
            R.drawable.color_gradient_1,
            R.drawable.color_gradient_2,
            R.drawable.color_gradient_3,
            R.drawable.color_gradient_4,
            R.drawable.color_gradient_5,
            R.drawable.color_gradient_6,
            R.drawable.color_gradient_7,
            R.drawable.color_gradient_8,
            R.drawable.color_gradient_9,
            R.drawable.color_gradient_10,
            R.drawable.color_gradient_11,
            R.drawable.color_gradient_12,
            R.drawable.color_gradient_13,
            R.drawable.color_gradient_14,
            R.drawable.color_gradient_14,
            R.drawable.color_gradient_15,
            R.drawable.color_gradient_16,
            R.drawable.color_gradient_17,
            R.drawable.color_gradient_18,
            R.drawable.color_gradient_19,
            R.drawable.color_gradient_20,
            R.drawable.color_gradient_21,
            R.drawable.color_gradient_22,
            R.drawable.color_gradient_23,
            R.drawable.color_gradient_24,
            R.drawable.color_gradient_25,
            R.drawable.color_gradient_26,
            R.drawable.color_gradient_27,
            R.drawable.color_gradient_28,
            R.drawable.color_gradient_29,
            R.drawable.color_gradient_30,
            R.drawable.color_gradient_31,
            R.drawable.color_gradient_32,
            R.drawable.color_gradient_33,
            R.drawable.color_gradient_34,
            R.drawable.color_gradient_35,
            R.drawable.color_gradient_36,
            R.drawable.color_gradient_37,
            R.drawable.color_gradient_38,
            R.drawable.color_gradient_39,
            R.drawable.color_gradient_40,
            R.drawable.pattern_bg_1,
            R.drawable.pattern_bg_2,
            R.drawable.pattern_bg_3,
            R.drawable.pattern_bg_4,
            R.drawable.pattern_bg_5,
            R.drawable.pattern_bg_6,
            R.drawable.pattern_bg_7,
            R.drawable.pattern_bg_8,
            R.drawable.pattern_bg_9,
            R.drawable.pattern_bg_10,
            R.drawable.pattern_bg_11,
            R.drawable.pattern_bg_12,
            R.drawable.pattern_bg_13,
            R.drawable.pattern_bg_14,
            R.drawable.pattern_bg_15,
            R.drawable.pattern_bg_16,
            R.drawable.pattern_bg_17,
            R.drawable.pattern_bg_18,
            R.drawable.pattern_bg_19,
            R.drawable.pattern_bg_20,
            R.drawable.pattern_bg_21,
            R.drawable.pattern_bg_22,
            R.drawable.pattern_bg_23,
            R.drawable.pattern_bg_24,
            R.drawable.pattern_bg_25,
            R.drawable.pattern_bg_26,
            R.drawable.pattern_bg_27,
            R.drawable.pattern_bg_28,
            R.drawable.pattern_bg_29,
            R.drawable.pattern_bg_30,
            R.drawable.pattern_bg_31,
            R.drawable.pattern_bg_32,
            R.drawable.pattern_bg_33,
            R.drawable.pattern_bg_34,
            R.drawable.pattern_bg_35,
            R.drawable.pattern_bg_36,
            R.drawable.pattern_bg_37,
            R.drawable.pattern_bg_38,
            R.drawable.pattern_bg_39,
            R.drawable.pattern_bg_40,
            R.drawable.pattern_bg_41,
            R.drawable.pattern_bg_42,
            R.drawable.pattern_bg_43,
            R.drawable.pattern_bg_44,
            R.drawable.pattern_bg_45,
            R.drawable.pattern_bg_46,
            R.drawable.pattern_bg_47,
            R.drawable.pattern_bg_48,
            R.drawable.pattern_bg_49,
            R.drawable.pattern_bg_50,
            R.drawable.pattern_bg_51,
            R.drawable.pattern_bg_52,
            R.drawable.pattern_bg_53,
            R.drawable.pattern_bg_54,
            R.drawable.pattern_bg_55,
            R.drawable.pattern_bg_56,
            R.drawable.pattern_bg_57,
            R.drawable.pattern_bg_58,
            R.drawable.pattern_bg_59,
            R.drawable.pattern_bg_60,
            R.drawable.pattern_bg_61,
            R.drawable.pattern_bg_62,
            R.drawable.pattern_bg_63,
            R.drawable.pattern_bg_64,
            R.drawable.pattern_bg_65,
            R.drawable.pattern_bg_66,
            R.drawable.pattern_bg_67,
            R.drawable.pattern_bg_68,
            R.drawable.pattern_bg_69,
            R.drawable.pattern_bg_70,
            R.drawable.pattern_bg_71,
            R.drawable.pattern_bg_72,
            R.drawable.pattern_bg_73,
            R.drawable.pattern_bg_74,
            R.drawable.pattern_bg_75,
            R.drawable.pattern_bg_76,
            R.drawable.pattern_bg_77,
            R.drawable.pattern_bg_78,
            R.drawable.pattern_bg_79,
            R.drawable.pattern_bg_80,
            R.drawable.pattern_bg_81,
            R.drawable.pattern_bg_82,
            R.drawable.pattern_bg_83,
            R.drawable.pattern_bg_84,
            R.drawable.pattern_bg_85,
    };


    /**
     * Glyph fill images indexed by shader gallery position and by fixed index in applyPreset.
     * Indexes 0–84 are pattern_bg_1 to pattern_bg_85, so index 2 is pattern_bg_3 and index 50 is
     * pattern_bg_51. The thumb gradients and color gradients follow.
     */
    public Integer[] patternDrawables = {R.drawable.pattern_bg_1,
            R.drawable.pattern_bg_2,
            R.drawable.pattern_bg_3,
            R.drawable.pattern_bg_4,
            R.drawable.pattern_bg_5,
            R.drawable.pattern_bg_6,
            R.drawable.pattern_bg_7,
            R.drawable.pattern_bg_8,
            R.drawable.pattern_bg_9,
            R.drawable.pattern_bg_10,
            R.drawable.pattern_bg_11,
            R.drawable.pattern_bg_12,
            R.drawable.pattern_bg_13,
            R.drawable.pattern_bg_14,
            R.drawable.pattern_bg_15,
            R.drawable.pattern_bg_16,
            R.drawable.pattern_bg_17,
            R.drawable.pattern_bg_18,
            R.drawable.pattern_bg_19,
            R.drawable.pattern_bg_20,
            R.drawable.pattern_bg_21,
            R.drawable.pattern_bg_22,
            R.drawable.pattern_bg_23,
            R.drawable.pattern_bg_24,
            R.drawable.pattern_bg_25,
            R.drawable.pattern_bg_26,
            R.drawable.pattern_bg_27,
            R.drawable.pattern_bg_28,
            R.drawable.pattern_bg_29,
            R.drawable.pattern_bg_30,
            R.drawable.pattern_bg_31,
            R.drawable.pattern_bg_32,
            R.drawable.pattern_bg_33,
            R.drawable.pattern_bg_34,
            R.drawable.pattern_bg_35,
            R.drawable.pattern_bg_36,
            R.drawable.pattern_bg_37,
            R.drawable.pattern_bg_38,
            R.drawable.pattern_bg_39,
            R.drawable.pattern_bg_40,
            R.drawable.pattern_bg_41,
            R.drawable.pattern_bg_42,
            R.drawable.pattern_bg_43,
            R.drawable.pattern_bg_44,
            R.drawable.pattern_bg_45,
            R.drawable.pattern_bg_46,
            R.drawable.pattern_bg_47,
            R.drawable.pattern_bg_48,
            R.drawable.pattern_bg_49,
            R.drawable.pattern_bg_50,
            R.drawable.pattern_bg_51,
            R.drawable.pattern_bg_52,
            R.drawable.pattern_bg_53,
            R.drawable.pattern_bg_54,
            R.drawable.pattern_bg_55,
            R.drawable.pattern_bg_56,
            R.drawable.pattern_bg_57,
            R.drawable.pattern_bg_58,
            R.drawable.pattern_bg_59,
            R.drawable.pattern_bg_60,
            R.drawable.pattern_bg_61,
            R.drawable.pattern_bg_62,
            R.drawable.pattern_bg_63,
            R.drawable.pattern_bg_64,
            R.drawable.pattern_bg_65,
            R.drawable.pattern_bg_66,
            R.drawable.pattern_bg_67,
            R.drawable.pattern_bg_68,
            R.drawable.pattern_bg_69,
            R.drawable.pattern_bg_70,
            R.drawable.pattern_bg_71,
            R.drawable.pattern_bg_72,
            R.drawable.pattern_bg_73,
            R.drawable.pattern_bg_74,
            R.drawable.pattern_bg_75,
            R.drawable.pattern_bg_76,
            R.drawable.pattern_bg_77,
            R.drawable.pattern_bg_78,
            R.drawable.pattern_bg_79,
            R.drawable.pattern_bg_80,
            R.drawable.pattern_bg_81,
            R.drawable.pattern_bg_82,
            R.drawable.pattern_bg_83,
            R.drawable.pattern_bg_84,
            R.drawable.pattern_bg_85,
            R.drawable.thumb_mulit_color_gradient_1,
            R.drawable.thumb_mulit_color_gradient_2,
            R.drawable.thumb_mulit_color_gradient_3,
            R.drawable.thumb_mulit_color_gradient_4,
            R.drawable.thumb_mulit_color_gradient_5,
            R.drawable.thumb_mulit_color_gradient_6,
            R.drawable.thumb_mulit_color_gradient_7,
            R.drawable.thumb_mulit_color_gradient_8,
            R.drawable.thumb_mulit_color_gradient_9,
            R.drawable.thumb_mulit_color_gradient_10,
            R.drawable.thumb_mulit_color_gradient_11,
            R.drawable.thumb_mulit_color_gradient_12,
            R.drawable.thumb_mulit_color_gradient_13,
            R.drawable.thumb_mulit_color_gradient_14,
            R.drawable.color_gradient_1,
            R.drawable.color_gradient_2,
            R.drawable.color_gradient_3,
            R.drawable.color_gradient_4,
            R.drawable.color_gradient_5,
            R.drawable.color_gradient_6,
            R.drawable.color_gradient_7,
            R.drawable.color_gradient_8,
            R.drawable.color_gradient_9,
            R.drawable.color_gradient_10,
            R.drawable.color_gradient_11,
            R.drawable.color_gradient_12,
            R.drawable.color_gradient_13,
            R.drawable.color_gradient_14,
            R.drawable.color_gradient_14,
            R.drawable.color_gradient_15,
            R.drawable.color_gradient_16,
            R.drawable.color_gradient_17,
            R.drawable.color_gradient_18,
            R.drawable.color_gradient_19,
            R.drawable.color_gradient_20,
            R.drawable.color_gradient_21,
            R.drawable.color_gradient_22,
            R.drawable.color_gradient_23,
            R.drawable.color_gradient_24,
            R.drawable.color_gradient_25,
            R.drawable.color_gradient_26,
            R.drawable.color_gradient_27,
            R.drawable.color_gradient_28,
            R.drawable.color_gradient_29,
            R.drawable.color_gradient_30,
            R.drawable.color_gradient_31,
            R.drawable.color_gradient_32,
            R.drawable.color_gradient_33,
            R.drawable.color_gradient_34,
            R.drawable.color_gradient_35,
            R.drawable.color_gradient_36,
            R.drawable.color_gradient_37,
            R.drawable.color_gradient_38,
            R.drawable.color_gradient_39,
            R.drawable.color_gradient_40,

    };

    /**
     * Tiling shader built from bitmap and installed on the text paint, where it replaces the paint
     * color.
     */
    public BitmapShader shader;
    /**
     * True while emboss is selected. The shadow seek bars return early and the style panel button
     * skips its shadow, so no shadow is drawn over the emboss.
     */
    public boolean embossed = false;

    /**
     * Puts all six text-style buttons back to their normal backgrounds. Each style case calls it
     * and then highlights only its own button, so exactly one appears selected.
     */
    public final void resetStyleButtons() {
        findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_normal);
        findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_normal);
        findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_normal);
        findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_normal);
        findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_normal);
        findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_normal);
    }

    /**
     * Handles every button in the activity layout and also the done and cancel buttons inside the
     * text dialog, which register this same listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_font_layout:
                // Mode 1 makes font gallery taps load typefaces.
                selectedMode = 1;
                // Clears every panel and highlight first, so only the panel opened below is
                // visible and highlighted.
                hideAllPanels();
                fontIcon.setImageResource(R.drawable.ic_btn_text_font_hover);
                fontLabel.setTextColor(Color.parseColor("#8e82fd"));
                findViewById(R.id.fontLayout).setVisibility(View.VISIBLE);
                break;

            case R.id.btn_inputKet_layout:
                // A fresh full-screen translucent dialog on each click. The done and cancel cases
                // below dismiss it.
                dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.edit_text_dialog);
                // The dialog buttons call back into this method, reaching the btn_edittext_done
                // and btn_edittext_cancel cases.
                dialog.findViewById(R.id.btn_edittext_done).setOnClickListener(this);
                dialog.findViewById(R.id.btn_edittext_cancel).setOnClickListener(this);
                inputField = (EditText) dialog.findViewById(R.id.editText);
                dialog.show();
                // Set after show so the window exists. It keeps the soft keyboard open for typing.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;

            case R.id.btn_textColor_layout:
                // Mode 2 sends taps on the shared color galleries to the text color branch of
                // fontClickListener.
                selectedMode = 2;
                hideAllPanels();
                findViewById(R.id.colorLayout).setVisibility(View.VISIBLE);
                colorIcon.setImageResource(R.drawable.ic_color_text_hover);
                colorLabel.setTextColor(Color.parseColor("#8e82fd"));
                break;

            case R.id.btn_textBg_layout:
                // Mode 4 sends the same color taps to the background branch, and pattern taps to
                // background images.
                selectedMode = 4;
                hideAllPanels();
                findViewById(R.id.TextbackgroundLayout).setVisibility(View.VISIBLE);
                backgroundIcon.setImageResource(R.drawable.ic_text_background_hover);
                backgroundLabel.setTextColor(Color.parseColor("#8e82fd"));
                break;

            case R.id.btn_preDesing_layout:
                // Leaves selectedMode as it was; preset taps use their own listener.
                hideAllPanels();
                findViewById(R.id.gridview_preDesignText).setVisibility(View.VISIBLE);
                designIcon.setImageResource(R.drawable.ic_design_hover);
                designLabel.setTextColor(Color.parseColor("#8e82fd"));
                break;

            case R.id.btn_textStyle_layout:
                // Mode 3 makes shadowClickListener treat a tap as a shadow color choice.
                selectedMode = 3;
                // Re-applies a shadow with a fixed radius of 2, not shadowRadius, unless emboss is
                // active, so a shadow is visible while the style panel is open.
                if (!embossed)
                    textView.setShadowLayer(2, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                hideAllPanels();
                findViewById(R.id.textStyleLayout).setVisibility(View.VISIBLE);
                styleIcon.setImageResource(R.drawable.ic_shadow_hover);
                styleLabel.setTextColor(Color.parseColor("#8e82fd"));
                break;

            case R.id.btn_color_advance:
                // Switches to the advanced color sub-panel. The dark background marks the active
                // tab.
                findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_dark));
                findViewById(R.id.layout_color_advance).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_color_normal).setVisibility(View.GONE);
                break;

            case R.id.btn_color_normal:
                // Mirror of the advanced case: shows the normal color sub-panel and marks its tab.
                findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_dark));
                findViewById(R.id.layout_color_advance).setVisibility(View.GONE);
                findViewById(R.id.layout_color_normal).setVisibility(View.VISIBLE);
                break;

            case R.id.btn_normalfont:
                // Clears every paint flag, including underline and strike-through, so text styles
                // replace each other instead of stacking.
                textView.setPaintFlags(0);
                textView.invalidate();
                // Uses the two-argument setTypeface, which builds a variant of the current
                // typeface in the requested style.
                textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                textView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_hover);
                break;

            case R.id.btn_boldfont:
                textView.setPaintFlags(0);
                // Starts from the current typeface, which after a preset or a font tap is the
                // loaded asset font.
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                textView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_hover);
                break;

            case R.id.btn_italicfont:
                textView.setPaintFlags(0);
                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                textView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_hover);
                break;

            case R.id.btn_bolditalicfont:
                textView.setPaintFlags(0);
                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                textView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_hover);
                break;

            case R.id.btn_underlinefont:
                textView.setPaintFlags(0);
                // Flags were just cleared, so the OR leaves underline as the only flag.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                textView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_hover);
                break;

            case R.id.btn_strikefont:
                textView.setPaintFlags(0);
                // Same pattern as underline: strike-through becomes the only flag.
                textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                textView.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_hover);
                break;

            case R.id.btn_edittext_cancel:
                // Closes the dialog without touching the text.
                dialog.dismiss();
                break;

            case R.id.btn_edittext_done:
                dialog.dismiss();
                // Setting a plain String replaces any color spans, so per-character colors from a
                // preset or color tap disappear until colors are applied again. Shaders on the
                // paint are kept.
                textView.setText(inputField.getText().toString());
                demoText.setText(inputField.getText().toString());
                break;

            case R.id.btn_emboss:
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_dark));
                // Set before the API check, so on API 26 and up the shadow seek bars also stop
                // responding even though no filter is installed.
                embossed = true;
                if (sdkVersion < 26) {
                    try {
                        // Removes the current shadow so the emboss is drawn alone.
                        textView.getPaint().clearShadowLayer();
                        // Light direction {1, 5, 1}, ambient 0.5, specular 10, blur radius 7.5.
                        // The same values are used by every embossed preset.
                        EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);
                        // Mask filters draw only on a software layer, so the view's layer type is
                        // switched first.
                        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        textView.getPaint().setMaskFilter(emboss);
                    } catch (Exception e) {
                    }
                }
                break;

            case R.id.btn_shadow:
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_dark));
                // Leaving emboss re-enables the shadow seek bars.
                embossed = false;
                // Drops the emboss filter before adding the shadow from the current radius, offset
                // and color.
                textView.getPaint().setMaskFilter(null);
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                break;

            case R.id.btn_none:
                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_dark));
                embossed = false;
                textView.getPaint().setMaskFilter(null);
                // A radius of 0 removes the shadow layer. The offset and color are kept in the
                // fields for a later shadow.
                textView.setShadowLayer(0, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                break;

            case R.id.btn_done:
                // Capture step: enables the drawing cache, lays the layout out at the origin with
                // its measured size, then takes the cached bitmap.
                saveLayout.setDrawingCacheEnabled(true);
                int width = saveLayout.getMeasuredWidth();
                int height = saveLayout.getMeasuredHeight();
                saveLayout.layout(0, 0, width, height);
                // Local variable that shadows the bitmap field; the field is not changed here.
                Bitmap bitmap = saveLayout.getDrawingCache(true);
                try {
                    FileOutputStream fileOutPutStream = new FileOutputStream(
                            tempImageFile);
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90,
                            fileOutPutStream);
                    fileOutPutStream.close();
                } catch (IOException e) {
                    // A failed write adds no sticker, and the text editor stays open.
                    e.printStackTrace();
                    Toast.makeText(this, "Text could not be saved.", Toast.LENGTH_LONG).show();
                    break;
                }
                // The sticker comes from a bitmap decoded from the file, not from the drawing
                // cache, so it stays in memory after onDestroy deletes the file.
                Bitmap bmpNew = BitmapFactory.decodeFile(tempImageFile
                        .getAbsolutePath());
                BitmapDrawable bm = new BitmapDrawable(bmpNew);
                // Adds the sticker through a static method on MainActivity. finish and the ad
                // follow only after the sticker is handed over.
                MainActivity.addSticker(bm);
                finish();
                adHelper.showAd();
                break;

            case R.id.btn_cancel:
                // Leaves without saving; the temp file is still deleted in onDestroy.
                finish();
                break;
        }
    }

    /**
     * Setup order matters. Window features come before setContentView, listeners and views are
     * bound next, then colors, galleries and the temp file. Preset 4 is applied last because it
     * needs textView, fontFamilies, colorArray, textViewLayout and activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        // Loads a banner ad into the layout's AdView with a default request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        adHelper = new AdHelper(this);
        sdkVersion = Build.VERSION.SDK_INT;
        findViewById(R.id.btn_inputKet_layout).setOnClickListener(this);
        findViewById(R.id.btn_font_layout).setOnClickListener(this);
        findViewById(R.id.btn_normalfont).setOnClickListener(this);
        findViewById(R.id.btn_boldfont).setOnClickListener(this);
        findViewById(R.id.btn_italicfont).setOnClickListener(this);
        findViewById(R.id.btn_bolditalicfont).setOnClickListener(this);
        findViewById(R.id.btn_underlinefont).setOnClickListener(this);
        findViewById(R.id.btn_strikefont).setOnClickListener(this);
        findViewById(R.id.btn_emboss).setOnClickListener(this);
        findViewById(R.id.btn_shadow).setOnClickListener(this);
        findViewById(R.id.btn_none).setOnClickListener(this);
        findViewById(R.id.btn_color_advance).setOnClickListener(this);
        findViewById(R.id.btn_color_normal).setOnClickListener(this);
        findViewById(R.id.btn_preDesing_layout).setOnClickListener(this);
        findViewById(R.id.btn_textColor_layout).setOnClickListener(this);
        findViewById(R.id.btn_textStyle_layout).setOnClickListener(this);
        findViewById(R.id.btn_textBg_layout).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        getIntent().getIntExtra("activityCode", 1);
        textViewLayout = (RelativeLayout) this.findViewById(R.id.textviewLayout);
        saveLayout = (RelativeLayout) this.findViewById(R.id.textSaveLayout);
        textView = (TextView) this.findViewById(R.id.textView);
        demoText = (TextView) this.findViewById(R.id.textViewDemo);
        colorAdapter = new ColorListAdapter(this);
        colorArray = getResources().getStringArray(R.array.colorArray);
        // Default colors come from fixed indexes, so colorArray needs at least 17 entries here.
        // Preset 1 later reads index 67, so it needs 68.
        primaryColor = colorArray[11];
        secondaryColor = colorArray[12];
        backgroundColor = colorArray[15];
        backgroundColorEnd = colorArray[16];
        shadowColor = colorArray[0];
        Gallery fontGallery = (Gallery) this.findViewById(R.id.fontGallery);
        fontGallery.setAdapter(new FontListAdapter(this));
        fontGallery.setOnItemClickListener(fontClickListener);
        Gallery shaderGallery = (Gallery) this.findViewById(R.id.shaderGallery);
        shaderGallery.setAdapter(new ShaderListAdapter(this));
        shaderGallery.setOnItemClickListener(shaderClickListener);
        Gallery multiColorGallery = (Gallery) this.findViewById(R.id.fontMultiColorGallery);
        multiColorGallery.setAdapter(new MultiColorListAdapter(this));
        multiColorGallery.setOnItemClickListener(multiColorClickListener);
        Gallery gradientGallery = (Gallery) this.findViewById(R.id.fontGradientGallery);
        gradientGallery.setAdapter(new GradientListAdapter(this));
        gradientGallery.setOnItemClickListener(gradientClickListener);
        Gallery colorGallery = (Gallery) this.findViewById(R.id.colorGallery);
        colorGallery.setAdapter(colorAdapter);
        // The text color and background color galleries share this listener; selectedMode decides
        // which color is set.
        colorGallery.setOnItemClickListener(fontClickListener);
        Gallery colorGalleryBg = (Gallery) this.findViewById(R.id.colorGalleryBg);
        colorGalleryBg.setAdapter(colorAdapter);
        colorGalleryBg.setOnItemClickListener(fontClickListener);
        Gallery shadowColorGallery = (Gallery) this.findViewById(R.id.shadowcolorGallery);
        shadowColorGallery.setAdapter(colorAdapter);
        // The shadow color and pattern galleries share this listener. In mode 3 a tap sets the
        // shadow color; in any other mode it sets a background image.
        shadowColorGallery.setOnItemClickListener(shadowClickListener);
        Gallery patternGallery = (Gallery) this.findViewById(R.id.patternGallery);
        patternGallery.setAdapter(new PatternListAdapter(this));
        patternGallery.setOnItemClickListener(shadowClickListener);
        designIcon = (AppCompatImageView) this.findViewById(R.id.btn_preDesing);
        fontIcon = (AppCompatImageView) this.findViewById(R.id.btn_font);
        colorIcon = (AppCompatImageView) this.findViewById(R.id.btn_textColor);
        styleIcon = (AppCompatImageView) this.findViewById(R.id.btn_textStyle);
        backgroundIcon = (AppCompatImageView) this.findViewById(R.id.btn_textBg);

        designLabel = (TextView) this.findViewById(R.id.design_text);
        fontLabel = (TextView) this.findViewById(R.id.font_text);
        colorLabel = (TextView) this.findViewById(R.id.text_color_text);
        styleLabel = (TextView) this.findViewById(R.id.textstyle_text);
        backgroundLabel = (TextView) this.findViewById(R.id.textbg_text);

        ((SeekBar) this.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.findViewById(R.id.textOpacitySeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.findViewById(R.id.paddingSeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.findViewById(R.id.bgOpacitySeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.findViewById(R.id.shadwoXYSeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) this.findViewById(R.id.shadowRadiosSeekBar)).setOnSeekBarChangeListener(this);
        // The temp folder is created under external storage before the mount state is checked. The
        // result of mkdirs is not checked.
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File dirPath = new File(extStorageDirectory + "/" + getString(R.string.app_name) + "/temp");
        dirPath.mkdirs();
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            tempImageFile = new File(extStorageDirectory + "/" + getString(R.string.app_name) + "/temp/", "text_1.jpg");
            try {
                // Opening and closing a stream creates an empty file, or truncates an old one. An
                // IOException is only logged and the path is kept.
                new FileOutputStream(tempImageFile).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Without mounted external storage, the app's private files directory holds the file.
            tempImageFile = new File(getFilesDir(), "text_1.jpg");
        }
        fontFamilies = getResources().getStringArray(R.array.FontFamily);
        // Must be set before applyPreset below, because loadPresetColors reads resources through
        // this field.
        activity = this;
        GridView gridView = (GridView) findViewById(R.id.gridview_preDesignText);
        gridView.setAdapter(new PresetTextAdapter(this));
        gridView.setOnItemClickListener(presetClickListener);
        try {
            // Starts the editor on preset 4. A failure is caught and logged, so the screen still
            // opens with unstyled text.
            applyPreset(4);
        } catch (Exception e) {
            Log.i("Hello", "hello");
        }
    }

    /**
     * Hides all five option panels and returns every icon and label to its normal look. The panel
     * buttons call this before showing their own panel.
     */
    public final void hideAllPanels() {
        findViewById(R.id.colorLayout).setVisibility(View.GONE);
        findViewById(R.id.fontLayout).setVisibility(View.GONE);
        findViewById(R.id.TextbackgroundLayout).setVisibility(View.GONE);
        findViewById(R.id.textStyleLayout).setVisibility(View.GONE);
        findViewById(R.id.gridview_preDesignText).setVisibility(View.GONE);
        designIcon.setImageResource(R.drawable.ic_design);
        fontIcon.setImageResource(R.drawable.ic_btn_text_font);
        colorIcon.setImageResource(R.drawable.ic_color_text);
        styleIcon.setImageResource(R.drawable.ic_shadow);
        backgroundIcon.setImageResource(R.drawable.ic_text_background);
        designLabel.setTextColor(Color.parseColor("#000000"));
        fontLabel.setTextColor(Color.parseColor("#000000"));
        colorLabel.setTextColor(Color.parseColor("#000000"));
        styleLabel.setTextColor(Color.parseColor("#000000"));
        backgroundLabel.setTextColor(Color.parseColor("#000000"));

    }

    /**
     * Colors each character of the current text with the given color. It rebuilds a
     * SpannableString from the plain text, so earlier spans are dropped. It clears the paint
     * shader first, because a shader would hide span colors. Text "Hi" gets spans over [0,1) and
     * [1,2). Empty text skips the loop and sets an empty spannable. A color string that parseColor
     * rejects throws here.
     */
    public final void applyCharColors(String color) {

        int len;
        textView.getPaint().setShader(null);
        plainText = String.valueOf(textView.getText());
        len = plainText.length();
        SpannableString colorTextPrimery = new SpannableString(plainText);
        int i, count = -1;
        for (i = 1; i <= len; i++) {
            count++;
            charColor = color;
            // Spans are per UTF-16 unit, so a character outside the basic plane is covered by two
            // spans of the same color.
            colorTextPrimery.setSpan(new ForegroundColorSpan(Color.parseColor(charColor)), i - 1, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (count == 3) {
                count = -1;
            }
        }
        textView.setText(colorTextPrimery);
    }

    /**
     * Loads preset_N for N from 1 to 35 and then colors the text with it. Any other value leaves
     * presetColors as it was, so the previous preset is reused. If no preset has loaded yet, the
     * array is null and non-empty text throws at the first lookup.
     */
    public void loadPresetColors(int color) {

        if (color == 1) {
            presetColors = activity.getResources().getStringArray(R.array.preset_1);
        } else if (color == 2) {
            presetColors = activity.getResources().getStringArray(R.array.preset_2);
        } else if (color == 3) {
            presetColors = activity.getResources().getStringArray(R.array.preset_3);
        } else if (color == 4) {
            presetColors = activity.getResources().getStringArray(R.array.preset_4);
        } else if (color == 5) {
            presetColors = activity.getResources().getStringArray(R.array.preset_5);
        } else if (color == 6) {
            presetColors = activity.getResources().getStringArray(R.array.preset_6);
        } else if (color == 7) {
            presetColors = activity.getResources().getStringArray(R.array.preset_7);
        } else if (color == 8) {
            presetColors = activity.getResources().getStringArray(R.array.preset_8);
        } else if (color == 9) {
            presetColors = activity.getResources().getStringArray(R.array.preset_9);
        } else if (color == 10) {
            presetColors = activity.getResources().getStringArray(R.array.preset_10);
        } else if (color == 11) {
            presetColors = activity.getResources().getStringArray(R.array.preset_11);
        } else if (color == 12) {
            presetColors = activity.getResources().getStringArray(R.array.preset_12);
        } else if (color == 13) {
            presetColors = activity.getResources().getStringArray(R.array.preset_13);
        } else if (color == 14) {
            presetColors = activity.getResources().getStringArray(R.array.preset_14);
        } else if (color == 15) {
            presetColors = activity.getResources().getStringArray(R.array.preset_15);
        } else if (color == 16) {
            presetColors = activity.getResources().getStringArray(R.array.preset_16);
        } else if (color == 17) {
            presetColors = activity.getResources().getStringArray(R.array.preset_17);
        } else if (color == 18) {
            presetColors = activity.getResources().getStringArray(R.array.preset_18);
        } else if (color == 19) {
            presetColors = activity.getResources().getStringArray(R.array.preset_19);
        } else if (color == 20) {
            presetColors = activity.getResources().getStringArray(R.array.preset_20);
        } else if (color == 21) {
            presetColors = activity.getResources().getStringArray(R.array.preset_21);
        } else if (color == 22) {
            presetColors = activity.getResources().getStringArray(R.array.preset_22);
        } else if (color == 23) {
            presetColors = activity.getResources().getStringArray(R.array.preset_23);
        } else if (color == 24) {
            presetColors = activity.getResources().getStringArray(R.array.preset_24);
        } else if (color == 25) {
            presetColors = activity.getResources().getStringArray(R.array.preset_25);
        } else if (color == 26) {
            presetColors = activity.getResources().getStringArray(R.array.preset_26);
        } else if (color == 27) {
            presetColors = activity.getResources().getStringArray(R.array.preset_27);
        } else if (color == 28) {
            presetColors = activity.getResources().getStringArray(R.array.preset_28);
        } else if (color == 29) {
            presetColors = activity.getResources().getStringArray(R.array.preset_29);
        } else if (color == 30) {
            presetColors = activity.getResources().getStringArray(R.array.preset_30);
        } else if (color == 31) {
            presetColors = activity.getResources().getStringArray(R.array.preset_31);
        } else if (color == 32) {
            presetColors = activity.getResources().getStringArray(R.array.preset_32);
        } else if (color == 33) {
            presetColors = activity.getResources().getStringArray(R.array.preset_33);
        } else if (color == 34) {
            presetColors = activity.getResources().getStringArray(R.array.preset_34);
        } else if (color == 35) {
            presetColors = activity.getResources().getStringArray(R.array.preset_35);
        }


        int len;
        // The shader is cleared so the span colors below are visible instead of a gradient or
        // pattern.
        textView.getPaint().setShader(null);
        plainText = String.valueOf(textView.getText());
        len = plainText.length();
        SpannableString colorTextPrimery = new SpannableString(plainText);
        // cycle through the first four preset colors, one per character
        int i, count = -1;
        for (i = 1; i <= len; i++) {
            count++;
            // count runs 0, 1, 2, 3 and is then reset, so "Hello" takes colors 0, 1, 2, 3, 0. Text
            // of four or more characters needs at least four entries in the array.
            charColor = presetColors[count];
            colorTextPrimery.setSpan(new ForegroundColorSpan(Color.parseColor(charColor)), i - 1, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (count == 3) {
                count = -1;
            }
        }
        textView.setText(colorTextPrimery);
    }

    /**
     * Replaces the background of textviewLayout, the same view as textViewLayout, with a rectangle
     * filled by the gradient. Any exception, such as an unparseable color, is swallowed and the
     * old background stays.
     */
    public final void applyGradientBackground(String startColor, String endColor) {
        try {
            ShapeDrawable shape = new ShapeDrawable(new RectShape());
            // Vertical gradient from y = 0 to textSize × 3, repeated below that. With textSize 30
            // the band is 90 px. Passing the same color twice gives a solid fill.
            Shader shader = new LinearGradient(0, 0, 0, textSize * 3, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.REPEAT);
            shape.getPaint().setShader(shader);
            findViewById(R.id.textviewLayout).setBackgroundDrawable(shape);
            findViewById(R.id.textviewLayout).invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Fills the glyphs with a vertical two-color gradient from y = 0 to textSize × 4. With
     * textSize 30 that is 0 to 120 px; CLAMP paints everything below 120 px with the end color. It
     * is built from the textSize at the time of the call and is not rebuilt when the size changes.
     */
    public final void applyTextGradient(String startColor, String endColor) {
        Shader shader = new LinearGradient(0, 0, 0, textSize * 4, new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        // The shader replaces any earlier pattern or gradient on the paint.
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    /**
     * Font gallery and both color galleries share this listener. Mode 1 loads a typeface, mode 2
     * sets a text color, mode 4 sets a background color, and mode 3 does nothing. For example, in
     * mode 2 with the defaults, tapping position 5 sets primaryColor to colorArray[5] and colors
     * every character with it.
     */
    public AdapterView.OnItemClickListener fontClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectedMode == 1) {
                // position indexes fontFamilies, so the font gallery order must match that array.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[position]);
                textView.setTypeface(currentTypeface);
                demoText.setTypeface(currentTypeface);
            } else if (selectedMode == 2) {
                if (useFirstColor) {
                    // A tap stores one end of the pair and then re-applies with the other end
                    // unchanged.
                    primaryColor = colorArray[position];
                } else {
                    secondaryColor = colorArray[position];
                }
                if (useSolidColor) {
                    applyCharColors(primaryColor);
                } else {
                    applyTextGradient(primaryColor, secondaryColor);
                }
            } else if (selectedMode == 4) { // BG
                if (useFirstColor) {
                    backgroundColor = colorArray[position];
                } else {
                    backgroundColorEnd = colorArray[position];
                }
                if (useSameBgColor) {
                    // Passing backgroundColor twice makes the gradient a solid fill.
                    applyGradientBackground(backgroundColor, backgroundColor);
                } else {
                    applyGradientBackground(backgroundColor, backgroundColorEnd);
                }
            }
        }
    };

    /**
     * In mode 3, a tap sets the shadow color and re-applies the shadow with the current radius and
     * offset. In other modes, position indexes presetDrawables and sets the layout background.
     */
    public AdapterView.OnItemClickListener shadowClickListener = new AdapterView.OnItemClickListener() {
        @SuppressLint("NewApi")
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectedMode == 3) {
                shadowColor = colorArray[position];
                // Removes an emboss mask filter, so picking a shadow color replaces an emboss with
                // a shadow.
                textView.getPaint().setMaskFilter(null);

                textView.destroyDrawingCache();
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                textView.invalidate();
            } else {
                // Positions from 70 on are decoded and tiled in both directions. Position 70 tiles
                // pattern_bg_15. Lower positions are set as plain background resources.
                if (position >= 70) {
                    bitmap = BitmapFactory.decodeResource(getResources(), presetDrawables[position]);
                    BitmapDrawable background = new BitmapDrawable(bitmap);
                    background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    textViewLayout.setBackgroundDrawable(background);
                } else {
                    textViewLayout.setBackgroundResource(presetDrawables[position]);
                }
            }
        }
    };

    /**
     * Positions 0 to 39 each map to a fixed start and end color for the text gradient; positions
     * 10 and 38 give the same pair. Any other position does nothing.
     */
    public AdapterView.OnItemClickListener gradientClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {
                applyGradientTo(activity, "#fbe089", "#ef8383");
            } else if (position == 1) {
                applyGradientTo(activity, "#f5509d", "#ff7575");
            } else if (position == 2) {
                applyGradientTo(activity, "#657597", "#5e2663");
            } else if (position == 3) {
                applyGradientTo(activity, "#195168", "#91d8ac");
            } else if (position == 4) {
                applyGradientTo(activity, "#19e5d9", "#5f7be9");
            } else if (position == 5) {
                applyGradientTo(activity, "#662873", "#c53364");
            } else if (position == 6) {
                applyGradientTo(activity, "#761be5", "#e76565");
            } else if (position == 7) {
                applyGradientTo(activity, "#42e397", "#48aeb2");
            } else if (position == 8) {
                applyGradientTo(activity, "#ec32c3", "#6292e7");
            } else if (position == 9) {
                applyGradientTo(activity, "#5c2d7d", "#1cc7d9");
            } else if (position == 10) {
                applyGradientTo(activity, "#115ede", "#f6ee19");
            } else if (position == 11) {
                applyGradientTo(activity, "#17f7f9", "#2f3492");
            } else if (position == 12) {
                applyGradientTo(activity, "#f7a539", "#d11758");
            } else if (position == 13) {
                applyGradientTo(activity, "#ab90fb", "#08b9fd");
            } else if (position == 14) {
                applyGradientTo(activity, "#e81b76", "#642c8d");
            } else if (position == 15) {
                applyGradientTo(activity, "#f9e61e", "#eb201a");
            } else if (position == 16) {
                applyGradientTo(activity, "#f4fa76", "#06a7b9");
            } else if (position == 17) {
                applyGradientTo(activity, "#fae280", "#d74574");
            } else if (position == 18) {
                applyGradientTo(activity, "#d9d825", "#ea883d");
            } else if (position == 19) {
                applyGradientTo(activity, "#822c91", "#34296e");
            } else if (position == 20) {
                applyGradientTo(activity, "#f4fa90", "#059c03");
            } else if (position == 21) {
                applyGradientTo(activity, "#62dbfa", "#a06bed");
            } else if (position == 22) {
                applyGradientTo(activity, "#e0e0e0", "#7e7e7e");
            } else if (position == 23) {
                applyGradientTo(activity, "#06f9f7", "#07f59f");
            } else if (position == 24) {
                applyGradientTo(activity, "#f87d78", "#8f76f8");
            } else if (position == 25) {
                applyGradientTo(activity, "#3c9d7e", "#025685");
            } else if (position == 26) {
                applyGradientTo(activity, "#b2f8f6", "#f7a7ee");
            } else if (position == 27) {
                applyGradientTo(activity, "#05f7eb", "#cf85f8");
            } else if (position == 28) {
                applyGradientTo(activity, "#e7bc85", "#ec4743");
            } else if (position == 29) {
                applyGradientTo(activity, "#9a9bf8", "#363a9d");
            } else if (position == 30) {
                applyGradientTo(activity, "#e75a00", "#421b50");
            } else if (position == 31) {
                applyGradientTo(activity, "#aceadf", "#ffbbbc");
            } else if (position == 32) {
                applyGradientTo(activity, "#d6b4fe", "#20ad9a");
            } else if (position == 33) {
                applyGradientTo(activity, "#a3f0de", "#70d5ff");
            } else if (position == 34) {
                applyGradientTo(activity, "#c4ec89", "#ff90b0");
            } else if (position == 35) {
                applyGradientTo(activity, "#e78d96", "#a393ec");
            } else if (position == 36) {
                applyGradientTo(activity, "#03b8ff", "#fefec8");
            } else if (position == 37) {
                applyGradientTo(activity, "#ffa3f4", "#b8ffff");
            } else if (position == 38) {
                applyGradientTo(activity, "#115ede", "#f6ee19");
            } else if (position == 39) {

                applyGradientTo(activity, "#20ad9a", "#70d5ff");
            }
        }
    };

    /**
     * Static entry point that forwards to the given instance's applyTextGradient.
     */
    public static void applyGradientTo(TextActivity activity, String startColor, String endColor) {
        activity.applyTextGradient(startColor, endColor);
    }

    /**
     * Gallery positions start at 0 and presets at 1, so position 0 loads preset_1. Positions from
     * 35 on reuse the last loaded preset.
     */
    public AdapterView.OnItemClickListener multiColorClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            loadPresetColors(position + 1);
        }
    };

    /**
     * Fills the glyphs with a tiled pattern. position indexes patternDrawables, so position 0 uses
     * pattern_bg_1. The view goes to a software layer first, matching the emboss path.
     */
    public AdapterView.OnItemClickListener shaderClickListener = new AdapterView.OnItemClickListener() {
        @SuppressLint("NewApi")
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            bitmap = BitmapFactory.decodeResource(getResources(), patternDrawables[position]);
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textView.getPaint().setShader(shader);
            textView.invalidate();
        }
    };

    /**
     * Static entry point that forwards to the given instance's applyPreset.
     */
    public static void applyPresetTo(TextActivity activity, int position) {
        activity.applyPreset(position);
    }

    /**
     * Applies the tapped predesigned style from the grid; the grid position is the preset number.
     */
    public AdapterView.OnItemClickListener presetClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            applyPresetTo(activity, position);
        }
    };

    /**
     * Applies one of 13 preset looks, positions 0 to 12. Each sets a typeface from fontFamilies, a
     * fill, a shadow or emboss and a background; any other position changes nothing. Each preset
     * either clears the glyph shader or installs a new one. Presets set shadowColor but not
     * shadowOffset or shadowRadius, so the seek bars keep their values. fontFamilies needs at
     * least 26 entries for preset 7.
     */
    @SuppressLint("NewApi")
    public final void applyPreset(int position) {
        if (position == 0) {
            // Preset 0: font 3, preset_4 character colors, emboss, transparent background.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[3]);
            textView.setTypeface(currentTypeface);
            loadPresetColors(4);
            embossed = true;
            textView.getPaint().clearShadowLayer();
            // Embossed presets use the mask filter below API 26. From 26 on they use a small
            // shadow in a colorArray color instead, while embossed stays true.
            if (sdkVersion < 26) {
                EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textView.getPaint().setMaskFilter(emboss);
            } else {
                shadowColor = colorArray[15];
                textView.getPaint().setMaskFilter(null);
                textView.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
                textView.invalidate();
            }
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 1) {
            // Preset 1: font 7, one character color, a shadow, and a solid background from
            // colorArray[67].
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[7]);
            textView.setTypeface(currentTypeface);
            applyCharColors("#fee94e");
            embossed = false;
            shadowColor = colorArray[15];
            textView.getPaint().setMaskFilter(null);
            textView.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
            textView.invalidate();
            backgroundColor = colorArray[67];
            applyGradientBackground(backgroundColor, backgroundColor);
        } else if (position == 2) {
            // Preset 2: font 16, one character color, emboss, transparent background.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[16]);
            textView.setTypeface(currentTypeface);
            applyCharColors("#ff2f82");
            embossed = true;
            textView.getPaint().clearShadowLayer();
            if (sdkVersion < 26) {
                EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textView.getPaint().setMaskFilter(emboss);
            } else {
                shadowColor = colorArray[15];
                textView.getPaint().setMaskFilter(null);
                textView.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
                textView.invalidate();
            }
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 3) {
            // Preset 3: font 0, white characters, a shadow, and presetDrawables[16],
            // color_gradient_2, as background.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[0]);
            textView.setTypeface(currentTypeface);
            applyCharColors("#ffffff");
            shadowColor = colorArray[0];
            textView.getPaint().setMaskFilter(null);
            textView.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
            textViewLayout.setBackgroundResource(presetDrawables[16]);
            embossed = false;
            textView.invalidate();
        } else if (position == 4) {
            // Preset 4 is also the starting look applied in onCreate: font 1, preset_8 colors,
            // shadow, transparent background.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[1]);
            textView.setTypeface(currentTypeface);
            loadPresetColors(8);
            embossed = false;
            shadowColor = colorArray[15];
            textView.getPaint().setMaskFilter(null);
            textView.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
            textView.invalidate();
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 5) {
            // Preset 5: font 12, preset_1 colors, shadow, transparent background.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[12]);
            textView.setTypeface(currentTypeface);
            loadPresetColors(1);
            embossed = false;
            shadowColor = colorArray[15];
            textView.getPaint().setMaskFilter(null);
            textView.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
            textView.invalidate();
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 6) {
            // Preset 6: font 9 with patternDrawables[2], pattern_bg_3, as a tiled glyph fill.
            // Existing character spans are left in place under the shader.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[9]);
            textView.setTypeface(currentTypeface);
            embossed = false;
            bitmap = BitmapFactory.decodeResource(getResources(), patternDrawables[2]);
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textView.getPaint().setShader(shader);
            textView.invalidate();
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 7) {
            // Preset 7: font 25, preset_8 colors, emboss, transparent background.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[25]);
            textView.setTypeface(currentTypeface);
            loadPresetColors(8);
            embossed = true;
            textView.getPaint().clearShadowLayer();
            if (sdkVersion < 26) {
                EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textView.getPaint().setMaskFilter(emboss);
            } else {
                shadowColor = colorArray[0];
                textView.getPaint().setMaskFilter(null);
                textView.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
                textView.invalidate();
            }
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 8) {
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[1]);
            textView.setTypeface(currentTypeface);
            // Preset 8: font 1 with a text gradient. From API 26 on, radius 0 means no shadow at
            // all.
            applyTextGradient("#75efe8", "#5c7ee9");
            embossed = true;
            textView.getPaint().clearShadowLayer();
            if (sdkVersion < 26) {
                EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textView.getPaint().setMaskFilter(emboss);
            } else {
                shadowColor = colorArray[0];
                textView.getPaint().setMaskFilter(null);
                textView.setShadowLayer(0, 0, 0, Color.parseColor(shadowColor));
                textView.invalidate();
            }
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 9) {
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[21]);
            textView.setTypeface(currentTypeface);
            // Preset 9: font 21, one character color, emboss or no shadow, transparent background.
            applyCharColors("#008080");
            embossed = true;
            textView.getPaint().clearShadowLayer();
            if (sdkVersion < 26) {
                EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textView.getPaint().setMaskFilter(emboss);
            } else {
                shadowColor = colorArray[0];
                textView.getPaint().setMaskFilter(null);
                textView.setShadowLayer(0, 0, 0, Color.parseColor(shadowColor));
                textView.invalidate();
            }
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 10) {
            // Preset 10: font 23, one character color, shadow, transparent background.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[23]);
            textView.setTypeface(currentTypeface);
            applyCharColors("#e82f68");
            shadowColor = colorArray[0];
            textView.getPaint().setMaskFilter(null);
            textView.setShadowLayer(2, 2, 2, Color.parseColor(shadowColor));
            embossed = false;
            textView.invalidate();
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 11) {
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[20]);
            textView.setTypeface(currentTypeface);
            // Preset 11: font 20, the same gradient as gallery position 6, emboss or no shadow.
            applyTextGradient("#761be5", "#e76565");
            embossed = true;
            textView.getPaint().clearShadowLayer();
            if (sdkVersion < 26) {
                EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.5f, 10, 7.5f);
                textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textView.getPaint().setMaskFilter(emboss);
            } else {
                shadowColor = colorArray[0];
                textView.getPaint().setMaskFilter(null);
                textView.setShadowLayer(0, 0, 0, Color.parseColor(shadowColor));
                textView.invalidate();
            }
            textViewLayout.setBackgroundResource(presetDrawables[0]);
        } else if (position == 12) {
            // Preset 12: font 2 with pattern_bg_51 as glyph fill, and a fixed solid color as
            // background instead of a drawable.
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFamilies[2]);
            textView.setTypeface(currentTypeface);
            embossed = false;
            bitmap = BitmapFactory.decodeResource(getResources(), patternDrawables[50]);
            shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textView.getPaint().setShader(shader);
            textView.invalidate();
            textViewLayout.setBackgroundColor(Color.parseColor("#424852"));
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; all work happens in onProgressChanged.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Applies each seek bar as it moves. fromUser is not checked, so progress set from code also
     * applies.
     */
    @SuppressLint("NewApi")
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar:
                // The value is in sp, the default unit of setTextSize. Progress 0 makes the text
                // size 0. Later gradients use the new value.
                textSize = progress;
                textView.setTextSize(textSize);
                demoText.setTextSize(textSize);
                break;
            case R.id.paddingSeekBar: {
                // Progress is used as pixels of padding on all four sides of the text layout.
                textViewLayout.setPadding(progress, progress, progress, progress);
            }
            break;
            case R.id.textOpacitySeekBar: {
                try {
                    // Maps progress to alpha by dividing by 100, so 50 gives 0.5 and 100 gives
                    // fully opaque.
                    textView.setAlpha(progress / 100f);
                } catch (Exception e) {
                }
            }
            break;
            case R.id.bgOpacitySeekBar: {

                try {
                    // Same mapping as text opacity, applied to the whole text layout.
                    textViewLayout.setAlpha(progress / 100f);
                } catch (Exception e) {
                }
            }
            break;
            case R.id.shadwoXYSeekBar: {
                // While emboss is active the bar is ignored and shadowOffset keeps its old value.
                if (embossed) return;
                // Integer division, then a shift of 10: progress 0 gives -10, 50 gives 0, 53 gives
                // 0, 100 gives 10.
                shadowOffset = progress / 5;
                shadowOffset = shadowOffset - 10;
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                textView.invalidate();
            }
            break;
            case R.id.shadowRadiosSeekBar: {
                if (embossed) return;
                // Integer division by 5: progress 12 gives radius 2, and progress below 5 gives 0,
                // which removes the shadow.
                shadowRadius = progress / 5;
                textView.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                textView.invalidate();
            }
            break;
        }
    }

    /**
     * The lifecycle overrides from here through onBackPressed only call the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Deletes the temp PNG when the activity is destroyed. A sticker already added is unaffected,
     * since it was decoded into memory. Any exception from the check or delete is swallowed, so
     * super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (tempImageFile.exists()) {
                tempImageFile.delete();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

}
