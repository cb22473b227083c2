// Stand-in for how a provider's cursor reaches the app on a phone: across processes it arrives as a
// cursor that finds columns by name ignoring case (so "_ID" finds "_id"). Robolectric hands the
// provider's SQLite cursor over directly, whose lookup is case-sensitive; this wrapper restores
// the phone's lookup. Used by ContactsProvider and MediaProvider.
package device;

import android.database.Cursor;
import android.database.CursorWrapper;

class DeviceCursor extends CursorWrapper {

    DeviceCursor(Cursor cursor) {
        super(cursor);
    }

    @Override
    public int getColumnIndex(String columnName) {
        // A name with a table prefix such as "images._id" gives -1 here, unlike AbstractCursor,
        // which drops the prefix before matching.
        String[] columnNames = getColumnNames();
        for (int i = 0; i < columnNames.length; i++) {
            if (columnNames[i].equalsIgnoreCase(columnName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getColumnIndexOrThrow(String columnName) {
        int index = getColumnIndex(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("column '" + columnName + "' does not exist");
        }
        return index;
    }
}
