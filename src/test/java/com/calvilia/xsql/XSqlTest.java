package com.calvilia.xsql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calvilia.xsql.annotation.Key;
import com.calvilia.xsql.dao.IBaseDao;
import com.calvilia.xsql.where.WhereBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XSqlTest {

    /** Shaped like the app's history entity: rows keyed by objectId and dataClass. */
    public static class Visit {
        @Key
        private String objectId;
        @Key
        private String dataClass;
        private String desc;
        private String scanTime;
        private int type;

        public Visit() {
        }

        Visit(String objectId, String dataClass, String desc, String scanTime, int type) {
            this.objectId = objectId;
            this.dataClass = dataClass;
            this.desc = desc;
            this.scanTime = scanTime;
            this.type = type;
        }
    }

    private IBaseDao<Visit> dao;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        dao = XSql.getDBManager(context).getBaseDao(Visit.class);
    }

    @Test
    public void insertedRowsComeBackThroughWhereBuilder() {
        assertEquals(1, dao.insert(new Visit("a1", "BestStory", "first", "100", 0)));
        assertEquals(1, dao.insert(new Visit("a1", "TopBabyStory", "O'Brien's", "300", 1)));
        assertEquals(1, dao.insert(new Visit("b2", "BestStory", null, "200", 0)));

        List<Visit> found = dao.query(new WhereBuilder()
                .eq("objectId", "a1").and().eq("dataClass", "TopBabyStory"));
        assertEquals(1, found.size());
        assertEquals("O'Brien's", found.get(0).desc);
        assertEquals(1, found.get(0).type);

        assertEquals(1, dao.query(new WhereBuilder().eq("desc", "O'Brien's")).size());
        assertEquals(0, dao.query(new WhereBuilder().eq("objectId", "zz")).size());

        List<Visit> newest = dao.query(new WhereBuilder().orderByDesc("scanTime").page(0, 2));
        assertEquals(2, newest.size());
        assertEquals("300", newest.get(0).scanTime);
        assertEquals("200", newest.get(1).scanTime);
        assertEquals(null, newest.get(1).desc);
        List<Visit> secondPage = dao.query(new WhereBuilder().orderByDesc("scanTime").page(1, 2));
        assertEquals(1, secondPage.size());
        assertEquals("100", secondPage.get(0).scanTime);
    }

    @Test
    public void updateWritesOnlyTheRowWithTheSameKey() {
        dao.insert(new Visit("a1", "BestStory", "first", "100", 0));
        dao.insert(new Visit("a1", "TopBabyStory", "other", "150", 1));

        Visit visit = dao.query(new WhereBuilder().eq("objectId", "a1").and().eq("dataClass", "BestStory")).get(0);
        visit.scanTime = "900";
        visit.desc = "seen again";
        assertEquals(1, dao.update(visit));

        List<Visit> all = dao.query(new WhereBuilder().orderByDesc("scanTime"));
        assertEquals(2, all.size());
        assertEquals("900", all.get(0).scanTime);
        assertEquals("seen again", all.get(0).desc);
        assertEquals("BestStory", all.get(0).dataClass);
        assertEquals("150", all.get(1).scanTime);
        assertEquals("other", all.get(1).desc);

        assertEquals(0, dao.update(new Visit("none", "BestStory", "x", "1", 0)));
    }

    @Test
    public void deleteAllEmptiesTheTable() {
        dao.insert(new Visit("a1", "BestStory", "first", "100", 0));
        dao.insert(new Visit("b2", "BestStory", "second", "200", 0));

        assertEquals(1, dao.deleteAll());
        assertTrue(dao.query(new WhereBuilder()).isEmpty());
    }
}
