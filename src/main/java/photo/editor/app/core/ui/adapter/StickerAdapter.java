package photo.editor.app.core.ui.adapter;

import android.content.Context;

import com.fenrania.girl.flower.crown.R;

/** The crown list's behaviour with the sticker images. */
public class StickerAdapter extends CrownAdapter {
    public StickerAdapter(Context context) {
        super(context, new int[]{R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3});
    }
}
