/*
 * Each touch phase is a no-op by default, so a handle overrides only the phase it acts on, as
 * delete and flip do on up.
 */
package photo.editor.app.core.ui.sticker;

import android.view.MotionEvent;

import com.fenrania.girl.flower.crown.Sticker.StickerView;

/** What a handle does with the touch that started on it. */
public interface StickerIconEvent {
    default void onActionDown(StickerView view, MotionEvent event) {
    }

    default void onActionMove(StickerView view, MotionEvent event) {
    }

    default void onActionUp(StickerView view, MotionEvent event) {
    }
}
