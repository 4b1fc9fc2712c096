package app.editor.common.core.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrania.girl.flower.crown.R;
import com.fenrania.girl.flower.crown.Text.TextActivity;

/** A sample word per FontFamily asset. Reads the array itself: onCreate sets activity.fontFamilies later. */
public class FontListAdapter extends BaseAdapter {
    private final TextActivity activity;
    private final String[] fonts;
    private final Typeface[] typefaces;

    public FontListAdapter(TextActivity activity) {
        this.activity = activity;
        this.fonts = activity.getResources().getStringArray(R.array.FontFamily);
        this.typefaces = new Typeface[fonts.length];
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        view.setLayoutParams(ImageListAdapter.galleryParams(activity));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        view.setTextColor(Color.BLACK);
        view.setText("Abc");
        view.setTypeface(typeface(position));
        return view;
    }

    // Loaded on first display and cached.
    private Typeface typeface(int position) {
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(activity.getAssets(), fonts[position]);
        }
        return typefaces[position];
    }
}
