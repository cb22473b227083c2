package app.dialer.keypad;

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
     * ad is shown, filled by populateUnifiedNativeAdView before it is added.
     */
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.nativeAdContainer = activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.google_native_ad,  null);

        activity.populateUnifiedNativeAdView(unifiedNativeAd, adView);
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
    }
}
