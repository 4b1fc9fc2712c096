package app.editor.common.core.ui.adapter;

import com.fenrania.girl.flower.crown.Text.TextActivity;

/** Backgrounds, in the order shadowClickListener indexes TextActivity.presetDrawables. */
public class PatternListAdapter extends ImageListAdapter {
    public PatternListAdapter(TextActivity activity) {
        super(activity, activity.presetDrawables);
    }
}
