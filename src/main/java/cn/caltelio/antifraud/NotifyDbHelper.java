/*
 * Opens a SQLite database file named notify.db and creates its single notify table when the file
 * is first created. onUpgrade does nothing, so raising the version keeps the old schema.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class NotifyDbHelper extends SQLiteOpenHelper {

    private static String NOTIFY_DB_NAME = "notify.db";

    NotifyDbHelper(Context context, int version) {
        super(context, NOTIFY_DB_NAME, null, version);
    }

    private void createTable(SQLiteDatabase sqLiteDatabase) {
        // value is the primary key, so a plain insert of a duplicate value fails.
        sqLiteDatabase.execSQL("CREATE TABLE notify(value TEXT PRIMARY KEY,status INTEGER,date TEXT,first TEXT,second TEXT);");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTable(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
