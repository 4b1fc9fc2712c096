/*
 * A corner handle is a sticker whose matrix setPosition replaces with a pure translation centring
 * it on its point. It is hit-tested as a circle around that point rather than by its box.
 */
package photo.editor.app.core.ui.sticker;

import android.graphics.drawable.Drawable;

/**
 * A handle drawn at one corner of the current sticker: gravity 0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right. Touches on it go to iconEvent.
 */
public class StickerIcon extends DrawableSticker {
    public StickerIconEvent iconEvent;
    public final int gravity;
    /** Centre in view coordinates, set by the StickerView. */
    public float x;
    public float y;
    /** Radius of the drawn circle and of the touch area. */
    public float radius;

    public StickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
        // The larger side is used, so a 40x30 icon answers touches within 40 pixels of its centre,
        // though the drawable spans only 20 either way.
        radius = Math.max(width, height);
    }

    /** Centres the icon on (x, y). */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        matrix.setTranslate(x - width / 2f, y - height / 2f);
    }

    @Override
    public boolean contains(float x, float y) {
        return Math.hypot(x - this.x, y - this.y) <= radius;
    }
}
