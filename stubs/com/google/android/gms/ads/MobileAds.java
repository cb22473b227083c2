// Stand-in for the Google Mobile Ads SDK entry point. No ad service is reachable here, so there is
// nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
