// Replacement for xUtils 2 (not served by any registry): a small ORM over android.database.sqlite.
// Each entity class gets a table (see EntityTable) made, or given its missing columns, on first use. Values are
// bound as parameters. Lists and other objects are stored as Gson JSON text and read back with the field's
// generic type. getMinId and clearAllTableData are the two members only the project's own xUtils build had.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.sqlite.EntityTable;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DbUtils {

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private String dbDir;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbDir(String dbDir) {
            this.dbDir = dbDir;
        }
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Set<Class<?>> checkedTables = Collections.newSetFromMap(
            new ConcurrentHashMap<Class<?>, Boolean>());

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One DbUtils per database file; the database lies in dbDir when it is set, else in the app's databases. */
    public static synchronized DbUtils create(DaoConfig config) {
        File file;
        if (config.dbDir != null && config.dbDir.length() > 0) {
            File dir = new File(config.dbDir);
            dir.mkdirs();
            file = new File(dir, config.dbName);
        } else {
            file = config.context.getDatabasePath(config.dbName);
            file.getParentFile().mkdirs();
        }
        // Instances are keyed by the file's absolute path. xUtils 2 keys them by database name
        // alone, so two configs with one name but different folders would share an instance there.
        String key = file.getAbsolutePath();
        DbUtils dbUtils = INSTANCES.get(key);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
            // Only the stored version number is changed here. In xUtils 2, an existing database
            // with another version is passed to the config's upgrade listener, or has all its
            // tables dropped when there is no listener.
            if (database.getVersion() != config.dbVersion) {
                database.setVersion(config.dbVersion);
            }
            dbUtils = new DbUtils(database);
            INSTANCES.put(key, dbUtils);
        }
        return dbUtils;
    }

    // ---- reading ----

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        EntityTable table = table(entityType);
        if (table.id == null) {
            throw new DbException(entityType.getName() + " has no id field");
        }
        String sql = "SELECT * FROM " + EntityTable.quote(table.name) + " WHERE " + EntityTable.quote(table.id.getName())
                + " = ? LIMIT 1";
        List<T> rows = query(table, sql, new String[]{EntityTable.toArg(idValue)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        selector.limit(1);
        List<T> rows = findAll(selector);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The matching rows; an empty list when there are none (also before the table's first use). */
    public <T> List<T> findAll(Selector selector) throws DbException {
        // The table is made first, so an unknown table gives an empty list. xUtils 2 returns null
        // from findAll and findFirst while the entity's table does not exist.
        EntityTable table = table(selector.getEntityType());
        return query(table, selector.getSql("*", true), selector.getArgs());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public long count(Selector selector) throws DbException {
        table(selector.getEntityType());
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selector.getSql("COUNT(*)", false), selector.getArgs());
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /** The next free local id below every stored one and below 0: -1 for an empty table, else min(id) - 1. */
    public long getMinId(Class<?> entityType) throws DbException {
        EntityTable table = table(entityType);
        if (table.id == null) {
            throw new DbException(entityType.getName() + " has no id field");
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT MIN(" + EntityTable.quote(table.id.getName()) + ") FROM "
                    + EntityTable.quote(table.name), null);
            long min = 0;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                min = cursor.getLong(0);
            }
            return Math.min(min, 0) - 1;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    // ---- writing ----

    /** Inserts the row, or replaces the row with the same id. An int/long id of 0 with no such row gets a new id. */
    public void saveOrUpdate(Object entity) throws DbException {
        database.beginTransaction();
        try {
            saveOrUpdateRow(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) return;
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdateRow(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        EntityTable table = table(entityType);
        String sql = "DELETE FROM " + EntityTable.quote(table.name);
        String[] args = new String[0];
        if (whereBuilder != null && whereBuilder.getSql().length() > 0) {
            sql += " WHERE " + whereBuilder.getSql();
            args = whereBuilder.getArgs();
        }
        exec(sql, args);
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        EntityTable table = table(entityType);
        if (table.id == null) {
            throw new DbException(entityType.getName() + " has no id field");
        }
        exec("DELETE FROM " + EntityTable.quote(table.name) + " WHERE " + EntityTable.quote(table.id.getName()) + " = ?",
                new String[]{EntityTable.toArg(idValue)});
    }

    /** Deletes every row of every table in this database (the tables stay). */
    public void clearAllTableData() throws DbException {
        List<String> names = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name <> 'android_metadata'", null);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        database.beginTransaction();
        try {
            for (String name : names) {
                exec("DELETE FROM " + EntityTable.quote(name), new String[0]);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // ---- internals ----

    private void saveOrUpdateRow(Object entity) throws DbException {
        EntityTable table = table(entity.getClass());
        try {
            boolean newId = false;
            if (table.isAutoId()) {
                Object idValue = table.id.get(entity);
                if (idValue == null || ((Number) idValue).longValue() == 0) {
                    newId = findById(entity.getClass(), 0L) == null;
                }
            }
            List<Field> fields = new ArrayList<Field>();
            for (Field f : table.columns) {
                if (!(newId && f == table.id)) fields.add(f);
            }
            StringBuilder sql = new StringBuilder(newId ? "INSERT INTO " : "INSERT OR REPLACE INTO ")
                    .append(EntityTable.quote(table.name)).append(" (");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < fields.size(); i++) {
                if (i > 0) {
                    sql.append(", ");
                    marks.append(", ");
                }
                sql.append(EntityTable.quote(fields.get(i).getName()));
                marks.append('?');
            }
            sql.append(") VALUES (").append(marks).append(')');
            SQLiteStatement statement = database.compileStatement(sql.toString());
            try {
                for (int i = 0; i < fields.size(); i++) {
                    EntityTable.bind(statement, i + 1, EntityTable.toColumnValue(fields.get(i).get(entity)));
                }
                long rowId = statement.executeInsert();
                if (newId) {
                    Class<?> t = table.id.getType();
                    table.id.set(entity, (t == int.class || t == Integer.class) ? (Object) (int) rowId : (Object) rowId);
                }
            } finally {
                statement.close();
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(EntityTable table, String sql, String[] args) throws DbException {
        List<T> rows = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                rows.add((T) table.read(cursor));
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return rows;
    }

    private void exec(String sql, String[] args) throws DbException {
        try {
            database.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * The entity's table, made or given its missing columns the first time this DbUtils meets the class. The
     * database's own transaction keeps two threads from doing that at once: a Java lock held beside it could wait on
     * a thread that holds the database in its transaction while that thread waits for the lock.
     */
    private EntityTable table(Class<?> entityType) throws DbException {
        EntityTable table = EntityTable.get(entityType);
        if (checkedTables.contains(entityType)) {
            return table;
        }
        database.beginTransaction();
        try {
            if (!checkedTables.contains(entityType)) {
                database.execSQL(table.createSql());
                Set<String> existing = new HashSet<String>();
                Cursor cursor = database.rawQuery("PRAGMA table_info(" + EntityTable.quote(table.name) + ")", null);
                try {
                    while (cursor.moveToNext()) {
                        existing.add(cursor.getString(cursor.getColumnIndex("name")));
                    }
                } finally {
                    cursor.close();
                }
                // Missing columns are added to an existing table. xUtils 2 only creates a table
                // that is absent and leaves an existing table's columns unchanged.
                for (Field f : table.columns) {
                    if (!existing.contains(f.getName())) {
                        database.execSQL("ALTER TABLE " + EntityTable.quote(table.name) + " ADD COLUMN "
                                + EntityTable.quote(f.getName()) + " " + table.sqlType(f));
                    }
                }
                checkedTables.add(entityType);
            }
            database.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
        return table;
    }
}
