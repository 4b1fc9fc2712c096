package app.editor.common.core.ui.adapter;

import com.fenrania.girl.flower.crown.Text.TextActivity;

/** The 40 gradient thumbnails; item i matches branch i of gradientClickListener. */
public class GradientListAdapter extends ImageListAdapter {
    public GradientListAdapter(TextActivity activity) {
        super(activity, drawablesNamed(activity, "color_gradient_", 40));
    }
}
