package cn.caltelio.mmd.common.model.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the helpers over the app's database (mime.db, made by MimeDatabaseHelper). init(context)
 * runs once at start.
 */
public class BaseDataHelper {
    /** MimeDatabaseHelper upgrades everything below 324. */
    private static final int DATABASE_VERSION = 324;
    protected static Context appContext;
    private static SQLiteDatabase sharedDatabase;
    protected SQLiteDatabase database;

    protected BaseDataHelper(Context context) {
        database = open(context);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static synchronized SQLiteDatabase open(Context context) {
        if (sharedDatabase == null) {
            sharedDatabase = new MimeDatabaseHelper(context, DATABASE_VERSION).getWritableDatabase();
        }
        return sharedDatabase;
    }
}
