/*
 * Maps an entity class to a table by reflection. The constructor picks the storable fields once,
 * in getDeclaredFields order, and creates the table. insert and update bind those fields in that
 * same order, and query builds a fresh object for each row. SQL errors in insert, update and
 * deleteAll are logged and returned as 0, while query lets them propagate.
 */
package com.calvilia.xsql.dao;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calvilia.common.log.XLog;
import com.calvilia.xsql.annotation.Key;
import com.calvilia.xsql.where.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * IBaseDao on one SQLite table named after the entity class, one column per declared field
 * (String as TEXT, whole numbers and booleans as INTEGER, float and double as REAL; static,
 * transient and other-typed fields are not stored). The column is named as its field, so a
 * WhereBuilder names columns by field name.
 */
public class BaseDao<T> implements IBaseDao<T> {

    private final SQLiteDatabase mDatabase;
    private final Class<T> mEntityClass;
    /**
     * Only the simple name is used, so same-named classes in different packages map to the same
     * table.
     */
    private final String mTable;
    /**
     * Storable fields in declaration order; this order sets both the CREATE TABLE column order and
     * the insert and update bind order.
     */
    private final List<Field> mColumns = new ArrayList<>();
    private final List<Field> mKeys = new ArrayList<>();

    public BaseDao(SQLiteDatabase database, Class<T> entityClass) {
        mDatabase = database;
        mEntityClass = entityClass;
        mTable = entityClass.getSimpleName();
        for (Field field : entityClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // A field whose type sqlType cannot map gets no column and raises no error; for
            // example, a List<String> field is skipped.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || sqlType(field.getType()) == null) {
                continue;
            }
            // Lets bind and readRow read and write private fields.
            field.setAccessible(true);
            mColumns.add(field);
            if (field.isAnnotationPresent(Key.class)) {
                mKeys.add(field);
            }
        }
        // IF NOT EXISTS leaves an existing table as it is, even if the class now has different
        // fields.
        createTable();
    }

    private void createTable() {
        // Example: class Note with String title and int count gives CREATE TABLE IF NOT EXISTS
        // "Note" ("title" TEXT, "count" INTEGER).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(mTable)).append(" (");
        for (int i = 0; i < mColumns.size(); i++) {
            Field field = mColumns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        sql.append(")");
        mDatabase.execSQL(sql.toString());
    }

    @Override
    public List<T> query(WhereBuilder where) {
        List<T> result = new ArrayList<>();
        // The WhereBuilder fragment starts with a space (or is empty) and goes after the table.
        String sql = "SELECT * FROM " + quote(mTable) + where.build();
        // try-with-resources closes the cursor even if readRow throws.
        try (Cursor cursor = mDatabase.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                result.add(readRow(cursor));
            }
        }
        return result;
    }

    @Override
    public long insert(T entity) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < mColumns.size(); i++) {
            if (i > 0) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(quote(mColumns.get(i).getName()));
            marks.append('?');
        }
        String sql = "INSERT INTO " + quote(mTable) + " (" + names + ") VALUES (" + marks + ")";
        try (SQLiteStatement statement = mDatabase.compileStatement(sql)) {
            for (int i = 0; i < mColumns.size(); i++) {
                bind(statement, i + 1, mColumns.get(i), entity);
            }
            // executeInsert returns the new rowid or -1; the rowid is reduced to 1, so callers get
            // a success flag, not the id.
            return statement.executeInsert() == -1 ? 0 : 1;
        } catch (SQLException e) {
            XLog.e("XSql insert into " + mTable + " failed: " + e);
            return 0;
        }
    }

    @Override
    public int update(T entity) {
        if (mKeys.isEmpty()) {
            // without key fields no row can be told apart
            return 0;
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(mTable)).append(" SET ");
        for (int i = 0; i < mColumns.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            // Every column is set from the object, key columns included, so the keys are rewritten
            // with the same values they were matched on.
            sql.append(quote(mColumns.get(i).getName())).append(" = ?");
        }
        sql.append(" WHERE ");
        for (int i = 0; i < mKeys.size(); i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            // IS rather than = lets a null key field match a row whose key column is NULL.
            sql.append(quote(mKeys.get(i).getName())).append(" IS ?");
        }
        try (SQLiteStatement statement = mDatabase.compileStatement(sql.toString())) {
            // Placeholders go to the SET columns first, then to the keys; with 3 columns and 1
            // key, indices 1 to 3 then 4.
            int index = 1;
            for (Field field : mColumns) {
                bind(statement, index++, field, entity);
            }
            for (Field field : mKeys) {
                bind(statement, index++, field, entity);
            }
            // No uniqueness constraint is created, so this can exceed 1 when several rows share
            // the key values.
            return statement.executeUpdateDelete();
        } catch (SQLException e) {
            XLog.e("XSql update of " + mTable + " failed: " + e);
            return 0;
        }
    }

    @Override
    public int deleteAll() {
        try {
            // execSQL returns no count, so 1 only means the statement ran; an empty table also
            // gives 1.
            mDatabase.execSQL("DELETE FROM " + quote(mTable));
            return 1;
        } catch (SQLException e) {
            XLog.e("XSql delete from " + mTable + " failed: " + e);
            return 0;
        }
    }

    private T readRow(Cursor cursor) {
        T entity = newEntity();
        for (Field field : mColumns) {
            // A field with no matching column, or a NULL value, keeps whatever the no-argument
            // constructor set.
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            Object value;
            if (type == String.class) {
                value = cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else if (type == short.class || type == Short.class) {
                value = cursor.getShort(index);
            } else if (type == byte.class || type == Byte.class) {
                // Cursor has no getByte, so the int is narrowed: 300 wraps to 44.
                value = (byte) cursor.getInt(index);
            } else if (type == boolean.class || type == Boolean.class) {
                // bind writes 1 or 0; any nonzero value reads back as true.
                value = cursor.getInt(index) != 0;
            } else if (type == float.class || type == Float.class) {
                value = cursor.getFloat(index);
            } else {
                // Only double and Double reach this branch, since mColumns holds only the types
                // sqlType maps.
                value = cursor.getDouble(index);
            }
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return entity;
    }

    private T newEntity() {
        try {
            // Any visibility works because of setAccessible, but the constructor must take no
            // arguments.
            Constructor<T> constructor = mEntityClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(mEntityClass.getName() + " needs a no-argument constructor", e);
        }
    }

    private static void bind(SQLiteStatement statement, int index, Field field, Object entity) {
        Object value;
        try {
            value = field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Checks the runtime value, not the field type, so a null boxed field stores NULL; a
        // primitive field never does.
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof String) {
            statement.bindString(index, (String) value);
        } else if (value instanceof Boolean) {
            // true and false become 1 and 0, matching the nonzero test in readRow.
            statement.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            // A Float is widened to double; a float field reads it back through getFloat.
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else {
            // What remains is Integer, Long, Short or Byte, and each fits in a long.
            statement.bindLong(index, ((Number) value).longValue());
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * Quoted, so a field named like an SQL word (desc, order...) is still a column name.
     */
    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
