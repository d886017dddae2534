/*
 * Builds the text of a SQL WHERE clause, with optional ORDER BY and LIMIT parts, by appending to
 * one shared StringBuilder in the order the methods are called. Each condition method adds the "
 * WHERE" keyword once, before the first condition, by searching the text built so far. Conditions
 * are not joined automatically, so the caller must place and() or or() between them. page and the
 * orderBy methods never add WHERE, and because text is appended in call order, orderBy must be
 * called before page if ORDER BY is to precede LIMIT.
 */
package com.calvilia.xsql.where;

public class WhereBuilder {
    /**
     * The only state of a builder. It grows with every call and is never cleared, so each clause
     * needs its own instance.
     */
    private StringBuilder wherebuilder = new StringBuilder();

    //空格
    private final static String BLANK_SPACE = " ";

    /**
     * Called only from condition methods, and only when the buffer does not yet contain " WHERE".
     */
    private WhereBuilder where() {
        wherebuilder.append(" WHERE");
        return this;
    }

    // 转义单引号，避免字符串值破坏 SQL 语句
    private static String escapeValue(String value) {
        // Doubles each single quote so that a value such as O'Brien becomes 'O''Brien' inside the
        // quotes. A null value stays null, and StringBuilder then appends the four letters null,
        // so eq(col, null) yields col='null'.
        return value == null ? null : value.replace("'", "''");
    }

    public WhereBuilder eq(String columnSql, String value) {
        // The check searches the whole buffer on every call, so only the first condition gets the
        // keyword. For example, eq("a", "x").and().eq("b", 2) builds " WHERE a='x' and  b=2", with
        // two spaces after and, because and() ends with a space and each condition starts with
        // one. The column text is appended as given, with no escaping.
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("=").append("'").append(escapeValue(value)).append("'");
        return this;
    }

    /**
     * A double is appended with Java's default formatting, so 2 becomes 2.0 and 1e10 becomes
     * 1.0E10. The value is never quoted.
     */
    public WhereBuilder eq(String columnSql, double value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("=").append(value);
        return this;
    }

    /**
     * An int argument such as 2 selects this long overload over the double one, so it prints as 2
     * rather than 2.0.
     */
    public WhereBuilder eq(String columnSql, long value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("=").append(value);
        return this;
    }

    public WhereBuilder notEq(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<>").append("'").append(escapeValue(value)).append("'");
        return this;
    }

    public WhereBuilder notEq(String columnSql, double value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<>").append(value);
        return this;
    }

    public WhereBuilder notEq(String columnSql, long value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<>").append(value);
        return this;
    }

    /**
     * Only adds the connector. Calling it twice, or before any condition, leaves that text in the
     * result as it is.
     */
    public WhereBuilder and() {
        wherebuilder.append(" and ");
        return this;
    }

    public WhereBuilder or() {
        wherebuilder.append(" or ");
        return this;
    }

    public WhereBuilder gt(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(">").append("'").append(escapeValue(value)).append("'");
        return this;
    }

    public WhereBuilder gt(String columnSql, double value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(">").append(value);
        return this;
    }

    public WhereBuilder gt(String columnSql, long value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(">").append(value);
        return this;
    }

    public WhereBuilder lt(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<").append("'").append(escapeValue(value)).append("'");
        return this;
    }

    public WhereBuilder lt(String columnSql, double value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<").append(value);
        return this;
    }

    public WhereBuilder lt(String columnSql, long value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<").append(value);
        return this;
    }

    public WhereBuilder ge(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(">=").append("'").append(escapeValue(value)).append("'");
        return this;
    }

    public WhereBuilder ge(String columnSql, double value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(">=").append(value);
        return this;
    }

    public WhereBuilder ge(String columnSql, long value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(">=").append(value);
        return this;
    }

    public WhereBuilder le(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<=").append("'").append(escapeValue(value)).append("'");
        return this;
    }

    public WhereBuilder le(String columnSql, double value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<=").append(value);
        return this;
    }

    public WhereBuilder le(String columnSql, long value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append("<=").append(value);
        return this;
    }

    public WhereBuilder like(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        // Wraps the escaped value in % on both sides, so like("name", "ab") adds " name LIKE
        // '%ab%'". Any % or _ inside the value is not escaped and acts as a wildcard.
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(" LIKE ").append("'%").append(escapeValue(value)).append("%'");
        return this;
    }

    public WhereBuilder notLike(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(" NOT LIKE ").append("'%").append(escapeValue(value)).append("%'");
        return this;
    }

    public WhereBuilder startWith(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        // Only a trailing % is added, so the column must begin with the value. startWith("name",
        // "ab") adds " name LIKE 'ab%'".
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(" LIKE '").append(escapeValue(value)).append("%'");
        return this;
    }

    public WhereBuilder endWith(String columnSql, String value) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        // Only a leading % is added, so the column must end with the value.
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(" LIKE '%").append(escapeValue(value)).append("'");
        return this;
    }

    public WhereBuilder between(String columnSql, String from, String to) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        // Both bounds are escaped and quoted separately. The order of from and to is passed
        // through as given.
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(" BETWEEN ").append("'").append(escapeValue(from)).append("'").append(" AND ").append("'").append(escapeValue(to)).append("'");
        return this;
    }

    public WhereBuilder between(String columnSql, double from, double to) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(" BETWEEN ").append(from).append(" AND ").append(to);
        return this;
    }

    public WhereBuilder between(String columnSql, long from, long to) {
        if (!wherebuilder.toString().contains(" WHERE")) where();
        wherebuilder.append(BLANK_SPACE).append(columnSql).append(" BETWEEN ").append(from).append(" AND ").append(to);
        return this;
    }

    /**
     * Pages are zero-based. A negative page is clamped to 0 and a size below 1 becomes 1. For
     * example, page(2, 10) appends " LIMIT 20, 10", with an offset of 2 times 10 followed by the
     * row count.
     */
    public WhereBuilder page(int page, int pageSize) {
        if (page < MIN_PAGE_OFFSET) page = MIN_PAGE_OFFSET;
        if (pageSize < MIN_PAGE_SIZE) pageSize = MIN_PAGE_SIZE;
        wherebuilder.append(" LIMIT ").append(page * pageSize).append(", ").append(pageSize);
        return this;
    }

    /**
     * These limits are static, so they can be used above their declaration.
     */
    private static final int MIN_PAGE_SIZE = 1;
    private static final int MIN_PAGE_OFFSET = 0;


    /**
     * 降序
     */
    public WhereBuilder orderByDesc(String columnSql) {
        // Appended as given with no WHERE check. The trailing space separates it from any LIMIT
        // added later.
        wherebuilder.append(" ORDER BY ").append(columnSql).append(" DESC ");
        return this;
    }

    /**
     * 升序
     */

    public WhereBuilder orderByAsc(String columnSql) {
        wherebuilder.append(" ORDER BY ").append(columnSql).append(" ASC ");
        return this;
    }

    /**
     * Returns the text built so far without clearing it, so it can be called again after more
     * conditions are added.
     */
    public String build() {
        return wherebuilder.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
