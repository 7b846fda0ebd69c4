/*
 * Stand-in for the LitePal library (org.litepal), which no registry here serves: only what this app
 * calls. A query built by LitePal.where(...).
 */
package org.litepal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.DataHandler;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    String[] conditions;

    /** The objects of the class whose rows match the conditions, in the order they were saved. */
    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = DataHandler.ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, DataHandler.whereClause(conditions),
                DataHandler.whereArgs(conditions), null, null, "id")) {
            while (cursor.moveToNext()) {
                result.add(DataHandler.fromCursor(cursor, modelClass));
            }
        }
        return result;
    }
}
