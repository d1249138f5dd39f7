// Replacement for xUtils 2 (not served by any registry): a WHERE clause with "?" placeholders and its arguments.
// Operators: =, !=, <>, >, <, >=, <=, like, in / not in (a collection or array), between (two values);
// a null value with = or != becomes IS NULL / IS NOT NULL. Values convert as DbUtils stores them.
package com.lidroid.xutils.db.sqlite;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    private WhereBuilder() {
    }

    /**
     * b(), like and and expr below, is package-private here, whereas xUtils makes it public, so
     * code outside this package can only start a builder with a first condition.
     */
    static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, column, op, value);
        return builder;
    }

    WhereBuilder and(String column, String op, Object value) {
        append(sql.length() == 0 ? null : "AND", column, op, value);
        return this;
    }

    WhereBuilder expr(String expr) {
        if (sql.length() > 0) sql.append(" AND ");
        sql.append('(').append(expr).append(')');
        return this;
    }

    /** The clause without the WHERE keyword; empty when nothing was added. */
    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    private void append(String connector, String column, String op, Object value) {
        if (connector != null) sql.append(' ').append(connector).append(' ');
        String o = op.trim();
        String lower = o.toLowerCase();
        sql.append(EntityTable.quote(column)).append(' ');
        if (value == null) {
            if (lower.equals("=")) {
                sql.append("IS NULL");
            } else if (lower.equals("!=") || lower.equals("<>")) {
                sql.append("IS NOT NULL");
            } else {
                sql.append(o).append(" NULL");
            }
        } else if (lower.equals("in") || lower.equals("not in")) {
            List<Object> values = toList(value);
            sql.append(o.toUpperCase()).append(" (");
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) sql.append(", ");
                // Values become ? placeholders that getArgs returns, whereas xUtils writes them,
                // quoted, into the clause text itself.
                sql.append('?');
                args.add(EntityTable.toArg(values.get(i)));
            }
            sql.append(')');
        } else if (lower.equals("between")) {
            List<Object> values = toList(value);
            sql.append("BETWEEN ? AND ?");
            args.add(EntityTable.toArg(values.get(0)));
            args.add(EntityTable.toArg(values.get(1)));
        } else {
            sql.append(o).append(" ?");
            args.add(EntityTable.toArg(value));
        }
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<Object>();
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) list.add(Array.get(value, i));
        } else {
            list.add(value);
        }
        return list;
    }
}
