package photo.editor.app.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.girl.flower.crown.R;
import com.fenrania.girl.flower.crown.activity.MainActivity;

/** A row of images; tapping one adds it as a sticker. */
public class CrownAdapter extends RecyclerView.Adapter<CrownAdapter.Holder> {
    private final Context context;
    private final int[] images;

    public CrownAdapter(Context context) {
        this(context, new int[]{R.drawable.crown_1, R.drawable.crown_2, R.drawable.crown_3});
    }

    protected CrownAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        int size = Math.round(80 * context.getResources().getDisplayMetrics().density);
        int padding = size / 10;
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setPadding(padding, padding, padding, padding);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int id = images[position];
        ((ImageView) holder.itemView).setImageResource(id);
        holder.itemView.setOnClickListener(v -> MainActivity.addSticker(ContextCompat.getDrawable(context, id)));
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
