package app.editor.common.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/** Gallery adapter showing one drawable per item; also holds helpers shared by this package. */
abstract class ImageListAdapter extends BaseAdapter {
    static final int ITEM_DP = 60;

    private final Context context;
    private final Integer[] drawableIds;

    ImageListAdapter(Context context, Integer[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        view.setLayoutParams(galleryParams(context));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(drawableIds[position]);
        return view;
    }

    static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    static Gallery.LayoutParams galleryParams(Context context) {
        int size = dp(context, ITEM_DP);
        return new Gallery.LayoutParams(size, size);
    }

    /** Ids of the drawables prefix1 … prefixCount, looked up by name (0 if one is missing). */
    static Integer[] drawablesNamed(Context context, String prefix, int count) {
        Integer[] ids = new Integer[count];
        for (int i = 0; i < count; i++) {
            ids[i] = context.getResources().getIdentifier(prefix + (i + 1), "drawable", context.getPackageName());
        }
        return ids;
    }
}
