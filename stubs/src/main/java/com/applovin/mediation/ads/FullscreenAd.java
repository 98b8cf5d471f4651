/* Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members the app calls. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * A full-screen ad: loadAd() makes it ready, showAd() plays it once. Listener calls come on the
 * main thread after the call that caused them has returned, as a real ad's do.
 */
abstract class FullscreenAd implements MaxAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    private boolean ready;

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        main.post(() -> listener.onAdLoaded(this));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        main.post(() -> {
            listener.onAdDisplayed(this);
            played();
            listener.onAdHidden(this);
        });
    }

    /** What the ad does between being displayed and being hidden. */
    void played() {
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }
}
