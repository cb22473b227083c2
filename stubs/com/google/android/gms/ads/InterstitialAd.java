// Stand-in for the Google Mobile Ads full-screen ad. No ad service is reachable: every load ends,
// on the main thread, with onAdFailedToLoad(ERROR_CODE_NO_FILL), and there is never an ad to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports the failure later, to the listener set at that time (callers often set it after). */
    public void loadAd(AdRequest request) {
        // There is no ad unit id check here. The library throws IllegalStateException when loadAd
        // is called before setAdUnitId.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Nothing was loaded, so there is nothing to show.
    }
}
