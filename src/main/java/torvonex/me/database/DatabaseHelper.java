/*
 * Opens the app's SQLite file at schema version 1 and creates its single notification table on
 * first open. Each row holds one item's JSON text and an integer read flag.
 */
package torvonex.me.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: received notifications in "myTable", each kept as JSON with a read flag.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "torvonex.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert without _id gets the
        // next id.
        db.execSQL("CREATE TABLE myTable (_id INTEGER PRIMARY KEY, noti TEXT, isRead INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
