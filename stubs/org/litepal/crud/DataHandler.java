/*
 * Stand-in for the LitePal library (org.litepal), which no registry here serves: only what this app
 * calls. Maps a class to its table: the table is named after the class, each non-static,
 * non-transient field of a supported type (String, number, boolean, char, Date, byte[]) is a column
 * named after the field; "id" is the row key.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataHandler {
    private static final Set<String> readyTables = new HashSet<>();

    /** Forgets which tables were checked (the database was closed). */
    public static synchronized void forgetTables() {
        readyTables.clear();
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** Makes the class' table and any missing column; returns the table name. */
    public static synchronized String ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        String key = db.getPath() + "/" + table;
        if (readyTables.contains(key)) return table;
        List<Field> fields = columnFields(modelClass);
        // Tables and any missing columns are made here, the first time each class is used, unlike
        // LitePal, which creates the tables for the classes listed in litepal.xml's mapping when
        // the database is created or upgraded.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", \"").append(field.getName()).append("\" ").append(columnType(field.getType()));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) existing.add(cursor.getString(nameIndex).toLowerCase());
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + field.getName() + "\" "
                        + columnType(field.getType()));
            }
        }
        readyTables.add(key);
        return table;
    }

    /** The fields of the class (and its superclasses below LitePalSupport) that are kept. */
    public static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) continue;
                if (columnType(field.getType()) == null) continue;
                // A field named id, in any case, is skipped, so it is neither stored nor filled
                // from the row. Only baseObjId gets the row id here, whereas LitePal also fills a
                // model's own id field.
                if (field.getName().equalsIgnoreCase("id")) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(model.getClass())) {
                String name = field.getName();
                Object value = field.get(model);
                if (value == null) values.putNull(name);
                else if (value instanceof String) values.put(name, (String) value);
                else if (value instanceof Character) values.put(name, String.valueOf(value));
                else if (value instanceof Boolean) values.put(name, (Boolean) value ? 1 : 0);
                else if (value instanceof Integer || value instanceof Short || value instanceof Byte)
                    values.put(name, ((Number) value).intValue());
                else if (value instanceof Long) values.put(name, (Long) value);
                else if (value instanceof Float || value instanceof Double)
                    values.put(name, ((Number) value).doubleValue());
                else if (value instanceof Date) values.put(name, ((Date) value).getTime());
                else if (value instanceof byte[]) values.put(name, (byte[]) value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** A new object of the class holding the cursor's current row. */
    public static <T> T fromCursor(Cursor cursor, Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columnFields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) continue;
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) field.set(model, null);
                    continue;
                }
                if (type == String.class) field.set(model, cursor.getString(index));
                else if (type == int.class || type == Integer.class) field.set(model, cursor.getInt(index));
                else if (type == long.class || type == Long.class) field.set(model, cursor.getLong(index));
                else if (type == short.class || type == Short.class) field.set(model, cursor.getShort(index));
                else if (type == byte.class || type == Byte.class) field.set(model, (byte) cursor.getInt(index));
                else if (type == boolean.class || type == Boolean.class) field.set(model, cursor.getInt(index) != 0);
                else if (type == float.class || type == Float.class) field.set(model, cursor.getFloat(index));
                else if (type == double.class || type == Double.class) field.set(model, cursor.getDouble(index));
                else if (type == char.class || type == Character.class) {
                    String s = cursor.getString(index);
                    field.set(model, s.isEmpty() ? '\0' : s.charAt(0));
                } else if (type == Date.class) field.set(model, new Date(cursor.getLong(index)));
                else if (type == byte[].class) field.set(model, cursor.getBlob(index));
            }
            int idIndex = cursor.getColumnIndex("id");
            if (model instanceof LitePalSupport && idIndex >= 0) {
                ((LitePalSupport) model).baseObjId = cursor.getLong(idIndex);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: " + modelClass.getName() + " needs a constructor without arguments", e);
        }
    }

    /** The where clause of LitePal conditions (null: all rows). */
    public static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    /** The values bound to the where clause's placeholders. */
    public static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String columnType(Class<?> type) {
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) return "INTEGER";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == byte[].class) return "BLOB";
        return null;
    }
}
