/*
 * Checks the query and save behaviour of the Bmob calls under Robolectric, where listener
 * callbacks only run once the main looper is drained. Rows are stored through save and read back
 * through find. Both helpers drain the looper before returning, so every callback has run by the
 * time the next line reads the shared lists. results and errors are shared across a test. Their
 * indices follow the order of the calls, and the second and third tests assert on specific
 * positions in them.
 */
package com.minolor.onekey.babybase.bmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The query and save rules of the Bmob replacement that the config, collection and story pages
 * rest on, through the app's own beans.
 */
@RunWith(RobolectricTestRunner.class)
public class BmobRulesTest {

    /**
     * Kept so the test can find the files folder that the saved rows are written to.
     */
    private Application app;
    /**
     * Holds whatever a callback delivered: objectIds from saves, lists from finds and counts from
     * count. find and the count step clear it first, so their answer sits at index 0.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * Gets one entry per save callback (null on success) and per update callback. It is never
     * cleared within a test, so index n is the nth such callback.
     */
    private final List<BmobException> errors = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test so the save, query and update calls below have the application
        // context.
        Bmob.initialize(app, BmobConst.BMOB_ID);
    }

    private void idle() {
        // Runs every task queued on the main looper, which is where the listeners fire. Without
        // it, the assertions would read lists that the callbacks have not filled yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void save(BmobObject row) {
        row.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                // The id is added even when it is null, so a failed save still leaves exactly one
                // entry in results and one in errors.
                results.add(objectId);
                errors.add(e);
            }
        });
        // Draining here gives the row its objectId before a later row is built with a pointer to
        // it.
        idle();
    }

    private <T> List<T> find(BmobQuery<T> query, FindListener<T> listener) {
        // Cleared because earlier saves also append to results, and index 0 must be this query's
        // list rather than an objectId.
        results.clear();
        query.findObjects(listener);
        idle();
        @SuppressWarnings("unchecked")
        List<T> list = (List<T>) results.get(0);
        return list;
    }

    /**
     * Records only the list and ignores the error, so a failed query shows up as a null entry.
     */
    private FindListener<BabyCollection> collections() {
        return new FindListener<BabyCollection>() {
            @Override
            public void done(List<BabyCollection> list, BmobException e) {
                results.add(list);
            }
        };
    }

    /**
     * A single-condition query, used on its own or as a branch inside and/or.
     */
    private static BmobQuery<BabyCollection> eq(String key, Object value) {
        BmobQuery<BabyCollection> query = new BmobQuery<>();
        query.addWhereEqualTo(key, value);
        return query;
    }

    /**
     * Builds an unsaved collection row that points at the given user and names a story id.
     */
    private static BabyCollection collection(BabyUser user, String storyId) {
        BabyCollection c = new BabyCollection();
        c.setBabyUser(user);
        c.setStoryObjectId(storyId);
        return c;
    }

    @Test
    public void pointerEqualityAndOrAndIncludeOfThePointedRow() throws Exception {
        // Only mum gets a name, so a filled-in userName shows that include expanded the pointer.
        BabyUser mum = new BabyUser();
        mum.setUserName("妈妈");
        BabyUser dad = new BabyUser();
        // The users are saved first so that the pointers in the collections carry their objectIds.
        save(mum);
        save(dad);
        save(collection(mum, "s1"));
        save(collection(mum, "s2"));
        save(collection(dad, "s1"));

        BmobQuery<BabyCollection> mine = new BmobQuery<>();
        // Both conditions must hold: mum's pointer and story s1 together match one of the three
        // collections.
        mine.and(Arrays.asList(eq("babyUser", new BmobPointer(mum)), eq("storyObjectId", "s1")));
        // Asks for the pointed BabyUser row to be filled in, which is how getUserName() returns 妈妈
        // below.
        mine.include("babyUser");
        List<BabyCollection> found = find(mine, collections());
        assertEquals(1, found.size());
        assertEquals("妈妈", found.get(0).getBabyUser().getUserName());

        BmobQuery<BabyCollection> either = new BmobQuery<>();
        // Matches mum's s2 row through the first branch and dad's s1 row through the second. The
        // results come back in save order, so s2 is at index 0 and dad's row is at index 1.
        either.or(Arrays.asList(eq("storyObjectId", "s2"), eq("babyUser", new BmobPointer(dad))));
        found = find(either, collections());
        assertEquals(2, found.size());
        // without include a pointer comes back as the objectId only
        assertEquals(dad.getObjectId(), found.get(1).getBabyUser().getObjectId());
        assertNull(found.get(0).getBabyUser().getUserName());

        // a pointer never equals a plain string field holding the same id
        assertEquals(0, find(eq("storyObjectId", new BmobPointer(mum)), collections()).size());

        // the rows sit in the app's files folder, one JSON file per table, for the next run
        String json = new String(Files.readAllBytes(
                new File(app.getFilesDir(), "bmob/BabyCollection.json").toPath()), "UTF-8");
        // The pointer is stored as a typed JSON object naming the BabyUser class, not as a bare id
        // string.
        assertTrue(json.contains("\"__type\":\"Pointer\",\"className\":\"BabyUser\""));
    }

    @Test
    public void defaultLimitSkipSelectedKeysContainsAllAndCount() {
        // Twelve stories. Those with i divisible by 3 (0, 3, 6, 9) carry both tags, so four rows
        // have 动物 and all twelve have 免费.
        for (int i = 0; i < 12; i++) {
            save(new BabyStory().setId(i).setTitle("故事" + i).setContent("正文")
                    .setTags(i % 3 == 0 ? Arrays.asList("免费", "动物") : Arrays.asList("免费")));
        }
        FindListener<BabyStory> stories = new FindListener<BabyStory>() {
            @Override
            public void done(List<BabyStory> list, BmobException e) {
                results.add(list);
            }
        };

        // With no limit set, only 10 of the 12 rows come back.
        assertEquals(10, find(new BmobQuery<BabyStory>(), stories).size());

        BmobQuery<BabyStory> page = new BmobQuery<>();
        // Skipping 10 of 12 leaves 2 rows, fewer than the limit of 5. The first row left is the
        // one titled 故事10.
        page.setSkip(10);
        page.setLimit(5);
        // Only title is selected, so content comes back null while objectId is still filled in.
        page.addQueryKeys("title");
        List<BabyStory> rest = find(page, stories);
        assertEquals(2, rest.size());
        assertEquals("故事10", rest.get(0).getTitle());
        assertNull(rest.get(0).getContent());
        assertNotNull(rest.get(0).getObjectId());

        BmobQuery<BabyStory> tagged = new BmobQuery<>();
        // Every listed tag must be present in a row, whatever the order, which matches the four
        // rows with both tags.
        tagged.addWhereContainsAll("tags", Arrays.asList("动物", "免费"));
        assertEquals(4, find(tagged, stories).size());

        results.clear();
        // count uses the same containsAll condition as the find above and reports the same 4
        // through CountListener.
        tagged.count(BabyStory.class, new CountListener() {
            @Override
            public void done(Integer count, BmobException e) {
                results.add(count);
            }
        });
        idle();
        assertEquals(4, results.get(0));
    }

    @Test
    public void savingAPointerToAnUnsavedRowOrUpdatingAMissingRowFails() {
        // The feedback points at a BabyUser that was never saved and has no objectId, so the save
        // fails.
        BabyFeedback feedback = new BabyFeedback();
        feedback.setBabyUser(new BabyUser());
        feedback.setContent("很好");
        save(feedback);
        // A failed save gives a null id and an error, and leaves the row without an objectId.
        assertNull(results.get(0));
        assertNotNull(errors.get(0));
        assertNull(feedback.getObjectId());

        BabyUser ghost = new BabyUser();
        // No saved row has this id. Its error lands at errors index 1, because the failed save
        // above took index 0.
        ghost.setObjectId("nosuchrow0");
        ghost.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                errors.add(e);
            }
        });
        idle();
        // The update of the missing row fails with an error whose text starts with code 101.
        assertTrue(errors.get(1).toString().startsWith("errorCode:101,"));
    }
}
