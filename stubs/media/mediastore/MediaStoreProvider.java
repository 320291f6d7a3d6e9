// Stand-in for the device's media store, which the host (Robolectric) does not have: a provider
// for the authority "media" whose images are the files in the external Pictures directory.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The images, sorted by name; image i has the id i + 1.
     */
    private static File[] images() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /**
     * Images are queried from a table built from the files; other tables, such as the
     * thumbnails, have no rows.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.getPath().startsWith("/external/images/media")) {
            return new MatrixCursor(projection);
        }
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, date_added INTEGER, orientation INTEGER)");
        File[] files = images();
        for (int i = 0; i < files.length; i++) {
            ContentValues values = new ContentValues();
            values.put("_id", i + 1);
            values.put("_data", files[i].getAbsolutePath());
            values.put("bucket_id", String.valueOf(files[i].getParent().toLowerCase().hashCode()));
            values.put("bucket_display_name", files[i].getParentFile().getName());
            values.put("date_added", files[i].lastModified() / 1000);
            values.put("orientation", 0);
            db.insert("images", null, values);
        }
        Cursor rows = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
        MatrixCursor result = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int column = 0; column < row.length; column++) {
                row[column] = rows.getString(column);
            }
            result.addRow(row);
        }
        rows.close();
        db.close();
        return result;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int id = Integer.parseInt(uri.getLastPathSegment());
        File[] files = images();
        if (id < 1 || id > files.length) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(files[id - 1], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every uri in this stub, where the Android media store reports a MIME type
        // such as image/jpeg for an image.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and returns null in this stub, where the Android media store adds a row
        // and returns its content uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Removes nothing and reports 0 rows in this stub, unlike the Android media store, which
        // deletes matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
