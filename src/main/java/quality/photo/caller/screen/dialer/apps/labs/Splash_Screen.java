/*
 * Runs the launch screen: it makes sure seven runtime permissions are granted, then loads a
 * full-screen interstitial ad and opens MainActivity once. On API 23 and up, onCreate calls
 * checkAndRequestPermissions, which requests the missing ones with code 100.
 * onRequestPermissionsResult starts the ad load only when all seven end up granted, and otherwise
 * shows a dialog or a toast. Once loading starts, three paths can open MainActivity: closing the
 * shown ad, a failed load plus 3 seconds, or a 10-second fallback. The readyToLaunch flag and the
 * shared handler make sure only the first of these launches.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Splash_Screen extends Activity {
    /**
     * Set true by loadInterstitial. Each launch path checks it and sets it false before
     * startActivity, so a later path finds it false and does nothing.
     */
    public boolean readyToLaunch = false;
    /**
     * Created anew by each loadInterstitial call; its listener is set right after loading starts.
     */
    public InterstitialAd interstitialAd;
    /** Holds the delayed launches, so that they can be dropped when the splash goes away. */
    public Handler handler = new Handler();

    /**
     * Called only after the permission check passes, from onCreate or from
     * onRequestPermissionsResult. Example: the ad loads at 2 s, so the fallback is removed and the
     * ad shows, and closing it at 8 s launches. If nothing arrives, the 10 s fallback launches
     * instead.
     */
    public final void loadInterstitial() {
        interstitialAd = new InterstitialAd(Splash_Screen.this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Set before any callback or timer can launch, since each of them requires it to be true.
        readyToLaunch = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // This acts only while readyToLaunch is still true. After MainActivity has
                // started, the callback calls nothing. A shown ad drops the fallback, and closing
                // it launches.
                if (interstitialAd.isLoaded() && readyToLaunch) {
                    handler.removeCallbacksAndMessages(null);
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                // The check stops a close that follows another launch from starting MainActivity
                // twice.
                if (readyToLaunch) {
                    Intent i = new Intent(Splash_Screen.this, MainActivity.class);
                    // Cleared before startActivity so that any still-pending runnable finds it
                    // false.
                    readyToLaunch = false;
                    startActivity(i);
                    finish();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Waits 3000 ms instead of launching at once. The 10 s fallback is still pending,
                // so whichever fires first launches and the other finds readyToLaunch false or has
                // been dropped by onDestroy.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (readyToLaunch) {
                            Intent i = new Intent(Splash_Screen.this, MainActivity.class);
                            readyToLaunch = false;
                            startActivity(i);
                            finish();
                        }
                    }
                }, 3000);
            }
        });
        // Fallback: open the main screen if no ad has been shown in time
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readyToLaunch) {
                    Intent i = new Intent(Splash_Screen.this, MainActivity.class);
                    readyToLaunch = false;
                    startActivity(i);
                    finish();
                }
            }
        }, 10000);
    }

    /**
     * Handles only request code 100, the code checkAndRequestPermissions uses; other codes pass
     * through the switch with no effect.
     */
    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // Every permission starts out as granted, so one left out of this request because
                // it was already granted passes the check below. Example: if only CAMERA was
                // requested and denied, CAMERA maps to denied and the else branch runs.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_CONTACTS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // An empty result, as when the request is interrupted, changes nothing: no ad
                // loads and the splash stays.
                if (grantResults.length > 0) {
                    // Relies on permissions and grantResults having the same length and order, as
                    // the platform delivers them.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "Application Start", Toast.LENGTH_SHORT).show();
                        loadInterstitial();
                    } else {
                        // The rationale check returns false for a permission denied with don't ask
                        // again, so that case gets only the settings toast.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(Splash_Screen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(Splash_Screen.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(Splash_Screen.this, Manifest.permission.READ_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(Splash_Screen.this, Manifest.permission.WRITE_CONTACTS)
                                || ActivityCompat.shouldShowRequestPermissionRationale(Splash_Screen.this, Manifest.permission.READ_PHONE_STATE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(Splash_Screen.this, Manifest.permission.CALL_PHONE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(Splash_Screen.this, Manifest.permission.CAMERA)) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // OK requests again whatever is still missing; its
                                            // result comes back into this method.
                                            checkAndRequestPermissions();
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            // Cancel closes the splash without opening
                                            // MainActivity.
                                            System.gc();
                                            finish();
                                            break;
                                    }
                                }
                            };
                            AlertDialog alertDialog = new AlertDialog.Builder(Splash_Screen.this)
                                    .setMessage("Permission required for this app")
                                    .setPositiveButton("OK", listener)
                                    .setNegativeButton("Cancel", listener)
                                    .create();
                            alertDialog.show();
                        } else {
                            // After this toast nothing else runs, and the splash stays open until
                            // the user leaves it.
                            Toast.makeText(Splash_Screen.this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when all seven permissions are already granted. Otherwise it requests just
     * the missing ones and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermissions() {
        int writeExStorage = ContextCompat.checkSelfPermission(Splash_Screen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readExStorage = ContextCompat.checkSelfPermission(Splash_Screen.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int rContact = ContextCompat.checkSelfPermission(Splash_Screen.this, Manifest.permission.READ_CONTACTS);
        int wContact = ContextCompat.checkSelfPermission(Splash_Screen.this, Manifest.permission.WRITE_CONTACTS);
        int phoneState = ContextCompat.checkSelfPermission(Splash_Screen.this, Manifest.permission.READ_PHONE_STATE);
        int call = ContextCompat.checkSelfPermission(Splash_Screen.this, Manifest.permission.CALL_PHONE);
        int camera = ContextCompat.checkSelfPermission(Splash_Screen.this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeExStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readExStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (rContact != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }
        if (wContact != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_CONTACTS);
        }
        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (call != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The code 100 must match the case in onRequestPermissionsResult, or the answer is
            // ignored.
            ActivityCompat.requestPermissions(Splash_Screen.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);
        // Below API 23 permissions are granted at install, so loading starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkAndRequestPermissions()) {
                loadInterstitial();
            }
        } else {
            loadInterstitial();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash that is left before its timers fire starts nothing.
        handler.removeCallbacksAndMessages(null);
    }
}
