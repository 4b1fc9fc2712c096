package photo.editor.app.core.ui.adapter;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.girl.flower.crown.activity.MainActivity;

/** Colour filters for the photo; each item previews MainActivity.currentBitmap under its filter. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public static final String[] NAMES = {"none", "grey", "sepia", "invert"};
    // 4x5 colour matrices beside NAMES; null means no filter
    public static final float[][] MATRICES = {
        null,
        {0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0, 0, 0, 1, 0},
        {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
        {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}
    };

    private final Context context;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        Holder(LinearLayout item, ImageView image, TextView name) {
            super(item);
            this.image = image;
            this.name = name;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (70 * context.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(size / 10, size / 10, size / 10, size / 10);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(item, image, name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final float[] matrix = MATRICES[position];
        holder.image.setImageBitmap(MainActivity.currentBitmap);
        holder.image.setColorFilter(matrix == null ? null : new ColorMatrixColorFilter(matrix));
        holder.name.setText(NAMES[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (matrix == null) {
                    MainActivity.imageBg.clearColorFilter();
                } else {
                    MainActivity.imageBg.setColorFilter(new ColorMatrixColorFilter(matrix));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}
