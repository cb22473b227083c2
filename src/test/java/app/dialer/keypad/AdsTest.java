/*
 * Robolectric tests for the ad callbacks that move between screens and fill the native ad slot.
 * Fake contacts and media providers are registered before each test. Each interstitial listener
 * gets onAdClosed directly and must open its next screen with FLAG_ACTIVITY_CLEAR_TOP.
 * AdLoadListener is fed stub native ads to check which parts are filled and which are hidden.
 */
package app.dialer.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.ContactsProvider;
import device.MediaProvider;
import quality.photo.caller.screen.dialer.apps.labs.MainActivity;
import quality.photo.caller.screen.dialer.apps.labs.Quality_SettingActivity;
import quality.photo.caller.screen.dialer.apps.labs.Quality_speed_dial_activity;
import quality.photo.caller.screen.dialer.apps.labs.R;
import quality.photo.caller.screen.dialer.apps.labs.sound_activity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // Registers the device fakes for both authorities. Queries made by the activities these
        // tests start then reach them.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private static void assertOpens(Activity from, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue. Each call therefore checks only
        // the next screen opened since the previous check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Builds a stub native ad. A null text leaves body, call to action, price, store and
     * advertiser null, and a null icon gives no image. stars is returned as given, and the
     * headline is always set.
     */
    private static UnifiedNativeAd ad(String text, Drawable icon, Double stars) {
        return new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return text == null ? null : text + " body"; }
            public String getCallToAction() { return text == null ? null : "Install"; }
            public String getPrice() { return text == null ? null : "$1.99"; }
            public String getStore() { return text == null ? null : "Play"; }
            public String getAdvertiser() { return text == null ? null : "Maker"; }
            public Double getStarRating() { return stars; }
            public NativeAd.Image getIcon() {
                return icon == null ? null : new NativeAd.Image() {
                    public Drawable getDrawable() { return icon; }
                };
            }
            public VideoController getVideoController() { return new VideoController(); }
        };
    }

    private static String text(View adView, int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    @Test
    public void closedMainInterstitialOpensSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The listener is called directly instead of loading and closing a real interstitial, so
        // only its navigation is tested.
        new SettingsNavigation(main).onAdClosed();
        assertOpens(main, Quality_SettingActivity.class);
    }

    @Test
    public void closedSettingsInterstitialsOpenSoundAndSpeedDial() {
        Quality_SettingActivity settings = Robolectric.buildActivity(Quality_SettingActivity.class).setup().get();
        new SoundSettingListener(settings).onAdClosed();
        assertOpens(settings, sound_activity.class);
        new SpeedDialSettingListener(settings).onAdClosed();
        assertOpens(settings, Quality_speed_dial_activity.class);
    }

    @Test
    public void deliveredNativeAdFillsTheAdSlotAndHidesMissingParts() {
        Quality_SettingActivity settings = Robolectric.buildActivity(Quality_SettingActivity.class).setup().get();
        FrameLayout slot = settings.findViewById(R.id.fl_adplaceholder);
        Drawable icon = new ColorDrawable(0xff00ff00);
        // A full ad, with every optional part set, must fill each view and leave all of them
        // visible.
        new AdLoadListener(settings).onUnifiedNativeAdLoaded(ad("Great app", icon, 4.5));

        assertEquals(1, slot.getChildCount());
        View adView = slot.getChildAt(0);
        assertTrue(adView instanceof UnifiedNativeAdView);
        assertEquals("Headline", text(adView, R.id.ad_headline));
        assertEquals("Great app body", text(adView, R.id.ad_body));
        assertEquals("Install", text(adView, R.id.ad_call_to_action));
        assertEquals("$1.99", text(adView, R.id.ad_price));
        assertEquals("Play", text(adView, R.id.ad_store));
        assertEquals("Maker", text(adView, R.id.ad_advertiser));
        assertSame(icon, ((ImageView) adView.findViewById(R.id.ad_app_icon)).getDrawable());
        assertEquals(4.5f, ((RatingBar) adView.findViewById(R.id.ad_stars)).getRating(), 0.01f);
        for (int id : new int[]{R.id.ad_body, R.id.ad_call_to_action, R.id.ad_price, R.id.ad_store,
                R.id.ad_advertiser, R.id.ad_stars, R.id.ad_app_icon}) {
            assertEquals(View.VISIBLE, adView.findViewById(id).getVisibility());
        }

        // A second ad must replace the first, so the slot still holds one child. With no optional
        // parts, the text fields and stars become INVISIBLE and keep their space. The icon becomes
        // GONE and takes no room.
        new AdLoadListener(settings).onUnifiedNativeAdLoaded(ad(null, null, null));
        assertEquals(1, slot.getChildCount());
        adView = slot.getChildAt(0);
        assertEquals("Headline", text(adView, R.id.ad_headline));
        for (int id : new int[]{R.id.ad_body, R.id.ad_call_to_action, R.id.ad_price, R.id.ad_store,
                R.id.ad_advertiser, R.id.ad_stars}) {
            assertEquals(View.INVISIBLE, adView.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());
    }
}
