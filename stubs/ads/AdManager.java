package ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ad, leaves the banner
 * container empty and completes every callback at once.
 */
public class AdManager {

    public interface AdCallback {
        void onComplete();
    }

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadBanner(Activity activity, FrameLayout container) {
    }

    public void showInterstitial(Activity activity, AdCallback callback) {
        callback.onComplete();
    }

    public void showAd(Activity activity, AdCallback callback) {
        callback.onComplete();
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onResume(Activity activity) {
    }
}
