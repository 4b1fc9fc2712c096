package app.editor.common.core.ui.adapter;

import com.fenrania.girl.flower.crown.Text.TextActivity;

/** The 14 multi-colour thumbnails; item N makes multiColorClickListener load preset N+1. */
public class MultiColorListAdapter extends ImageListAdapter {
    public MultiColorListAdapter(TextActivity activity) {
        super(activity, drawablesNamed(activity, "thumb_mulit_color_gradient_", 14));
    }
}
