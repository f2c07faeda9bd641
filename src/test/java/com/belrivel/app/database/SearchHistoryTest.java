/*
 * Checks the search-history tables that BaseDatabase builds. Three keys go into the circle table,
 * with "茶叶" twice: the repeat leaves one row, moved to the end, so the keys come back in the order
 * they were last searched. A key with an apostrophe is stored and read back unchanged. The
 * all-search table stays empty, so the tables are separate, and deleteAll empties the circle
 * table.
 */
package com.belrivel.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrilio.helper.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The search-history tables as BaseDatabase joins them (SearchActivity shows the list reversed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SearchHistoryTest {

    @Test
    public void keepsEachKeyOnceInSearchOrderAndClears() {
        // The instance is not kept; the tables are reached through BaseDatabase's static fields
        // after it is built.
        new BaseDatabase((AppApplication) RuntimeEnvironment.getApplication());
        // One row object is reused, with only its key changed before each insert.
        CircleSearchTable.BaseA row = new CircleSearchTable.BaseA();
        for (String key : new String[] {"茶叶", "it's", "茶叶"}) {
            row.key = key;
            BaseDatabase.circleTable.insert(row);
        }
        List<String> keys = new ArrayList<String>();
        for (CircleSearchTable.BaseA a : BaseDatabase.circleTable.queryAll()) {
            keys.add(a.key);
        }
        // The second "茶叶" replaces the first, so it now follows "it's".
        assertEquals(Arrays.asList("it's", "茶叶"), keys);
        assertTrue(BaseDatabase.allTable.queryAll().isEmpty());

        BaseDatabase.circleTable.deleteAll();
        assertTrue(BaseDatabase.circleTable.queryAll().isEmpty());
    }
}
