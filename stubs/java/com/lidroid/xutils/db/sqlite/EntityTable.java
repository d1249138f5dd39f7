// Replacement for xUtils 2 (not served by any registry): how DbUtils maps an entity class to an SQLite table.
// Columns are the class's instance fields (static, transient, synthetic and "__"-prefixed fields left out) named
// as the fields; the key is the @Id field, else the field named id, _id or uid.
package com.lidroid.xutils.db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;

import org.apache.thrift.TBase;
import org.apache.thrift.TEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EntityTable {

    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<Class<?>, EntityTable>();
    private static final Gson GSON = new Gson();

    public final Class<?> type;
    public final String name;
    /** Every column field, the key included. */
    public final List<Field> columns;
    /** The key field, or null when the class has none. */
    public final Field id;

    public static EntityTable get(Class<?> type) {
        EntityTable table = TABLES.get(type);
        if (table == null) {
            table = new EntityTable(type);
            TABLES.put(type, table);
        }
        return table;
    }

    private EntityTable(Class<?> type) {
        this.type = type;
        this.name = type.getName().replace('.', '_').replace('$', '_');

        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<String, Field> fields = new LinkedHashMap<String, Field>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.getName().startsWith("__")) {
                    continue;
                }
                f.setAccessible(true);
                fields.put(f.getName(), f);
            }
        }
        this.columns = Collections.unmodifiableList(new ArrayList<Field>(fields.values()));

        Field key = null;
        for (Field f : columns) {
            if (f.isAnnotationPresent(com.lidroid.xutils.db.annotation.Id.class)) {
                key = f;
                break;
            }
        }
        if (key == null) key = fields.get("id");
        if (key == null) key = fields.get("_id");
        if (key == null) key = fields.get("uid");
        this.id = key;
    }

    /** True when the key is an int or long, which SQLite numbers itself when it is 0 on save. */
    public boolean isAutoId() {
        if (id == null) return false;
        Class<?> t = id.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    public String sqlType(Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class
                || Date.class.isAssignableFrom(t) || (t.isEnum() && TEnum.class.isAssignableFrom(t))) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        boolean first = true;
        for (Field f : columns) {
            if (!first) sql.append(", ");
            first = false;
            sql.append(quote(f.getName())).append(' ').append(sqlType(f));
            if (f == id) {
                sql.append(isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    /** The value a column holds for a Java value: numbers, text, byte[] or null. */
    public static Object toColumnValue(Object value) {
        if (value == null) return null;
        if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
        if (value instanceof Number || value instanceof String || value instanceof byte[]) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof TEnum) return (long) ((TEnum) value).getValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return GSON.toJson(value);
    }

    /** A value as a query argument (arguments are bound as text; column affinity makes them compare as numbers). */
    public static String toArg(Object value) {
        Object v = toColumnValue(value);
        return v == null ? null : String.valueOf(v);
    }

    public static void bind(SQLiteStatement statement, int index, Object columnValue) {
        if (columnValue == null) {
            statement.bindNull(index);
        } else if (columnValue instanceof Double || columnValue instanceof Float) {
            statement.bindDouble(index, ((Number) columnValue).doubleValue());
        } else if (columnValue instanceof Number) {
            statement.bindLong(index, ((Number) columnValue).longValue());
        } else if (columnValue instanceof byte[]) {
            statement.bindBlob(index, (byte[]) columnValue);
        } else {
            statement.bindString(index, columnValue.toString());
        }
    }

    /** Fills a new instance from the current cursor row. */
    public Object read(Cursor cursor) throws Exception {
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object entity = constructor.newInstance();
        for (Field f : columns) {
            int index = cursor.getColumnIndex(f.getName());
            if (index < 0) continue;
            if (cursor.isNull(index)) {
                if (!f.getType().isPrimitive()) f.set(entity, null);
                continue;
            }
            Object value = fromCursor(cursor, index, f);
            f.set(entity, value);
            if (entity instanceof TBase && !(f.getType().isPrimitive() && isDefault(value))) {
                markSet(entity, f);
            }
        }
        return entity;
    }

    private static boolean isDefault(Object value) {
        if (value instanceof Boolean) return !((Boolean) value);
        if (value instanceof Character) return (Character) value == '\0';
        return value instanceof Number && ((Number) value).doubleValue() == 0;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromCursor(Cursor c, int i, Field f) throws Exception {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getLong(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.length() > 0 ? s.charAt(0) : '\0';
        }
        if (t == String.class) return c.getString(i);
        if (t == byte[].class) return c.getBlob(i);
        if (Date.class.isAssignableFrom(t)) return new Date(c.getLong(i));
        if (t.isEnum()) {
            if (TEnum.class.isAssignableFrom(t)) {
                return t.getMethod("findByValue", int.class).invoke(null, c.getInt(i));
            }
            return Enum.valueOf((Class) t, c.getString(i));
        }
        return GSON.fromJson(c.getString(i), f.getGenericType());
    }

    /**
     * A Thrift struct counts a field as set only through its isset flag: set it for each value read, except a
     * primitive's 0/false (so an unset optional number stays unset; other fields are sent by Thrift either way).
     */
    private static void markSet(Object entity, Field f) {
        String n = f.getName();
        String setter = "set" + Character.toUpperCase(n.charAt(0)) + n.substring(1) + "IsSet";
        try {
            Method m = entity.getClass().getMethod(setter, boolean.class);
            m.invoke(entity, true);
        } catch (NoSuchMethodException e) {
            // a field of the struct's own, not from the IDL
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
