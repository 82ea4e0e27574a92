/*
 * Checks the footprints screen, which lists the locally stored viewing history. The first test
 * views a stone and picks a city in the home screen's picker, which shares the footprints'
 * database. It then expects the stone under today's date, a reopen with pid 1, and only the header
 * left after clearing. The second test seeds 45 records straight into LocalHistoryDBHelper and
 * scrolls to the list's end repeatedly, seeing it page twenty at a time until its footer reports
 * the end.
 */
package com.stone.localHistory;

import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.scrollToEnd;
import static com.scb.scb126.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.citypicker.CityPickerActivity;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.recyclerview.view.LoadingFooter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * A viewed stone shows up in the footprints under today's date, opens again, and is cleared;
 * the home screen's city picker, opened after it, still picks a city.
 */
public class LocalHistoryActivityTest extends AppTestBase {

    @Test
    public void viewedStoneListedUnderTodayAfterCityPickedThenCleared() {
        MainActivity main = Screen.homeTab("石库");
        Screen.waitShown(main, "雅士白");
        Screen.tap(main, "雅士白");
        StoneDescribeActivity stone = Screen.next(main, StoneDescribeActivity.class);
        Screen.waitShown(stone, "南安雅石石业有限公司");
        Screen.tap(stone.findViewById(R.id.rl_fanhui));
        // The detail screen must be finishing before the home screen is used again.
        AppTestBase.waitFor(stone::isFinishing);

        // The city picker keeps its recent cities in the same database the footprints opened first.
        Screen.tap(main.findViewById(R.id.rl_location));
        CityPickerActivity picker = Screen.next(main, CityPickerActivity.class);
        Screen.tap(picker, "厦门市");
        AppTestBase.waitFor(picker::isFinishing);
        Screen.back(main, picker);
        assertEquals("厦门市", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());

        Screen.tap(main, "我的");
        Screen.tap(main, "足迹");
        LocalHistoryActivity history = Screen.next(main, LocalHistoryActivity.class);

        // The date header uses yyyy-MM-dd from the device clock, so the expected text is built the
        // same way at run time.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(Screen.text(history), Screen.text(history).startsWith("返回|足迹|清空|" + today + "|雅士白|石库 |"));
        Screen.tap(history, "雅士白");
        assertEquals(1, started(history, StoneDescribeActivity.class).getIntExtra("pid", 0));

        Screen.tap(history, "清空");
        assertEquals("清空完成！", ShadowToast.getTextOfLatestToast());
        assertEquals("返回|足迹|清空|", Screen.text(history));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void pagesTwentyAtATimeUnderOneDateHeaderToTheEnd() {
        LocalHistoryDBHelper db = new LocalHistoryDBHelper(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 45; i++) {
            // Each call stores one record with id i and title 特价i; the other arguments are the
            // same for all 45.
            db.insertHistoryData(0, 5, i, "特价" + i, 0);
        }
        MainActivity main = Screen.start();
        Screen.tap(main, "我的");
        Screen.tap(main, "足迹");
        LocalHistoryActivity history = Screen.next(main, LocalHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycleview_local_history);
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
        // The inner adapter holds one item more than the records loaded: 20 records give 21, 40
        // give 41, and all 45 give 46.
        assertEquals(21, adapter.getInnerAdapter().getItemCount());
        List<View> shown = rows(list, R.id.ll_date);
        // Every seeded record has the same date, so only the first row shows its date header.
        assertEquals(1, shown.stream().filter(v -> v.getVisibility() == View.VISIBLE).count());
        assertEquals(View.VISIBLE, shown.get(0).getVisibility());

        scrollToEnd(list);
        assertEquals(41, adapter.getInnerAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(46, adapter.getInnerAdapter().getItemCount());
        scrollToEnd(list);
        // Scrolling again after all 45 are in loads nothing more, and the footer switches to its
        // end state.
        assertEquals(LoadingFooter.State.TheEnd, ((LoadingFooter) adapter.getFooterView()).getState());
    }
}
