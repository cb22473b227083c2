// Stand-in for the phone's media provider (authority "media"): the external image list, kept in an
// in-memory SQLite database, whose rows point at picture files (_data). Used by the start and the
// tests, never named in the app's manifest.
//
// Set up:   Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY)
// Fill in:  Uri image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values with
//               "_data" = absolute path of a picture file);  -> content://media/external/images/media/<id>
// Answers:  queries on EXTERNAL_CONTENT_URI and EXTERNAL_CONTENT_URI/<id> (columns _id, _data), and
//           opens EXTERNAL_CONTENT_URI/<id> as its picture file, which is what
//           MediaStore.Images.Thumbnails.getThumbnail reads.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaProvider extends ContentProvider {
    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;

    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        uriMatcher.addURI(MediaStore.AUTHORITY, "external/images/media", IMAGES);
        uriMatcher.addURI(MediaStore.AUTHORITY, "external/images/media/#", IMAGE_ID);
        db = SQLiteDatabase.create(null);
        // Only _id and _data exist, so a projection, selection or sort order naming another
        // MediaStore column, such as DISPLAY_NAME, fails in SQLite here, unlike the phone's
        // provider, which has those columns.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT NOT NULL)");
        return true;
    }

    /** As on the phone, a LIMIT inside the sort order is refused; otherwise it goes to SQLite as written. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (sortOrder != null && sortOrder.toUpperCase().contains("LIMIT")) {
            throw new IllegalArgumentException("Invalid token LIMIT");
        }
        return new DeviceCursor(rows(uri, projection, selection, selectionArgs, sortOrder));
    }

    private Cursor rows(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        switch (uriMatcher.match(uri)) {
            case IMAGES:
                return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
            case IMAGE_ID:
                return db.query("images", projection,
                        DatabaseUtils.concatenateWhere("_id = ?", selection),
                        prepend(String.valueOf(ContentUris.parseId(uri)), selectionArgs),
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
        if (uriMatcher.match(uri) != IMAGES) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                db.insertOrThrow("images", null, values));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uriMatcher.match(uri) != IMAGE_ID) {
            throw new FileNotFoundException("No file for " + uri);
        }
        String path;
        try {
            path = DatabaseUtils.stringForQuery(db, "SELECT _data FROM images WHERE _id = ?",
                    new String[]{String.valueOf(ContentUris.parseId(uri))});
        } catch (SQLiteDoneException e) {
            throw new FileNotFoundException("No image " + uri);
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Thumbnail requests ask for "image/*" with a size; the picture file itself is handed out. */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // Both mimeTypeFilter and opts are ignored here, whereas the phone's provider reads the
        // requested size from opts and returns a scaled thumbnail.
        return openAssetFile(uri, "r");
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, whereas the phone's provider reports the image's MIME type.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The phone's provider allows images to be updated and deleted; in this stub both calls
        // throw.
        throw new UnsupportedOperationException("Images are only added");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Images are only added");
    }
}
