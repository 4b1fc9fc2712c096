package photo.editor.app.core.ui.listener;

import android.view.View;

import com.fenrania.girl.flower.crown.activity.MainActivity;

/** The exit dialog's No: closes the dialog and stays in the editor. */
public class NoClickListener implements View.OnClickListener {
    public NoClickListener(MainActivity activity) {
    }

    public void onClick(View view) {
        MainActivity.exitDialog.dismiss();
    }
}
