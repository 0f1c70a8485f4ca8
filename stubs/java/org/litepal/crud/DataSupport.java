/*
 * Small replacement (not the vendor's code) for the LitePal ORM's org.litepal.crud.DataSupport, on
 * android.database.sqlite: one table per bean class (named after the class), an "id" key plus one
 * column per non-static, non-transient field the class declares (String, int, long, ... ), made on
 * first use in the database "litepal.db" of LitePalApplication's context. Conditions are LitePal's
 * form: a where clause with ? marks, then its values, which go to SQL as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static SQLiteDatabase db;
    private static Context dbContext;
    private static final Set<String> tables = new HashSet<String>();

    /** Inserts this object as a new row. */
    public boolean save() {
        synchronized (DataSupport.class) {
            ContentValues values = new ContentValues();
            try {
                for (Field f : columns(getClass())) {
                    Object v = f.get(this);
                    if (v == null) {
                        values.putNull(f.getName());
                    } else if (v instanceof Boolean) {
                        values.put(f.getName(), ((Boolean) v) ? 1 : 0);
                    } else {
                        values.put(f.getName(), v.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Unlike LitePal, whose save writes the generated id back into the object and updates
            // the row when the object was saved before, this stub always inserts a new row and
            // leaves the object untouched, so saving one object twice gives two rows.
            return database(getClass()).insert(table(getClass()), null, values) != -1;
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        return database(modelClass).delete(table(modelClass), where, args(conditions));
    }

    public static synchronized int count(Class<?> modelClass) {
        Cursor c = database(modelClass).rawQuery("SELECT COUNT(*) FROM " + table(modelClass), null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** All rows, or only those with the given ids. */
    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, null, null);
        }
        StringBuilder where = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return query(modelClass, where.append(")").toString(), args);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        List<T> result = new ArrayList<T>();
        Cursor c = database(modelClass).query(table(modelClass), null, where, args, null, null, "id");
        try {
            List<Field> fields = columns(modelClass);
            while (c.moveToNext()) {
                T bean = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (!c.isNull(i)) {
                        f.set(bean, read(c, i, f.getType()));
                    }
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            c.close();
        }
        return result;
    }

    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return c.getInt(i);
        if (type == long.class || type == Long.class) return c.getLong(i);
        if (type == short.class || type == Short.class) return c.getShort(i);
        if (type == float.class || type == Float.class) return c.getFloat(i);
        if (type == double.class || type == Double.class) return c.getDouble(i);
        if (type == boolean.class || type == Boolean.class) return c.getInt(i) != 0;
        return c.getString(i);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "TEXT";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type.isPrimitive() || type == Integer.class || type == Long.class || type == Short.class
                || type == Boolean.class) return "INTEGER";
        return null;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Field f : modelClass.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                    && sqlType(f.getType()) != null && !"id".equalsIgnoreCase(f.getName())) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String table(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The open database (reopened for a new application context), with this class's table made. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (db == null || !db.isOpen() || dbContext != context) {
            if (db != null && db.isOpen()) db.close();
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            dbContext = context;
            tables.clear();
        }
        String table = table(modelClass);
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            // Unlike LitePal, which builds and upgrades tables from litepal.xml and its version
            // number, this stub only creates a table that is missing, so a field added to a bean
            // class never becomes a column of a table already in litepal.db.
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
