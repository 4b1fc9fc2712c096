package app.editor.common.core.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenrania.girl.flower.crown.R;
import com.fenrania.girl.flower.crown.Text.TextActivity;

/** A swatch per colorArray entry. Reads the array itself: onCreate sets activity.colorArray later. */
public class ColorListAdapter extends BaseAdapter {
    private final TextActivity activity;
    private final String[] colors;

    public ColorListAdapter(TextActivity activity) {
        this.activity = activity;
        this.colors = activity.getResources().getStringArray(R.array.colorArray);
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : new View(activity);
        view.setLayoutParams(ImageListAdapter.galleryParams(activity));
        view.setBackgroundColor(Color.parseColor(colors[position]));
        return view;
    }
}
