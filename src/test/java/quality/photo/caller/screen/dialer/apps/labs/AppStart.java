/*
 * Drives the app from a cold start to its main screen inside Robolectric and keeps a picture of
 * the result. The contact and media providers and the sample data are set up first. Then the
 * splash screen is built, its permission request is answered, and the main looper is advanced one
 * second at a time until the splash starts another activity. Robolectric only records started
 * activities, so the test builds the recorded target itself with the splash's intent and draws its
 * window to a file. NATIVE graphics mode makes that drawing produce real pixels.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import device.ContactsProvider;
import device.MediaProvider;
import device.SampleDevice;

/**
 * The app's start, with Robolectric as the phone: the phone holds the sample contacts and
 * pictures, launches Splash_Screen, grants the permissions it asks for, lets time pass and
 * launches what the app starts, then saves what the main screen shows as a PNG.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application phone = RuntimeEnvironment.getApplication();
        // Both providers must be registered before SampleDevice.install and before any activity is
        // built; otherwise queries against these authorities find no provider to answer them.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        SampleDevice.install(phone);

        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).clearNextStartedActivities(); // the permission dialog, not a screen of the app
        shadowOf(phone).grantPermissions(request.requestedPermissions);
        // The results array holds one entry per requested permission and is zero-filled, and zero
        // is PackageManager.PERMISSION_GRANTED, so every permission is reported as granted.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        Intent next = null;
        // Waits at most ten simulated seconds. If the splash starts something after three seconds,
        // the loop stops after its third idle because next is no longer null.
        for (int second = 0; second < 10 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // This is null when nothing was started or the intent names no component, so the error
        // then reads "the splash opened null".
        String opened = next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
        if (!MainActivity.class.getName().equals(opened)) {
            throw new AssertionError("the splash opened " + opened + ", not MainActivity");
        }
        // Passing next gives the new activity the splash's extras, as a real launch would.
        MainActivity main = (MainActivity) Robolectric.buildActivity(
                Class.forName(opened).asSubclass(Activity.class), next).setup().get();
        // Runs work posted during setup, such as pager and fragment updates, so the drawing shows
        // the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size in pixels, which depends on the 360dp by
        // 640dp xhdpi qualifiers.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File png = new File("target/start/main-screen.png");
        // mkdirs creates target/start when it is missing. Its result is ignored, so a failure
        // surfaces as an exception from the stream.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // page indexes tabTitles, so the printed title belongs to the pager's current page.
        int page = main.viewPager.getCurrentItem();
        System.out.println("visible activity: " + main.getClass().getSimpleName()
                + ", page " + page + " (" + main.tabTitles[page] + ")");
        System.out.println("screen saved to " + png.getAbsolutePath());
    }
}
