// Stand-in for what a phone already holds: a few contacts and pictures. Fills ContactsProvider and
// MediaProvider, which the caller has already set up, through the ContentResolver. The pictures
// are read from stubs/device/samples under the working directory (the project dir under Maven)
// and copied to <files dir>/Pictures.
package device;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SampleDevice {
    private static final String[] PICTURES = {
            "picture_blue.png", "picture_green.png", "picture_red.png", "picture_yellow.png"};

    private SampleDevice() {
    }

    public static void install(Context context) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        File samples = new File(System.getProperty("user.dir"), "stubs/device/samples");

        long anna = addContact(resolver, "Anna Berg");
        addData(resolver, anna, Phone.CONTENT_ITEM_TYPE, "5550101", Phone.TYPE_MOBILE);
        addData(resolver, anna, Email.CONTENT_ITEM_TYPE, "anna.berg@example.com", Email.TYPE_HOME);
        long ben = addContact(resolver, "Ben Carter");
        addData(resolver, ben, Phone.CONTENT_ITEM_TYPE, "5550102", Phone.TYPE_HOME);
        addData(resolver, ben, Phone.CONTENT_ITEM_TYPE, "5550112", Phone.TYPE_WORK);
        long carla = addContact(resolver, "Carla Diaz");
        addData(resolver, carla, Phone.CONTENT_ITEM_TYPE, "5550103", Phone.TYPE_MOBILE);
        ContentValues photo = new ContentValues();
        photo.put(Data.CONTACT_ID, carla);
        photo.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        photo.put(Photo.PHOTO, Files.readAllBytes(new File(samples, "photo_purple.png").toPath()));
        resolver.insert(Data.CONTENT_URI, photo);
        long david = addContact(resolver, "David Evans");
        addData(resolver, david, Phone.CONTENT_ITEM_TYPE, "5550104", Phone.TYPE_WORK);
        long emma = addContact(resolver, "Emma Fischer");
        addData(resolver, emma, Phone.CONTENT_ITEM_TYPE, "+15550105", Phone.TYPE_MOBILE);
        long frank = addContact(resolver, "Frank Green");
        addData(resolver, frank, Phone.CONTENT_ITEM_TYPE, "5550106", Phone.TYPE_MOBILE);

        File pictures = new File(context.getFilesDir(), "Pictures");
        pictures.mkdirs();
        for (String name : PICTURES) {
            File copy = new File(pictures, name);
            Files.copy(new File(samples, name).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, copy.getAbsolutePath());
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    private static long addContact(ContentResolver resolver, String name) {
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, name);
        // The platform's ContactsProvider does not take inserts at Contacts.CONTENT_URI, where
        // contacts are created through RawContacts; here the new id is read straight from the
        // returned Uri.
        return ContentUris.parseId(resolver.insert(Contacts.CONTENT_URI, values));
    }

    private static void addData(ContentResolver resolver, long contactId, String mimeType, String value, int type) {
        ContentValues values = new ContentValues();
        // On a phone, Data rows are linked by RAW_CONTACT_ID and CONTACT_ID is read-only; here
        // CONTACT_ID alone ties the row to its contact.
        values.put(Data.CONTACT_ID, contactId);
        values.put(Data.MIMETYPE, mimeType);
        values.put(Data.DATA1, value);
        values.put(Data.DATA2, type);
        resolver.insert(Data.CONTENT_URI, values);
    }
}
