/*
 * Holds a sticker, its target view and a position until run, then hands all three to
 * StickerView.addSticker, so posting it lets the add wait for the view's layout.
 */
package photo.editor.app.core.ui.sticker;

import com.fenrania.girl.flower.crown.Sticker.StickerView;

/** Adds a sticker once the view has been laid out (posted to the view). */
public class AddStickerTask implements Runnable {
    private final StickerView view;
    private final DrawableSticker sticker;
    private final int position;

    public AddStickerTask(StickerView view, DrawableSticker sticker, int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        view.addSticker(sticker, position);
    }
}
