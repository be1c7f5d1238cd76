/*
 * Opens the "packet_data.db" SQLite database at version 1. On first creation it makes a "packet"
 * table with an autoincrement id, name, money, time and type columns. The constructor chain
 * discards the factory, version and error-handler arguments, so every instance uses a null factory
 * and version 1. onUpgrade does nothing, so a schema change needs a version bump and a body there.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PacketDbHelper extends SQLiteOpenHelper {

	public PacketDbHelper(Context context) {
		this(context, "packet_data.db", null, 1);
	}

	private PacketDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		this(context, name, null, 1, null);
	}

	private PacketDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version,
			DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, null);
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase
				.execSQL("create table packet (_id Integer primary key autoincrement,"
						+ "name text,"
						+ "money decimal,"
						+ "time varchar(20),"
						+ "type int)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {

	}

}
