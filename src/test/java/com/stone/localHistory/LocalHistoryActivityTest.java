package com.stone.localHistory;

import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.scrollToEnd;
import static com.scb.scb126.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.view.LoadingFooter;
import com.stone.urtils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** J41: a viewed stone shows up in the footprints under today's date, opens again, and is cleared. */
public class LocalHistoryActivityTest extends AppTestBase {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void viewedStoneListedUnderTodayThenCleared() {
        Constans.mPid = 1;
        StoneDescribeActivity stone = Robolectric.buildActivity(StoneDescribeActivity.class,
                new Intent().putExtra("pid", 1)).setup().get();
        waitFor(() -> "雅士白".equals(text(stone.getWindow().getDecorView(), R.id.tv_rz_title)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_usercenter).performClick();
        waitFor(() -> main.findViewById(R.id.ll_zuji) != null);
        main.findViewById(R.id.ll_zuji).performClick();
        LocalHistoryActivity history = Robolectric.buildActivity(LocalHistoryActivity.class,
                started(main, LocalHistoryActivity.class)).setup().get();

        List<View> rowViews = rows(history.findViewById(R.id.recycleview_local_history), R.id.ll_date);
        assertEquals(2, rowViews.size());
        View header = (View) rowViews.get(0).getParent();
        View entry = (View) rowViews.get(1).getParent();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(header, R.id.tv_date));
        assertEquals("雅士白", text(entry, R.id.tv_name));
        assertTrue(text(entry, R.id.tv_type).startsWith("石库 |"));

        entry.findViewById(R.id.ll_content).performClick();
        assertEquals(1, started(history, StoneDescribeActivity.class).getIntExtra("pid", 0));

        history.findViewById(R.id.tv_clear).performClick();
        assertEquals("清空完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(history.findViewById(R.id.recycleview_local_history), R.id.ll_date).size());
    }

    @Test
    public void pagesTwentyAtATimeUnderOneDateHeaderToTheEnd() {
        LocalHistoryDBHelper db = new LocalHistoryDBHelper(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 45; i++) {
            db.insertHistoryData(0, 5, i, "特价" + i, 0);
        }
        LocalHistoryActivity history = Robolectric.buildActivity(LocalHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycleview_local_history);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        assertEquals(21, adapter.getInnerAdapter().getItemCount());

        scrollToEnd(list);
        assertEquals(41, adapter.getInnerAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(46, adapter.getInnerAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(LoadingFooter.State.TheEnd, ((LoadingFooter) adapter.getFooterView()).getState());
        List<View> all = rows(list, R.id.ll_date);
        assertEquals(46, all.size());
        assertEquals(1, all.stream().filter(v -> v.getVisibility() == View.VISIBLE).count());
    }
}
