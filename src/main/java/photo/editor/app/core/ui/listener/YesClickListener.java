package photo.editor.app.core.ui.listener;

import android.view.View;

import com.fenrania.girl.flower.crown.activity.MainActivity;

/** The exit dialog's Yes: closes the dialog and the editor. */
public class YesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public YesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        MainActivity.exitDialog.dismiss();
        activity.finish();
    }
}
