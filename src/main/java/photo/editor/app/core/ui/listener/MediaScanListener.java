package photo.editor.app.core.ui.listener;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** Logs the result of the media scan that follows a save. */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(Context context) {
    }

    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ": -> uri=" + uri);
    }
}
