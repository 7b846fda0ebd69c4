/*
 * Stand-in for the LitePal library (org.litepal), which no registry here serves: only what this app
 * calls. The base of a class whose objects are kept in the database (see org.litepal.LitePal).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public abstract class LitePalSupport {
    /** The row id once saved, 0 before. */
    transient long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this object, or updates its row when it was saved before. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = DataHandler.ensureTable(db, getClass());
        ContentValues values = DataHandler.toValues(this);
        if (isSaved()) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0 || insert(db, table, values);
        }
        return insert(db, table, values);
    }

    /**
     * Updates the rows that match the conditions with this object's values, or inserts it when none
     * match (or no conditions are given and it was not saved).
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) return save();
        SQLiteDatabase db = LitePal.getDatabase();
        String table = DataHandler.ensureTable(db, getClass());
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = db.query(table, new String[]{"id"}, DataHandler.whereClause(conditions),
                DataHandler.whereArgs(conditions), null, null, "id")) {
            while (cursor.moveToNext()) ids.add(cursor.getLong(0));
        }
        ContentValues values = DataHandler.toValues(this);
        if (ids.isEmpty()) return insert(db, table, values);
        for (Long id : ids) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
        }
        baseObjId = ids.get(0);
        return true;
    }

    private boolean insert(SQLiteDatabase db, String table, ContentValues values) {
        long id = db.insert(table, null, values);
        if (id > 0) baseObjId = id;
        return id > 0;
    }
}
