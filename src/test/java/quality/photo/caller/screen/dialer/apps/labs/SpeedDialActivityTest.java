/*
 * Covers the speed-dial screen and the keypad long press that uses its result. Each speed-dial row
 * picks a contact and stores its number in a static SpeedDial field. Every test starts with the
 * sample contacts installed and ends by clearing the four fields it uses, since those fields
 * outlive the activities. Contact picks are simulated by answering the recorded ACTION_PICK with a
 * contact URI.
 */
package quality.photo.caller.screen.dialer.apps.labs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialer.keypad.SpeedDial;
import app.dialer.keypad.SpeedDialCallback;
import device.ContactsProvider;
import device.MediaProvider;
import device.SampleDevice;

@RunWith(RobolectricTestRunner.class)
public class SpeedDialActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Both providers are registered first, so the install writes into them.
        SampleDevice.install(context);
    }

    @After
    public void tearDown() {
        // These four are the only SpeedDial fields these tests set.
        SpeedDial.voiceCallNumber = null;
        SpeedDial.numberTwo = null;
        SpeedDial.numberFive = null;
        SpeedDial.numberSeven = null;
    }

    private long contactId(String name) {
        // Matches the display name exactly. With no match, moveToFirst returns false and getLong
        // throws, which fails the test.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null)) {
            cursor.moveToFirst();
            return cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        }
    }

    private void pick(Quality_speed_dial_activity activity, int row, int resultCode, long contactId) {
        activity.findViewById(row).performClick();
        Intent pickIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pickIntent.getData());
        // The result carries the given code, so even a cancelled pick still delivers a valid
        // contact URI.
        shadowOf(activity).receiveResult(pickIntent, resultCode,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)));
    }

    private String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheAssignedNumbers() {
        SpeedDial.voiceCallNumber = "5551111";
        SpeedDial.numberFive = "5555555";
        Quality_speed_dial_activity activity = Robolectric.buildActivity(Quality_speed_dial_activity.class).setup().get();
        // Rows show the stored number, and an unassigned row shows an empty string.
        assertEquals("5551111", shown(activity, R.id.txt_speed_dial1));
        assertEquals("5555555", shown(activity, R.id.txt_speed_dial5));
        assertEquals("", shown(activity, R.id.txt_speed_dial2));
    }

    @Test
    public void pickedContactsAreCalledByKeypadLongPress() {
        Quality_speed_dial_activity activity = Robolectric.buildActivity(Quality_speed_dial_activity.class).setup().get();
        // Row 1 fills voiceCallNumber and row 7 fills numberSeven with the picked contact's
        // number.
        pick(activity, R.id.rel_speed_dial1, Activity.RESULT_OK, contactId("Anna Berg"));
        pick(activity, R.id.rel_speed_dial7, Activity.RESULT_OK, contactId("Ben Carter"));
        assertEquals("5550101", SpeedDial.voiceCallNumber);
        assertEquals("5550102", SpeedDial.numberSeven);
        assertEquals("5550101", shown(activity, R.id.txt_speed_dial1));
        assertEquals("5550102", shown(activity, R.id.txt_speed_dial7));

        // Built after the picks, so its keypad sees the numbers now stored in SpeedDial; page 1 is
        // the keypad.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        // A long press on a digit starts an ACTION_CALL to its assigned number as a tel: URI.
        main.findViewById(R.id.imgview_one).performLongClick();
        assertEquals("tel:5550101", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.imgview_seven).performLongClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550102", call.getDataString());
    }

    @Test
    public void contactWithoutNumberOrCancelledPickAssignsNothing() {
        ContentValues values = new ContentValues();
        // This contact has only a name, so the pick finds no phone number to assign.
        values.put(ContactsContract.Contacts.DISPLAY_NAME, "No Number");
        long noNumber = ContentUris.parseId(context.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values));
        Quality_speed_dial_activity activity = Robolectric.buildActivity(Quality_speed_dial_activity.class).setup().get();

        pick(activity, R.id.rel_speed_dial2, Activity.RESULT_OK, noNumber);
        // A cancelled result with a contact that does have a number assigns nothing, because the
        // result code decides, not the data.
        pick(activity, R.id.rel_speed_dial5, Activity.RESULT_CANCELED, contactId("Anna Berg"));
        assertNull(SpeedDial.numberTwo);
        assertNull(SpeedDial.numberFive);
        assertEquals("", shown(activity, R.id.txt_speed_dial2));
        assertEquals("", shown(activity, R.id.txt_speed_dial5));
    }

    @Test
    public void backAndClosedInterstitialFinishTheScreen() {
        Quality_speed_dial_activity activity = Robolectric.buildActivity(Quality_speed_dial_activity.class).setup().get();
        // The back image finishes this screen.
        activity.findViewById(R.id.imgView_back).performClick();
        assertTrue(activity.isFinishing());

        Quality_speed_dial_activity other = Robolectric.buildActivity(Quality_speed_dial_activity.class).setup().get();
        // Closing the interstitial finishes the activity given to the callback.
        new SpeedDialCallback(other).onAdClosed();
        assertTrue(other.isFinishing());
    }
}
