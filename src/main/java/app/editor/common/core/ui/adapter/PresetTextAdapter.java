package app.editor.common.core.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrania.girl.flower.crown.Text.TextActivity;

/** Placeholder tiles for the 13 designs applyPreset knows (positions 0–12). */
public class PresetTextAdapter extends BaseAdapter {
    static final int COUNT = 13;
    // Dark enough for white text.
    private static final int[] BACKGROUNDS = {0xFF6A1B9A, 0xFFAD1457, 0xFF1565C0, 0xFF2E7D32, 0xFFE65100};

    private final TextActivity activity;

    public PresetTextAdapter(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ImageListAdapter.dp(activity, 80)));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.WHITE);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setBackgroundColor(BACKGROUNDS[position % BACKGROUNDS.length]);
        view.setText("Design " + (position + 1));
        return view;
    }
}
