package com.calvilia.xsql.dao;

import com.calvilia.xsql.where.WhereBuilder;

import java.util.List;

/**
 * Rows of one entity class's table.
 */
public interface IBaseDao<T> {

    /**
     * The rows the where fragment selects, in its order; an empty list when none.
     */
    List<T> query(WhereBuilder where);

    /**
     * @return 1 when the row was added, 0 when it failed
     */
    long insert(T entity);

    /**
     * Writes all columns of the row with the same key fields (see annotation.Key).
     *
     * @return the number of rows written: 1 for the row, 0 when none has that key
     */
    int update(T entity);

    /**
     * Empties the table.
     *
     * @return 1 when the table was emptied, 0 when it failed
     */
    int deleteAll();
}
