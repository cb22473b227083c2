/*
 * Lets the user give each keypad key from 1 to 9 a contact's phone number. onCreate finds the nine
 * number labels and fills each one from SpeedDial through getSpeedDialNumber. It also makes each
 * row start a contact pick whose request code is that row's key. onActivityResult looks up the
 * picked contact's first phone row and writes the number back through setSpeedDialNumber and into
 * the matching label. The screen also loads a banner and an interstitial, whose SpeedDialCallback
 * listener is handed this activity.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.dialer.keypad.SpeedDial;
import app.dialer.keypad.SpeedDialCallback;

/**
 * Screen for assigning a number to each key 1 to 9. Tapping a row picks a contact, whose first
 * phone number goes to that key's SpeedDial field, read by the keypad on a long press.
 */
public class Quality_speed_dial_activity extends Activity {

    /**
     * rowIds and numberIds run in parallel: index i belongs to key i + 1. Both arrays must list
     * the keys in order 1 to 9 and hold nine entries, to match numberViews.
     */
    public int[] rowIds = {R.id.rel_speed_dial1, R.id.rel_speed_dial2, R.id.rel_speed_dial3,
            R.id.rel_speed_dial4, R.id.rel_speed_dial5, R.id.rel_speed_dial6,
            R.id.rel_speed_dial7, R.id.rel_speed_dial8, R.id.rel_speed_dial9};
    public int[] numberIds = {R.id.txt_speed_dial1, R.id.txt_speed_dial2, R.id.txt_speed_dial3,
            R.id.txt_speed_dial4, R.id.txt_speed_dial5, R.id.txt_speed_dial6,
            R.id.txt_speed_dial7, R.id.txt_speed_dial8, R.id.txt_speed_dial9};
    /**
     * Filled in onCreate. onActivityResult indexes it by requestCode - 1, so key 1 is slot 0.
     */
    public TextView[] numberViews = new TextView[9];
    public ImageView backButton;
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Leaving goes through a loaded interstitial, whose listener then finishes this screen.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quality_speed_dial_activity);

        AdView adView = this.findViewById(R.id.google_ad_banner);
        adView.loadAd(new AdRequest.Builder().build());

        // Must exist before any back press, because onBackPressed reads interstitialAd without
        // checking for null.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.setAdListener(new SpeedDialCallback(Quality_speed_dial_activity.this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        backButton = findViewById(R.id.imgView_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        for (int i = 0; i < rowIds.length; i++) {
            // Copied into a final local so each listener keeps its own key. The loop variable i
            // changes, so it cannot be captured.
            final int key = i + 1;
            numberViews[i] = findViewById(numberIds[i]);
            // A key with no number yet passes null, which leaves its label empty.
            numberViews[i].setText(getSpeedDialNumber(key));
            findViewById(rowIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request code is the key the picked contact is assigned to.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, key);
                }
            });
        }
    }

    /**
     * Reads the picked contact's first phone number, as the keypad reads a picked contact, and
     * assigns it to the key given by the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here, so data is read only after RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        // data.getData() names the picked Contacts row. Its _ID keys the Phone query below.
        Cursor cur = getContentResolver().query(data.getData(), null, null, null, null);
        if (cur.moveToFirst()) {
            String id = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String hasPhoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is read as a string, and "1" marks a contact with at least one
            // number. A contact without one leaves the key unchanged.
            if (hasPhoneNumber.equalsIgnoreCase("1")) {
                Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                // Only the first Phone row is used, and with no sort order the provider decides
                // which row comes first. For example, a pick from key 3's row returns requestCode
                // 3, so SpeedDial.numberThree and numberViews[2] receive the number.
                if (cursor.moveToFirst()) {
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    setSpeedDialNumber(requestCode, number);
                    numberViews[requestCode - 1].setText(number);
                }
                // Closed whether or not a row was found. cur is closed the same way after its
                // branch.
                cursor.close();
            }
        }
        cur.close();
    }

    /**
     * Keys 1 to 8 map to their own fields. Every other value falls to default and reads
     * numberNine, including 9 and also 0 or 10.
     */
    public static String getSpeedDialNumber(int key) {
        switch (key) {
            case 1: return SpeedDial.voiceCallNumber;
            case 2: return SpeedDial.numberTwo;
            case 3: return SpeedDial.numberThree;
            case 4: return SpeedDial.numberFour;
            case 5: return SpeedDial.numberFive;
            case 6: return SpeedDial.numberSix;
            case 7: return SpeedDial.numberSeven;
            case 8: return SpeedDial.numberEight;
            default: return SpeedDial.numberNine;
        }
    }

    /**
     * Uses the same mapping as getSpeedDialNumber, so any key outside 1 to 8 writes numberNine.
     * The two switches must be changed together.
     */
    public static void setSpeedDialNumber(int key, String number) {
        switch (key) {
            case 1: SpeedDial.voiceCallNumber = number; break;
            case 2: SpeedDial.numberTwo = number; break;
            case 3: SpeedDial.numberThree = number; break;
            case 4: SpeedDial.numberFour = number; break;
            case 5: SpeedDial.numberFive = number; break;
            case 6: SpeedDial.numberSix = number; break;
            case 7: SpeedDial.numberSeven = number; break;
            case 8: SpeedDial.numberEight = number; break;
            default: SpeedDial.numberNine = number; break;
        }
    }
}
