package app.dialer.keypad;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import quality.photo.caller.screen.dialer.apps.labs.Quality_SettingActivity;
import quality.photo.caller.screen.dialer.apps.labs.R;

public class AdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Quality_SettingActivity activity;

    public AdLoadListener(Quality_SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Looks up the placeholder again on each load. Old views are removed first so only the newest
     * ad is shown, filled by populateNativeAd before it is added.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.adPlaceholder = (FrameLayout)activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_native_ad,  null);

        activity.populateNativeAd(unifiedNativeAd, adView);
        activity.adPlaceholder.removeAllViews();
        activity.adPlaceholder.addView(adView);
    }
}
