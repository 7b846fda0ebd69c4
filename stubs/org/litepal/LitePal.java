/*
 * Stand-in for the LitePal library (org.litepal), which no registry here serves: only what this app
 * calls. Keeps objects in Android's SQLite: one table per class (named after it), one column per
 * field of a supported type (found by reflection), plus an "id" key. Tables and missing columns are
 * made on first use. Conditions are a where clause with ? placeholders followed by its values, which
 * are always bound as parameters. The database name is the <dbname value="..."/> of
 * assets/litepal.xml when that file exists, else "litepal".
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.DataHandler;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {
    private static Context appContext;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != appContext && helper != null) {
            // another application instance (e.g. a new test run): open its own database
            helper.close();
            helper = null;
            DataHandler.forgetTables();
        }
        appContext = app;
    }

    /** The opened database (made on first use). */
    public static synchronized SQLiteDatabase getDatabase() {
        if (appContext == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
        if (helper == null) {
            helper = new SQLiteOpenHelper(appContext, databaseName(appContext) + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // tables are made per class on first use
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** A query limited by the where clause and its values. */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    /** Deletes the rows of the class' table that match the conditions (all rows without any); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = getDatabase();
        String table = DataHandler.ensureTable(db, modelClass);
        return db.delete(table, DataHandler.whereClause(conditions), DataHandler.whereArgs(conditions));
    }

    private static String databaseName(Context context) {
        try (InputStream in = context.getAssets().open("litepal.xml");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String xml = scanner.hasNext() ? scanner.next() : "";
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(xml);
            if (m.find()) {
                String name = m.group(1).trim();
                return name.endsWith(".db") ? name.substring(0, name.length() - 3) : name;
            }
        } catch (Exception ignored) {
            // no litepal.xml: default name
        }
        return "litepal";
    }
}
