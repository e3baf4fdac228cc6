package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A stand-in for the media store of a device where the app has legacy storage (targetSdk 28 and
 * lower), which takes rows that set _data. Robolectric's own media provider refuses them, as
 * Android 10 and later do outside legacy storage; tests register this one for the authority
 * "media" with Robolectric.setupContentProvider. It keeps its rows in memory: an insert returns
 * the URI with the new row's id appended, and a query selects rows by a "column=?" selection.
 */
public class LegacyMediaStoreProvider extends ContentProvider {
	private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
	private long nextId = 1;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = nextId++;
		ContentValues row = new ContentValues(values);
		row.put("_id", id);
		rows.put(id, row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String column = selection == null ? null : selection.trim().replaceFirst("\\s*=\\s*\\?$", "");
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows.values()) {
			if (column == null || String.valueOf(row.get(column)).equals(selectionArgs[0])) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
