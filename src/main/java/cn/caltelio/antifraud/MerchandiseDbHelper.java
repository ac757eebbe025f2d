/*
 * Stores sub-merchandise rows in a SQLite table named merchandiseDetail, whose TEXT columns are
 * built at run time from a list of keys, and answers lookups over those rows. Callers must run
 * createTempTable first, then insertDetails, and only then the queries. Some queries read a
 * column's values, optionally filtered by another column and by subMerchandiseStock <> 0, and one
 * finds the subMerchandiseId matching a full set of values. All work goes through the inherited
 * database field and one lazily created instance. Failures are logged, and the queries then return
 * an empty list or null instead of throwing.
 */
package cn.caltelio.antifraud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.caltelio.mmd.common.model.helper.BaseDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MerchandiseDbHelper extends BaseDataHelper {
    private static MerchandiseDbHelper sInstance;
    private static final String SUB_MERCHANDISE_DETAIL_TABLE_NAME = "merchandiseDetail";

    private MerchandiseDbHelper(Context context) {
        super(context);
    }

    /**
     * Creates the instance on first use from appContext. The unlocked check skips locking once
     * sInstance is set, and initInstance checks again under the class lock, so two first callers
     * build only one instance.
     */
    public static MerchandiseDbHelper getInstance() {
        if (sInstance == null) {
            initInstance(appContext);
        }
        return sInstance;
    }

    private synchronized static void initInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MerchandiseDbHelper(context);
        }
    }

    /**
     * Each key becomes a TEXT column, and keys are concatenated unquoted, so they must be valid,
     * distinct column names. For keys [color, size] the SQL is CREATE TABLE
     * merchandiseDetail(color TEXT,size TEXT);. A null or empty list does nothing and leaves any
     * earlier table in place.
     */
    public void createTempTable(List<String> keys) {
        if (keys != null && keys.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (String key : keys) {
                builder.append(key).append(" TEXT,");
            }
            // Drops the trailing comma left by the loop.
            builder.delete(builder.length() - 1, builder.length());

            String merchandiseDetailTableSql = "CREATE TABLE " + SUB_MERCHANDISE_DETAIL_TABLE_NAME +
                    "(" +
                    builder.toString() +
                    ");";
            DebugLogger.i("DataBaseOpenHelper:创建子商品临时表 SQL=" + merchandiseDetailTableSql);

            // Dropping first lets a later call with different keys replace the table, discarding
            // every row inserted before.
            database.execSQL("DROP TABLE IF EXISTS " + SUB_MERCHANDISE_DETAIL_TABLE_NAME + ";");
            database.execSQL(merchandiseDetailTableSql);
        }
    }

    /**
     * Inserts one row per map, with each key as a column name, all inside one transaction. Every
     * key must be a column created by createTempTable. An exception skips
     * setTransactionSuccessful, so endTransaction rolls back the whole batch.
     */
    public void insertDetails(List<HashMap<String, String>> details) {
        database.beginTransaction();
        try {
            for (HashMap<String, String> detail : details) {
                Set<Map.Entry<String, String>> params = detail.entrySet();
                ContentValues values = new ContentValues();

                Iterator it = params.iterator();
                StringBuilder builder = new StringBuilder();
                builder.append("{");
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                    builder.append(entry.getKey()).append(":").append(entry.getValue()).append(",");

                    values.put(entry.getKey(), entry.getValue());
                }
                builder.append("}");

                // insert returns -1 on failure instead of throwing, so a rejected row is only
                // logged as failed and the rest of the batch still commits.
                long id = database.insert(SUB_MERCHANDISE_DETAIL_TABLE_NAME, null, values);
                DebugLogger.i("DataBaseOpenHelper:插入一条子商品=" + builder.toString() + (id > 0 ? "成功" : "失败") + ", row=" + id);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            DebugLogger.e("insert merchandise detail exception e=" + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Grouping by the requested column collapses repeats, so rows with color red, red and blue
     * give red and blue. The column name goes into the SQL as is, and any error yields an empty
     * list.
     */
    public List<String> queryColumnValues(String columnName) {
        List<String> values = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query(SUB_MERCHANDISE_DETAIL_TABLE_NAME,
                    new String[]{columnName},
                    null,
                    null,
                    columnName,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0));
                }
            }

        } catch (Exception e) {
            DebugLogger.e("DataBaseOpenHelper:queryParamsByParamName exception e=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return values;
    }

    /**
     * Reads the column only from rows whose subMerchandiseStock is not 0. There is no grouping, so
     * a value appears once per matching row.
     */
    public List<String> queryInStockColumnValues(String columnName) {
        List<String> values = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query(SUB_MERCHANDISE_DETAIL_TABLE_NAME,
                    new String[]{columnName},
                    "subMerchandiseStock <> 0",
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0));
                }
            }

        } catch (Exception e) {
            DebugLogger.e("DataBaseOpenHelper:queryNoStockBySelfIfJustOneParam exception e=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return values;
    }

    /**
     * Builds a clause of key=? terms joined by and, binds the values as arguments, and returns
     * subMerchandiseId from the first matching row. It returns null for null or empty params, for
     * no match, or on any error.
     */
    public String queryIdByParams(HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        String subMerchandiseId = null;
        Cursor cursor = null;
        try {
            StringBuilder sqlBuilder = new StringBuilder();

            Set<Map.Entry<String, String>> paramsEntrySet = params.entrySet();
            String[] selectionArgs = new String[paramsEntrySet.size()];
            // Keys and values are collected in the same pass, so each ? lines up with its value
            // whatever order the HashMap yields.
            int index = 0;
            Iterator it = paramsEntrySet.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
                sqlBuilder.append(entry.getKey()).append("=? and ");
                selectionArgs[index++] = entry.getValue();
            }
            // Removes the final " and " (five characters). For {color=red, size=M} the clause
            // becomes color=? and size=? with the arguments red and M, in map order.
            sqlBuilder.delete(sqlBuilder.length() - 5, sqlBuilder.length());

            StringBuilder sqlLog = new StringBuilder();
            sqlLog.append("selection=").append("(").append(sqlBuilder).append(")").append(":").append("(");
            for (String arg : selectionArgs) {
                sqlLog.append(arg).append(",");
            }
            sqlLog.append(")");
            DebugLogger.i("DataBaseOpenHelper:反查 SQL=" + sqlLog.toString());

            cursor = database.query(SUB_MERCHANDISE_DETAIL_TABLE_NAME,
                    new String[]{"subMerchandiseId"},
                    sqlBuilder.toString(),
                    selectionArgs,
                    null,
                    null,
                    null);
            if (cursor.moveToFirst()) {
                subMerchandiseId = cursor.getString(0);
            }
        } catch (Exception e) {
            DebugLogger.e("queryParamsByParamName exception e=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return subMerchandiseId;
    }

    /**
     * Returns the distinct values of columnName among rows where paramName equals paramValue. For
     * rows (red, M), (red, L) and (blue, M), asking for size with color = red gives M and L.
     * paramName is concatenated into the clause, while paramValue is bound.
     */
    public List<String> queryColumnByParam(String paramName, String paramValue, String columnName) {
        List<String> values = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query(SUB_MERCHANDISE_DETAIL_TABLE_NAME,
                    new String[]{columnName},
                    paramName + "=?",
                    new String[]{paramValue},
                    columnName,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0));
                }
            }

        } catch (Exception e) {
            DebugLogger.e("DataBaseOpenHelper:queryParamsByAnotherParam exception e=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return values;
    }

    /**
     * Works like queryColumnByParam, but also leaves out rows whose subMerchandiseStock is 0.
     */
    public List<String> queryInStockColumnByParam(String paramName, String paramValue, String columnName) {
        List<String> values = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query(SUB_MERCHANDISE_DETAIL_TABLE_NAME,
                    new String[]{columnName},
                    paramName + "=? and subMerchandiseStock <> 0",
                    new String[]{paramValue},
                    columnName,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    values.add(cursor.getString(0));
                }
            }

        } catch (Exception e) {
            DebugLogger.e("DataBaseOpenHelper:queryNoStockParamsByAnotherParam exception e=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return values;
    }
}
