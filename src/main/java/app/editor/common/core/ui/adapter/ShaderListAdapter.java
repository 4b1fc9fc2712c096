package app.editor.common.core.ui.adapter;

import com.fenrania.girl.flower.crown.Text.TextActivity;

/** Text fill patterns, in the order shaderClickListener indexes TextActivity.patternDrawables. */
public class ShaderListAdapter extends ImageListAdapter {
    public ShaderListAdapter(TextActivity activity) {
        super(activity, activity.patternDrawables);
    }
}
