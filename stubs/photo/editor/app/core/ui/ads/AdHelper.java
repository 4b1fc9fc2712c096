// Stand-in for the interstitial ad helper: ad services are not rebuilt here. showAd shows nothing.
package photo.editor.app.core.ui.ads;

import android.app.Activity;

public class AdHelper {
    public AdHelper(Activity activity) {
    }

    public void showAd() {
    }
}
