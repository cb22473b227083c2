// Stand-in for the Google Mobile Ads banner view. It takes its place in a layout and stays empty:
// no ad service is reachable, so nothing is ever served into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ad size and unit id go unchecked here, while the library's view throws IllegalStateException
     * if loadAd comes before they are set.
     */
    public void loadAd(AdRequest request) {
        // The request cannot reach an ad service, and a banner has no listener to tell.
    }
}
