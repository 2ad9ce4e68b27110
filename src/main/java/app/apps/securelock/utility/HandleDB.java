/*
 * Keeps one row per package in a SQLite table, holding its label and a lock flag, behind a helper
 * cached per application context. Callers check a package with is_AppExists, then either update
 * its flag or insert a new row.
 */
package app.apps.securelock.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The apps that the lock knows: name, package and lock state (1 locked, 0 unlocked).
 */
public class HandleDB extends SQLiteOpenHelper {
	private static final String TABLE = "apps";
	private static HandleDB instance;
	private final Context context;

	private HandleDB(Context context) {
		super(context, "securelock.db", null, 1);
		this.context = context;
	}

	public static synchronized HandleDB getInstance(Context context) {
		Context app = context.getApplicationContext();
		// When the application context differs from the cached one, the helper is rebuilt on the
		// new context.
		if (instance == null || instance.context != app) {
			instance = new HandleDB(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because package is the primary key, a second insert for the same package is refused and
		// the existing row stays as it was.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (name TEXT, package TEXT PRIMARY KEY, locked INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean is_AppExists(String packageName) {
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT 1 FROM " + TABLE + " WHERE package = ?", new String[] { packageName });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/** True when the package has a row with state 1. */
	public boolean is_AppLocked(String packageName) {
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT locked FROM " + TABLE + " WHERE package = ?", new String[] { packageName });
		try {
			// A package with no row, or with any flag other than 1, counts as unlocked.
			return c.moveToFirst() && c.getInt(0) == 1;
		} finally {
			c.close();
		}
	}

	public void setAppLocked(String packageName, int state) {
		ContentValues values = new ContentValues();
		values.put("locked", state);
		// Changes nothing when the package has no row yet.
		getWritableDatabase().update(TABLE, values, "package = ?", new String[] { packageName });
	}

	public void injectApp(String name, String packageName, int state) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("package", packageName);
		values.put("locked", state);
		getWritableDatabase().insert(TABLE, null, values);
	}
}
