package com.fenrania.girl.flower.crown.Sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photo.editor.app.core.ui.sticker.DrawableSticker;
import photo.editor.app.core.ui.sticker.StickerIcon;

/**
 * Draws the stickers over the photo and lets the user move, pinch, rotate, flip and delete them.
 * The current sticker gets a border and the handles at its corners.
 */
public class StickerView extends View {
    /** Has no methods; MainActivity sets an empty one. */
    public interface OnStickerListener {
    }

    public final List<DrawableSticker> stickers = new ArrayList<>();
    public DrawableSticker currentSticker;
    /** Draws the stickers alone, without border or handles (set while saving). */
    public boolean hideControls;
    /** Touches are ignored until this is true. */
    public boolean ready;
    public OnStickerListener onStickerListener;

    private List<StickerIcon> icons = Collections.emptyList();
    /** The handle the current touch started on, if any. */
    private StickerIcon currentIcon;
    /** Positions of the first two pointers at the last event. */
    private float lastX, lastY, lastX2, lastY2;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        iconPaint.setColor(0x99000000);
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds the sticker and makes it current. Position 1 (the only one used) centres it, scaled down to fit the view. */
    public void addSticker(DrawableSticker sticker, int position) {
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.width, (float) getHeight() / sticker.height));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.width * scale) / 2f, (getHeight() - sticker.height * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    /** Mirrors the current sticker left to right. */
    public void flipCurrentSticker() {
        currentSticker.matrix.preScale(-1, 1, currentSticker.width / 2f, currentSticker.height / 2f);
        invalidate();
    }

    /**
     * Scales and rotates the current sticker about its centre so that a handle dragged from the
     * last touch position to (x, y) follows the finger.
     */
    public void scaleRotateCurrentSticker(float x, float y) {
        PointF c = currentSticker.getMappedCenter();
        scaleRotate(c, x - c.x, y - c.y, lastX - c.x, lastY - c.y);
        invalidate();
    }

    /** Scales and rotates the current sticker about c by the change from (lastDx, lastDy) to (dx, dy). */
    private void scaleRotate(PointF c, float dx, float dy, float lastDx, float lastDy) {
        double length = Math.hypot(dx, dy);
        double lastLength = Math.hypot(lastDx, lastDy);
        if (length == 0 || lastLength == 0) {
            return; // a zero or infinite scale could never be undone
        }
        float scale = (float) (length / lastLength);
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(lastDy, lastDx));
        currentSticker.matrix.postScale(scale, scale, c.x, c.y);
        currentSticker.matrix.postRotate(degrees, c.x, c.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableSticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (hideControls || currentSticker == null) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        canvas.drawLines(new float[]{
                c[0], c[1], c[2], c[3],
                c[0], c[1], c[4], c[5],
                c[2], c[3], c[6], c[7],
                c[4], c[5], c[6], c[7]}, borderPaint);
        placeIcons(c);
        for (StickerIcon icon : icons) {
            canvas.drawCircle(icon.x, icon.y, icon.radius, iconPaint);
            icon.draw(canvas);
        }
    }

    /** Puts each icon on the corner (as returned by getMappedCorners) its gravity names. */
    private void placeIcons(float[] corners) {
        for (StickerIcon icon : icons) {
            icon.setPosition(corners[2 * icon.gravity], corners[2 * icon.gravity + 1]);
        }
    }

    private StickerIcon findIcon(float x, float y) {
        if (currentSticker == null || hideControls) {
            return null;
        }
        placeIcons(currentSticker.getMappedCorners());
        for (StickerIcon icon : icons) {
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    private DrawableSticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(event.getX(), event.getY());
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionDown(this, event);
                } else {
                    currentSticker = findSticker(event.getX(), event.getY());
                }
                if (currentIcon == null && currentSticker == null) {
                    // Nothing here: the touch goes on to the photo underneath
                    invalidate();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (currentSticker != null && event.getPointerCount() > 1) {
                    scaleRotate(currentSticker.getMappedCenter(),
                            event.getX(1) - event.getX(0), event.getY(1) - event.getY(0),
                            lastX2 - lastX, lastY2 - lastY);
                } else if (currentSticker != null) {
                    currentSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The next move is measured from the fingers that stay down
                remember(event, event.getActionIndex());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                currentIcon = null;
                break;
        }
        remember(event, -1);
        invalidate();
        return true;
    }

    /** Records the first two pointers of the event, leaving out pointer index skip. */
    private void remember(MotionEvent event, int skip) {
        int first = skip == 0 ? 1 : 0;
        int second = skip == first + 1 ? first + 2 : first + 1;
        lastX = event.getX(first);
        lastY = event.getY(first);
        if (second < event.getPointerCount()) {
            lastX2 = event.getX(second);
            lastY2 = event.getY(second);
        }
    }
}
