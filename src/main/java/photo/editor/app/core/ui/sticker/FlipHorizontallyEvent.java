/*
 * Mirrors the current sticker when the finger lifts from this handle; presses and moves do
 * nothing.
 */
package photo.editor.app.core.ui.sticker;

import android.view.MotionEvent;

import com.fenrania.girl.flower.crown.Sticker.StickerView;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.flipCurrentSticker();
    }
}
