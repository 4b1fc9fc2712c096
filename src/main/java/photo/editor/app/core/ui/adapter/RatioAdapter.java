package photo.editor.app.core.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.girl.flower.crown.activity.MainActivity;

/** Aspect ratios; a tap resizes MainActivity.mainLayout to the largest fitting size of that ratio. */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.Holder> {
    public static final String[] NAMES = {"1:1", "4:5", "3:4", "9:16", "16:9"};
    // {width, height} beside NAMES
    public static final int[][] RATIOS = {{1, 1}, {4, 5}, {3, 4}, {9, 16}, {16, 9}};

    private final Context context;

    public RatioAdapter(Context context) {
        this.context = context;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.DKGRAY);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final int rw = RATIOS[position][0], rh = RATIOS[position][1];
        holder.text.setText(NAMES[position]);
        holder.text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resize(rw, rh);
            }
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    /** Sizes mainLayout to rw:rh within screenWidth and its parent's height; the parent centres it. */
    public static void resize(int rw, int rh) {
        int maxW = MainActivity.screenWidth;
        int maxH = ((View) MainActivity.mainLayout.getParent()).getHeight();
        int w = maxW, h = w * rh / rw;
        if (h > maxH) {
            h = maxH;
            w = h * rw / rh;
        }
        ViewGroup.LayoutParams lp = MainActivity.mainLayout.getLayoutParams();
        lp.width = w;
        lp.height = h;
        MainActivity.mainLayout.setLayoutParams(lp);
    }
}
