/*
 * Scales and rotates the current sticker on every move, passing the finger's view coordinates to
 * the view.
 */
package photo.editor.app.core.ui.sticker;

import android.view.MotionEvent;

import com.fenrania.girl.flower.crown.Sticker.StickerView;

public class ScaleRotateIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.scaleRotateCurrentSticker(event.getX(), event.getY());
    }
}
