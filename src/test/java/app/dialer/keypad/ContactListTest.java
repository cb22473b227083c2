/*
 * Robolectric tests of the contact list page on a 360x640dp xhdpi screen with native drawing, fed
 * by a fake contacts provider. Each test adds contacts through the ContentResolver, may install
 * the SampleDevice data, then opens MainActivity on its contact page. It checks the rows the
 * RecyclerView has laid out, the letter strip at the right edge of FastScrollRecyclerView, the
 * search box and the contact card dialog. It also checks that every cursor the provider handed out
 * ends up closed.
 */
package app.dialer.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import device.ContactsProvider;
import device.MediaProvider;
import device.SampleDevice;
import quality.photo.caller.screen.dialer.apps.labs.FastScrollRecyclerView;
import quality.photo.caller.screen.dialer.apps.labs.MainActivity;
import quality.photo.caller.screen.dialer.apps.labs.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactListTest {
    private ContentResolver resolver;

    /** The phone's contacts, noting each cursor they hand out. */
    public static class WatchedContacts extends ContactsProvider {
        /**
         * Every cursor returned by query, kept in order, so a test can afterwards check that all
         * were closed.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    private WatchedContacts contacts;

    @Before
    public void setUpPhone() {
        // Registering this watching subclass instead of the plain provider lets tests see every
        // cursor the app opened.
        contacts = Robolectric.setupContentProvider(WatchedContacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Inserts a contact row, then a mobile phone Data row tied to it by the id parsed from the
     * returned URI. DATA1 holds the number and DATA2 the phone type.
     */
    private void addContact(String name, String number) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.Data.CONTACT_ID,
                ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact)));
        phone.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        phone.put(ContactsContract.Data.DATA1, number);
        phone.put(ContactsContract.Data.DATA2, Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, phone);
    }

    /** The main screen switched to its Contact page, laid out and drawn once. */
    private static ContactListFragment openContactList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling for a second lets the page switch and any queued loading finish before the list
        // is drawn.
        main.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ContactListFragment list = (ContactListFragment) main.contactFragments.get(0);
        RecyclerView view = list.recyclerView;
        // Draws the list once into an offscreen bitmap of the view's own size, so its draw code
        // has run before any touch is sent.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return list;
    }

    /**
     * Idles the looper so pending scrolls or filters settle. It then reads the name and number of
     * each row in layout order. Only rows currently laid out are returned, not the whole list.
     */
    private static List<String> shownRows(RecyclerView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View row = view.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.itemTextView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.itemTextNo)).getText());
        }
        return rows;
    }

    /**
     * Sends a single ACTION_MOVE at the given point with no DOWN before it. The letter strip
     * reacts to that move alone.
     */
    private static void drag(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
    }

    @Test
    public void listsPhoneContactsByNameWithLetterStripDragAndSearch() throws Exception {
        // Adds Zara down to Gara in reverse order, numbered 555020Z down to 555020G. The list must
        // therefore sort them itself, and with the sample contacts there are enough rows that R
        // starts off screen.
        for (char letter = 'Z'; letter >= 'G'; letter--) {
            addContact(letter + "ara Test", "555020" + letter);
        }
        SampleDevice.install(RuntimeEnvironment.getApplication());
        ContactListFragment list = openContactList();
        FastScrollRecyclerView view = (FastScrollRecyclerView) list.recyclerView;

        List<String> rows = shownRows(view);
        // Sample contacts come out sorted by name. Ben Carter has two numbers and so takes two
        // rows.
        assertEquals(List.of("Anna Berg 5550101", "Ben Carter 5550102", "Ben Carter 5550112", "Carla Diaz 5550103",
                "David Evans 5550104", "Emma Fischer +15550105", "Frank Green 5550106"), rows.subList(0, 7));

        assertFalse(rows.contains("Rara Test 555020R"));
        // R is the 18th letter of the strip (A..Z)
        drag(view, view.getWidth() - 5, view.sectionsTop + view.rowHeight * 17.5f);
        rows = shownRows(view);
        assertTrue(rows.toString(), rows.contains("Rara Test 555020R"));

        // The lowercase query finds Carla Diaz, so search ignores case.
        list.searchInput.setText("carl");
        assertEquals(List.of("Carla Diaz 5550103"), shownRows(view));
    }

    @Test
    public void tappingARowOpensTheContactCardWhoseCallMessageAndCloseWork() throws Exception {
        SampleDevice.install(RuntimeEnvironment.getApplication());
        ContactListFragment list = openContactList();
        RecyclerView view = list.recyclerView;
        // Row 3 is Carla Diaz, in the same sorted order as in the first test.
        assertEquals("Carla Diaz 5550103", shownRows(view).get(3));
        view.getChildAt(3).performClick();

        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("Carla Diaz", ((TextView) card.findViewById(R.id.txt_contact)).getText().toString());
        assertEquals("5550103", ((TextView) card.findViewById(R.id.txt_phone_number)).getText().toString());
        Bitmap photo = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.imgView_icon_dialog)).getDrawable()).getBitmap();
        // Carla's card shows a bitmap whose pixel must have this exact colour. David's card below
        // must not, so the two contacts get different pictures.
        assertEquals(0xFF8E24AA, photo.getPixel(48, 48));

        // Each intent is taken off the queue as it is read, so the call and message checks each
        // see only their own start.
        card.findViewById(R.id.imgView_call_dialog).performClick();
        Intent call = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550103", call.getDataString());
        card.findViewById(R.id.imgView_message_dialog).performClick();
        Intent message = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        assertEquals("smsto:5550103", message.getDataString());
        card.findViewById(R.id.imgView_close_dialog).performClick();
        assertFalse(card.isShowing());

        view.getChildAt(4).performClick();
        card = ShadowDialog.getLatestDialog();
        assertEquals("David Evans", ((TextView) card.findViewById(R.id.txt_contact)).getText().toString());
        photo = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.imgView_icon_dialog)).getDrawable()).getBitmap();
        assertNotEquals(0xFF8E24AA, photo.getPixel(0, 0));
        // Every cursor the provider returned, both while loading the list and while opening cards,
        // must be closed by now.
        for (Cursor cursor : contacts.cursors) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void letterIndexFilterAndStripClampingRules() {
        // Mixed case and eight Zoe rows test the index. It records the first position of each
        // uppercased letter: A at 0 from Amy, Z at 3, and D at 13 from dora, the last row. anna
        // and bob add no new section.
        for (String name : new String[]{"bob", "Amy", "anna", "Ben", "Cleo", "dora"}) {
            addContact(name, "555");
        }
        for (int i = 1; i <= 8; i++) {
            addContact("Zoe " + i, "555");
        }
        ContactListFragment list = openContactList();
        FastScrollRecyclerView view = (FastScrollRecyclerView) list.recyclerView;
        // sorted: Amy, Ben, Cleo, Zoe 1..8, anna, bob, dora
        assertEquals(Map.of("A", 0, "B", 1, "C", 2, "Z", 3, "D", 13), list.contactAdapter.getSectionIndex());

        float x = view.getWidth() - 5;
        // The strip lists sections alphabetically, as A, B, C, D, Z. 3.5 row heights therefore
        // lands in D, which scrolls to position 13 and takes Amy off screen.
        drag(view, x, view.sectionsTop + view.rowHeight * 3.5f);
        assertEquals("D", view.currentSection);
        assertFalse(shownRows(view).contains("Amy 555"));
        // A touch above the strip clamps to the first section and one below the view clamps to the
        // last. So A scrolls back to the top, and the far end gives Z.
        drag(view, x, view.sectionsTop - 100);
        assertEquals("A", view.currentSection);
        assertTrue(shownRows(view).contains("Amy 555"));
        drag(view, x, view.getHeight() + 100);
        assertEquals("Z", view.currentSection);

        // Ignoring case, B matches only Ben and bob. An empty filter then restores all 14 rows.
        list.contactAdapter.filter("B");
        assertEquals(List.of("Ben 555", "bob 555"), shownRows(view));
        list.contactAdapter.filter("");
        assertEquals(14, list.contactAdapter.getItemCount());
    }
}
