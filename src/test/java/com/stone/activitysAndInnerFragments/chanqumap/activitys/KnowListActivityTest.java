/*
 * Drives the encyclopedia screens through the app against the test server and checks what each tap
 * hands to the next screen. One test goes from the main screen's 百科 tap to the category tabs and
 * then to an entry's web page. The other builds the area list activity directly from an intent
 * that names the area. Both expect the same detail URL for entry 1, built from server.root() plus
 * the detail path and the entry's id.
 */
package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.menu.WebUrlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stone encyclopedia — category tabs from the server, entries per category, an entry's page. */
public class KnowListActivityTest extends AppTestBase {

    @Test
    public void categoryTabsListTheirEntriesAndOpenAnEntry() {
        MainActivity main = Screen.start();
        Screen.tap(main, "百科");
        KnowListActivity know = Screen.next(main, KnowListActivity.class);
        Screen.waitShown(know, "大理石与花岗岩的区别");
        // The second category's entry must be missing before its tab is tapped, so its appearance
        // afterwards shows that the tab switch loaded it.
        assertFalse(texts(know).contains("水头石材产区简介"));

        Screen.tap(know, "产区介绍");
        Screen.waitShown(know, "水头石材产区简介");
        Screen.tap(know, "水头石材产区简介");
        Intent web = Screen.started(know, WebUrlActivity.class);
        assertEquals("水头石材产区简介", web.getStringExtra("webtitle"));
        // The same URL is expected from the area list below, so both screens lead to one detail
        // page for entry 1.
        assertEquals(server.root() + "web/queryAppWebMapKnowDetail?id=1", web.getStringExtra("weburl"));
    }

    /** An area's encyclopedia list: nothing in the app opens it (the area page shows its entries in its own 百科信息 tab); built directly. */
    @Test
    public void productionAreaEncyclopediaListsTheAreasEntriesOrSaysThereAreNone() {
        // The "mid" extra picks the area: area 1 has entries and area 2 has none.
        BaikeListActivity area = Robolectric.buildActivity(BaikeListActivity.class, new Intent().putExtra("mid", "1")).setup().get();
        waitFor(() -> texts(area).contains("水头石材产区百科"));
        assertTrue(texts(area).contains("福建-泉州市-南安市"));
        Screen.tap(area, "水头石材产区简介");
        assertEquals(server.root() + "web/queryAppWebMapKnowDetail?id=1", shadowOf(area).getNextStartedActivity().getStringExtra("weburl"));
        // The no-data view stays hidden while rows are shown; for the empty area 2 below it is
        // VISIBLE, yet the area's title still loads.
        assertEquals(View.GONE, area.findViewById(R.id.is_no_data).getVisibility());

        BaikeListActivity empty = Robolectric.buildActivity(BaikeListActivity.class, new Intent().putExtra("mid", "2")).setup().get();
        waitFor(() -> texts(empty).contains("云浮石材产区百科"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.is_no_data).getVisibility());
    }
}
