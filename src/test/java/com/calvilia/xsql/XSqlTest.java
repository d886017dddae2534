/*
 * Runs the XSql data access object for HistoryBean against the Robolectric database. Rows are
 * inserted, read back through WhereBuilder filters, ordering and paging, updated by their objectId
 * and dataClass pair, and deleted. The exact counts show that each test expects the table to start
 * empty.
 */
package com.calvilia.xsql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvilia.xsql.dao.IBaseDao;
import com.calvilia.xsql.where.WhereBuilder;
import com.minolor.onekey.babybase.cache.HistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XSqlTest {

    private IBaseDao<HistoryBean> dao;

    @Before
    public void setUp() {
        dao = XSql.getDBManager(RuntimeEnvironment.getApplication()).getBaseDao(HistoryBean.class);
    }

    /**
     * Builds a row with every field set. scanTime is passed as a string, although the tests check
     * ordering on it as numeric.
     */
    private static HistoryBean bean(String objectId, String dataClass, String desc, String scanTime, int type) {
        HistoryBean bean = new HistoryBean();
        bean.setObjectId(objectId);
        bean.setDataClass(dataClass);
        bean.setDesc(desc);
        bean.setScanTime(scanTime);
        bean.setType(type);
        return bean;
    }

    @Test
    public void insertedRowsComeBackThroughWhereBuilder() {
        assertEquals(1, dao.insert(bean("a1", "BestStory", "first", "100", 0)));
        // This row has the same objectId as the first but another dataClass, so both rows are
        // stored. The single quote in desc must survive both the insert and the filters below.
        assertEquals(1, dao.insert(bean("a1", "TopBabyStory", "O'Brien's", "1000", 1)));
        assertEquals(1, dao.insert(bean("b2", "BestStory", null, "200", 0)));

        List<HistoryBean> found = dao.query(new WhereBuilder()
                .eq("objectId", "a1").and().eq("dataClass", "TopBabyStory"));
        assertEquals(1, found.size());
        assertEquals("O'Brien's", found.get(0).getDesc());
        assertEquals(1, found.get(0).getType());

        assertEquals(1, dao.query(new WhereBuilder().eq("desc", "O'Brien's")).size());
        assertEquals(0, dao.query(new WhereBuilder().eq("objectId", "zz")).size());

        // Descending by scanTime gives 1000, 200, 100, which holds only if the column sorts as a
        // number: compared as text, 200 would come before 1000.
        List<HistoryBean> newest = dao.query(new WhereBuilder().orderByDesc("scanTime").page(0, 2));
        assertEquals(2, newest.size());
        assertEquals("O'Brien's", newest.get(0).getDesc());
        assertNull(newest.get(1).getDesc());
        // page(1, 2) is the second page of two rows, so only the row with scanTime 100 is left.
        List<HistoryBean> secondPage = dao.query(new WhereBuilder().orderByDesc("scanTime").page(1, 2));
        assertEquals(1, secondPage.size());
        assertEquals("first", secondPage.get(0).getDesc());
    }

    @Test
    public void updateWritesOnlyTheRowWithTheSameObjectIdAndClass() {
        dao.insert(bean("a1", "BestStory", "first", "100", 0));
        dao.insert(bean("a1", "TopBabyStory", "other", "150", 1));

        HistoryBean seen = dao.query(new WhereBuilder()
                .eq("objectId", "a1").and().eq("dataClass", "BestStory")).get(0);
        seen.setScanTime("900");
        seen.setDesc("seen again");
        // Only the a1 row with dataClass BestStory changes. Its new scanTime of 900 sorts it above
        // the other row's 150.
        assertEquals(1, dao.update(seen));

        List<HistoryBean> all = dao.query(new WhereBuilder().orderByDesc("scanTime"));
        assertEquals(2, all.size());
        assertEquals("seen again", all.get(0).getDesc());
        assertEquals("BestStory", all.get(0).getDataClass());
        assertEquals("other", all.get(1).getDesc());

        // No row has objectId none, so the update matches nothing and returns 0.
        assertEquals(0, dao.update(bean("none", "BestStory", "x", "1", 0)));
    }

    @Test
    public void deleteAllEmptiesTheTable() {
        dao.insert(bean("a1", "BestStory", "first", "100", 0));
        dao.insert(bean("b2", "BestStory", "second", "200", 0));

        // The expected return from deleteAll here is 1, with two rows stored.
        assertEquals(1, dao.deleteAll());
        assertTrue(dao.query(new WhereBuilder()).isEmpty());
    }
}
