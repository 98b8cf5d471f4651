/* Stand-in for the AppLovin MAX SDK, which no registry here serves: only the members the app calls. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner or MREC slot: loadAd() loads it and tells the listener on the main thread. */
public class MaxAdView extends FrameLayout implements MaxAd {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
    }

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    @Override
    public String getNetworkName() {
        return "AppLovin";
    }
}
