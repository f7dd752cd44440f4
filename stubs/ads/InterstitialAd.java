/*
 * Stand-in for the interstitial ad network, a service that is not rebuilt here: only the members
 * that AdManager calls. It loads a blank ad on the main looper, or fails to when the device has no
 * network, and a shown ad reports itself closed.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public interface Listener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdClosed();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public InterstitialAd(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network != null && network.isConnected()) listener.onAdLoaded();
            else listener.onAdFailedToLoad();
        });
    }

    public void show() {
        handler.post(listener::onAdClosed);
    }
}
