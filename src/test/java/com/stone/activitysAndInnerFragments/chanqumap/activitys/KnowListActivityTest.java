package com.stone.activitysAndInnerFragments.chanqumap.activitys;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.menu.WebUrlActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** J65: the stone encyclopedia — category tabs from the server, entries per category, an entry's page. */
public class KnowListActivityTest extends AppTestBase {

    @Test
    public void categoryTabsListTheirEntriesAndOpenAnEntry() {
        KnowListActivity know = Robolectric.buildActivity(KnowListActivity.class).setup().get();
        waitFor(() -> texts(know).contains("大理石与花岗岩的区别"));
        assertFalse(texts(know).contains("水头石材产区简介"));

        Screen.find(know.getWindow().getDecorView(), "产区介绍").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        know.getWindow().getDecorView().draw(new Canvas());
        waitFor(() -> texts(know).contains("水头石材产区简介"));

        View row = Screen.find(know.getWindow().getDecorView(), "水头石材产区简介");
        while (row.getId() != R.id.linerlayout) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent web = shadowOf(know).getNextStartedActivity();
        assertEquals(WebUrlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("水头石材产区简介", web.getStringExtra("webtitle"));
        assertEquals(server.root() + "web/queryAppWebMapKnowDetail?id=1", web.getStringExtra("weburl"));
    }

    @Test
    public void productionAreaEncyclopediaListsTheAreasEntriesOrSaysThereAreNone() {
        BaikeListActivity area = Robolectric.buildActivity(BaikeListActivity.class, new Intent().putExtra("mid", "1")).setup().get();
        waitFor(() -> texts(area).contains("水头石材产区百科"));
        assertTrue(texts(area).contains("福建-泉州市-南安市"));
        View row = Screen.find(area.getWindow().getDecorView(), "水头石材产区简介");
        while (row.getId() != R.id.linerlayout) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(server.root() + "web/queryAppWebMapKnowDetail?id=1", shadowOf(area).getNextStartedActivity().getStringExtra("weburl"));
        assertEquals(View.GONE, area.findViewById(R.id.is_no_data).getVisibility());

        BaikeListActivity empty = Robolectric.buildActivity(BaikeListActivity.class, new Intent().putExtra("mid", "2")).setup().get();
        waitFor(() -> texts(empty).contains("云浮石材产区百科"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.is_no_data).getVisibility());
    }
}
