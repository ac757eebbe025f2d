/*
 * Owns the schema of the local SQLite database "mime.db" at the version the caller passes. It
 * builds the user info table and the lookup tables for grade, education, industry, province, city
 * and school. On upgrade it runs step-wise migrations keyed on the old version. The info table is
 * created without IF NOT EXISTS, so every path that creates it drops it first.
 */
package cn.caltelio.mmd.common.model.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MimeDatabaseHelper extends SQLiteOpenHelper {

    public MimeDatabaseHelper(Context context, int version) {
        super(context, "mime.db", null, version);
    }

    private void dropTable(SQLiteDatabase database, String tableName) {
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    private void createInfoTable(SQLiteDatabase database) {
        // Plain CREATE TABLE fails if info already exists, so the upgrade path and resetInfoTable
        // both drop it beforehand.
        database.execSQL("CREATE TABLE info(_id INTEGER PRIMARY KEY," +
                "info_phone TEXT NOT NULL," +
                "info_token TEXT," +
                "info_token_expire LONG," +
                "info_last_login_time TEXT," +
                "info_nickname TEXT," +
                "info_head_img TEXT," +
                "info_user_type INTEGER" +
                ");");
    }

    private void createGradeTable(SQLiteDatabase database) {
        // IF NOT EXISTS lets the lookup tables be created again during an upgrade without an
        // error, and their existing rows are kept.
        database.execSQL("create table if not exists grade("
                + "id integer primary key,"
                + "name text" + ");");
    }

    private void createEducationTable(SQLiteDatabase database) {
        database.execSQL("create table if not exists education("
                + "id integer primary key,"
                + "name text" + ");");
    }

    private void createIndustryTable(SQLiteDatabase database) {
        database.execSQL("create table if not exists industry("
                + "id integer primary key,"
                + "name text" + ");");
    }

    private void createRegionTables(SQLiteDatabase database) {
        database.execSQL("create table if not exists province("
                + "id integer primary key,"
                + "name text" + ");");

        database.execSQL("create table if not exists city("
                + "id integer primary key,"
                + "name text,"
                + "province_id integer,"
                + "foreign key(province_id)"
                + " references province"
                + "(id)"
                + ");");

        database.execSQL("create table if not exists school("
                + "id integer primary key,"
                + "name text,"
                + "city_id integer,"
                + "foreign key(city_id)"
                + " references city"
                + "(id)"
                + ");");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        createInfoTable(database);
        createGradeTable(database);
        createEducationTable(database);
        createIndustryTable(database);
        createRegionTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version below 200 is treated as 200, so very old databases pass through the 200
        // step.
        if (oldVersion < 200) oldVersion = 200;

        // Drops four tables and creates the lookup tables, then advances oldVersion to 201 so that
        // the next check also applies. For example, upgrading from 150 goes 150, then 200, then
        // 201, and the info table is then rebuilt.
        if (oldVersion == 200) {
            dropTable(database, "home");
            dropTable(database, "ads");
            dropTable(database, "cache");
            dropTable(database, "apply");

            createGradeTable(database);
            createEducationTable(database);
            createIndustryTable(database);
            createRegionTables(database);

            oldVersion = 201;
        }

        // Every version up to 323 loses all info rows, because the table is dropped and recreated
        // empty. An upgrade from 300 runs only this step, and one from 324 changes nothing.
        if (oldVersion <= 323) {
            dropTable(database, "info");
            createInfoTable(database);
        }
    }

    /**
     * Deletes all stored info rows by dropping and recreating the table. The caller supplies a
     * writable database.
     */
    public void resetInfoTable(SQLiteDatabase database) {
        dropTable(database, "info");
        createInfoTable(database);
    }
}
