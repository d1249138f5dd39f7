// Replacement for xUtils 2 (not served by any registry): a SELECT on one entity's table: where/and conditions
// (see WhereBuilder), a raw expr clause, one ORDER BY column, LIMIT and OFFSET.
package com.lidroid.xutils.db.sqlite;

public final class Selector {

    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderColumn;
    private boolean orderDesc;
    private int limit;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where = WhereBuilder.b(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        if (where == null) {
            return where(column, op, value);
        }
        where.and(column, op, value);
        return this;
    }

    /** A raw SQL condition (as written by the caller), joined to any earlier one with AND. */
    public Selector expr(String expr) {
        if (where == null) {
            where = WhereBuilder.b();
        }
        where.expr(expr);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        orderColumn = column;
        orderDesc = desc;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** SELECT columns FROM the entity's table; order and paging only when paged is true. */
    public String getSql(String columns, boolean paged) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(EntityTable.quote(EntityTable.get(entityType).name));
        if (where != null && where.getSql().length() > 0) {
            sql.append(" WHERE ").append(where.getSql());
        }
        if (paged) {
            if (orderColumn != null) {
                sql.append(" ORDER BY ").append(EntityTable.quote(orderColumn)).append(orderDesc ? " DESC" : " ASC");
            }
            if (limit > 0 || offset > 0) {
                sql.append(" LIMIT ").append(limit > 0 ? limit : -1);
                if (offset > 0) sql.append(" OFFSET ").append(offset);
            }
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return where == null ? new String[0] : where.getArgs();
    }
}
