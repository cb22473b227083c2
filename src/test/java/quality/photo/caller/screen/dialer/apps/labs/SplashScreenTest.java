/*
 * Drives Splash_Screen under Robolectric through each way its permission request can be answered,
 * and checks the toast or dialog it shows and whether and when it opens MainActivity. Every test
 * starts from launchSplash, which keeps the request the screen made while starting. answer then
 * plays the system's permission dialog for that request. pass moves the main looper's clock, so
 * timed steps run only inside pass. The ad stubs post their load failure to that same looper, so
 * no ad ever shows.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private Application phone;
    private Splash_Screen splash;
    private ShadowActivity.PermissionsRequest request;

    @Before
    public void launchSplash() {
        phone = RuntimeEnvironment.getApplication();
        splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        request = shadowOf(splash).getLastRequestedPermission();
        // Starts made during setup are dropped, so each getNextStartedActivity check sees only
        // what the test's own steps caused.
        shadowOf(splash).clearNextStartedActivities();
    }

    /** The phone's permission dialog: grants all but the denied ones, then reports to the splash. */
    private void answer(String... denied) {
        // Entries left at 0 mean PERMISSION_GRANTED. With seven requested and CAMERA denied,
        // results hold six zeros and one PERMISSION_DENIED (-1) at CAMERA's index.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (!Arrays.asList(denied).contains(permission)) {
                shadowOf(phone).grantPermissions(permission);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void pass(long millis) {
        // Runs every main-looper task that falls due within millis and advances the clock.
        // Successive calls add up, and 0 runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertOpenedMainActivity(Splash_Screen screen) {
        // getNextStartedActivity removes the intent it returns, so a later call gives null unless
        // another start happens; the "only once" checks rely on this.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allGrantedShowsApplicationStartAndOpensMainActivityAfterTheAdFails() {
        assertEquals(7, request.requestedPermissions.length);
        answer();
        assertEquals("Application Start", ShadowToast.getTextOfLatestToast());
        // Nothing is open 2900 ms after the answer. After 200 ms more, 3100 ms in all,
        // MainActivity is open and the screen is finishing.
        pass(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        pass(200);
        assertOpenedMainActivity(splash);
    }

    @Test
    public void mainActivityOpensOnlyOnceFromTheThreeSecondPathOrTheTenSecondFallback() {
        answer();
        pass(3100);
        assertOpenedMainActivity(splash);
        pass(10000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // An ad service that never answers: only the 10 s fallback opens the main screen.
        Splash_Screen quiet = Robolectric.buildActivity(Splash_Screen.class).create().get();
        // The stub reads the listener only when its posted failure runs, so a failure still
        // waiting on the looper reaches this empty listener instead of the screen's.
        quiet.interstitialAd.setAdListener(new AdListener() {
        });
        // At 9900 ms nothing has opened, at 10100 ms the fallback has opened MainActivity, and
        // 10000 ms more bring no second start.
        pass(9900);
        assertNull(shadowOf(quiet).getNextStartedActivity());
        pass(200);
        assertOpenedMainActivity(quiet);
        pass(10000);
        assertNull(shadowOf(quiet).getNextStartedActivity());
    }

    @Test
    public void deniedWithRationaleShowsDialogWhoseOkAsksAgainAndCancelFinishes() {
        // With a rationale to show for CAMERA, the denial leads to the explanation dialog rather
        // than the settings toast.
        shadowOf(phone.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answer(Manifest.permission.CAMERA);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission required for this app", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click posted without moving the clock.
        pass(0);
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertNotSame(request, again);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(again.requestedPermissions));
        assertFalse(splash.isFinishing());

        shadowOf(splash).clearNextStartedActivities();
        request = again;
        answer(Manifest.permission.CAMERA);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // 11000 ms spans both the three- and ten-second windows, and after Cancel neither of them
        // starts anything.
        pass(11000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deniedForGoodShowsGoToSettingsToastAndStays() {
        // No rationale is set and Robolectric answers false by default, so this denial counts as
        // final.
        answer(Manifest.permission.CAMERA);
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        pass(11000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
