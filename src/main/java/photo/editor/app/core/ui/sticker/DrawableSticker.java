/*
 * Wraps a drawable whose bounds stay at its intrinsic size, so drawable coordinates run from 0 to
 * width and height. One shared matrix maps them into the view for drawing, for corner and centre
 * lookup, and for hit testing.
 */
package photo.editor.app.core.ui.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/** A drawable placed on the StickerView by its matrix (drawable coordinates to view coordinates). */
public class DrawableSticker {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();
    public final int width;
    public final int height;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
    }

    public void draw(Canvas canvas) {
        // Saving and restoring keeps this sticker's matrix from applying to whatever the canvas
        // draws next.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The corners in view coordinates as x, y pairs: top-left, top-right, bottom-left, bottom-right. */
    public float[] getMappedCorners() {
        float[] points = {0, 0, width, 0, 0, height, width, height};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenter() {
        float[] point = {width / 2f, height / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** Whether the view point (x, y) lies on the drawable. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // Mapping the point back into drawable coordinates turns a rotated or flipped box into a
        // plain range check, with the edges counted as inside.
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= width && point[1] >= 0 && point[1] <= height;
    }
}
