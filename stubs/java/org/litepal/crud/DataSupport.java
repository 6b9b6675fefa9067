// Replacement for LitePal 1.x (org.litepal), which no registry serves: models that extend DataSupport are
// kept on the platform's SQLite, one table per class with a column per field (found by reflection);
// where-conditions are SQL with '?' placeholders whose values are bound as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {
    private static final Set<Class<?>> created = new HashSet<>();
    private static SQLiteDatabase createdIn;

    long baseObjId;

    /**
     * Only fields of String, char, number, boolean and Date types get a column, so fields that
     * hold other models or lists of them are never written. LitePal 1.x instead stores such
     * associations as foreign keys or join tables when saving.
     */
    public synchronized boolean save() {
        SQLiteDatabase db = table(getClass());
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                String n = f.getName();
                if (v == null) cv.putNull(n);
                else if (v instanceof Boolean) cv.put(n, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) cv.put(n, ((Date) v).getTime());
                else if (v instanceof Float || v instanceof Double) cv.put(n, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(n, ((Number) v).longValue());
                else cv.put(n, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String t = getClass().getSimpleName();
        if (baseObjId > 0 && db.update(t, cv, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return true;
        long id = db.insert(t, null, cv);
        if (id <= 0) return false;
        baseObjId = id;
        setId(this, id);
        return true;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) return query(modelClass, null, null);
        List<T> all = new ArrayList<>();
        for (long id : ids) all.addAll(query(modelClass, new String[]{"id = ?", String.valueOf(id)}, null));
        return all;
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        Cursor c = table(modelClass).query(modelClass.getSimpleName(), new String[]{"id"}, clause(conditions),
                args(conditions), null, null, null, "1");
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        Cursor c = table(modelClass).query(modelClass.getSimpleName(), null, clause(conditions), args(conditions),
                null, null, "id", limit);
        List<T> list = new ArrayList<>();
        try {
            List<Field> fields = fields(modelClass);
            while (c.moveToNext()) {
                T obj = newInstance(modelClass);
                ((DataSupport) obj).baseObjId = c.getLong(c.getColumnIndex("id"));
                setId(obj, ((DataSupport) obj).baseObjId);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0) continue;
                    f.set(obj, read(c, i, f.getType()));
                }
                list.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    // A model's own "id" field (int or long) mirrors the table's primary key, as in LitePal.
    private static void setId(Object obj, long id) {
        for (Class<?> c = obj.getClass(); c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!f.getName().equalsIgnoreCase("id") || Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    if (f.getType() == long.class || f.getType() == Long.class) f.set(obj, id);
                    else if (f.getType() == int.class || f.getType() == Integer.class) f.set(obj, (int) id);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) return t.isPrimitive() ? read0(t) : null;
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == char.class || t == Character.class) return c.getString(i).isEmpty() ? ' ' : c.getString(i).charAt(0);
        return new Date(c.getLong(i));
    }

    private static Object read0(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == char.class) return ' ';
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == long.class) return 0L;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> cls) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : cls.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) best = k;
        }
        best.setAccessible(true);
        Class<?>[] p = best.getParameterTypes();
        Object[] a = new Object[p.length];
        for (int i = 0; i < p.length; i++) a[i] = p[i].isPrimitive() ? read0(p[i]) : null;
        return (T) best.newInstance(a);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class || t == Date.class) return "INTEGER";
        return null;
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /**
     * Each class's table is created on its first use in the current database with CREATE TABLE IF
     * NOT EXISTS, so a field added to a model after its table exists never gets a column. LitePal
     * instead builds and upgrades tables from the mapping and version in litepal.xml.
     */
    private static SQLiteDatabase table(Class<?> cls) {
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (created) {
            if (createdIn != db) {
                created.clear();
                createdIn = db;
            }
            if (created.add(cls)) {
                StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getSimpleName())
                        .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field f : fields(cls)) sb.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                db.execSQL(sb.append(')').toString());
            }
        }
        return db;
    }
}
