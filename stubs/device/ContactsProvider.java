// Stand-in for the phone's contacts provider (authority com.android.contacts), kept in an
// in-memory SQLite database. Used by the start and the tests, never named in the app's manifest.
//
// Set up:   Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY)
// Fill in:  Uri contact = resolver.insert(ContactsContract.Contacts.CONTENT_URI, values with
//               Contacts.DISPLAY_NAME);                    -> content://com.android.contacts/contacts/<id>
//           resolver.insert(ContactsContract.Data.CONTENT_URI, values with Data.CONTACT_ID,
//               Data.MIMETYPE (Phone/Email/Photo.CONTENT_ITEM_TYPE), Data.DATA1 (number or address),
//               Data.DATA2 (Phone/Email TYPE_*), Photo.PHOTO (encoded picture bytes));
//                                                          -> content://com.android.contacts/data/<id>
// Answers:  Phone.CONTENT_URI (phone rows with their contact's display_name),
//           PhoneLookup.CONTENT_FILTER_URI/<number> (contacts with a phone row of exactly that number),
//           Contacts.CONTENT_URI and Contacts.CONTENT_URI/<id> (with has_phone_number),
//           Data.CONTENT_URI (all data rows with their contact's display_name).
//           Column names are found ignoring case, as on a phone (see DeviceCursor).
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int DATA = 3;
    private static final int PHONES = 4;
    private static final int PHONE_LOOKUP = 5;

    private static final String PHONE_TYPE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final String[] LOOKUP_COLUMNS = {"_id", "display_name"};

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        String authority = ContactsContract.AUTHORITY;
        uriMatcher.addURI(authority, "contacts", CONTACTS);
        uriMatcher.addURI(authority, "contacts/#", CONTACT_ID);
        uriMatcher.addURI(authority, "data", DATA);
        uriMatcher.addURI(authority, "data/phones", PHONES);
        // An empty number leaves no path segment after phone_lookup.
        uriMatcher.addURI(authority, "phone_lookup", PHONE_LOOKUP);
        uriMatcher.addURI(authority, "phone_lookup/*", PHONE_LOOKUP);

        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, data1 TEXT, data2 INTEGER, data15 BLOB)");
        db.execSQL("CREATE VIEW view_data AS SELECT data._id AS _id, contact_id, display_name, mimetype,"
                + " data1, data2, data15 FROM data JOIN contacts ON contacts._id = data.contact_id");
        db.execSQL("CREATE VIEW view_phones AS SELECT _id, contact_id, display_name, mimetype, data1, data2"
                + " FROM view_data WHERE mimetype = '" + PHONE_TYPE + "'");
        db.execSQL("CREATE VIEW view_contacts AS SELECT _id, display_name,"
                + " EXISTS (SELECT 1 FROM view_phones WHERE contact_id = contacts._id) AS has_phone_number"
                + " FROM contacts");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return new DeviceCursor(rows(uri, projection, selection, selectionArgs, sortOrder));
    }

    private Cursor rows(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case CONTACTS:
                return db.query("view_contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACT_ID:
                return db.query("view_contacts", projection,
                        DatabaseUtils.concatenateWhere("_id = ?", selection),
                        prepend(String.valueOf(ContentUris.parseId(uri)), selectionArgs),
                        null, null, sortOrder);
            case DATA:
                return db.query("view_data", projection, selection, selectionArgs, null, null, sortOrder);
            case PHONES:
                return db.query("view_phones", projection, selection, selectionArgs, null, null, sortOrder);
            case PHONE_LOOKUP:
                List<String> segments = uri.getPathSegments();
                String number = segments.size() > 1 ? segments.get(1) : "";
                // Only an identical number text matches here, while the phone's provider compares
                // numbers loosely, so 555-0100 and 5550100 can find each other there. With a null
                // projection only _id and display_name come back, and asking for number, type or
                // label fails, because view_contacts has none of them.
                return db.query("view_contacts", projection != null ? projection : LOOKUP_COLUMNS,
                        DatabaseUtils.concatenateWhere(
                                "_id IN (SELECT contact_id FROM view_phones WHERE data1 = ? AND data1 <> '')",
                                selection),
                        prepend(number, selectionArgs),
                        null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    /** The argument of our own "?" first, then the caller's arguments (which may be null). */
    private static String[] prepend(String value, String[] selectionArgs) {
        return selectionArgs == null ? new String[]{value}
                : DatabaseUtils.appendSelectionArgs(new String[]{value}, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Contacts and data rows are inserted directly here, with data keyed by contact_id. The
        // phone's provider refuses inserts into Contacts.CONTENT_URI and ties data rows to a raw
        // contact instead.
        switch (uriMatcher.match(uri)) {
            case CONTACTS:
                return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                        db.insertOrThrow("contacts", null, values));
            case DATA:
                return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI,
                        db.insertOrThrow("data", null, values));
            default:
                throw new IllegalArgumentException("Cannot insert into " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, whereas the phone's provider returns each URI's content type, such as
        // vnd.android.cursor.dir/contact for the contacts list.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update and delete both throw here, while the phone's provider carries them out when the
        // caller holds the contacts write permission.
        throw new UnsupportedOperationException("Contacts are only added");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Contacts are only added");
    }
}
