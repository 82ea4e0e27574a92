/*
 * Tests of the home tab order screen. A drag on its list reorders the titles, and leaving the
 * screen opens the main screen, whose pager follows that order. Before each test, LastShowTime in
 * shared preferences is set to the current time. drag() lays the list out at a fixed size so its
 * rows exist, then sends a drag start and a drop to the target row. With the custom order switched
 * off, the same drag leaves the default tabs and ismenusort reads close.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.next;
import static com.scb.scb126.Screen.tap;
import static org.junit.Assert.assertEquals;

import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.DragEventBuilder;

/** The custom home tab order, set by dragging, rebuilds the home tabs and is shown again. */
public class MenuSortActivityTest extends BackOffice {

    @Before
    public void inForeground() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** Drags row `from` (as its long-press hands it over) and drops it on row `to`. */
    private static void drag(ListView list, int from, int to) {
        // A list that was never laid out has no child views, so it is measured and laid out at
        // 1080 by 3000 pixels before getChildAt can return the target row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        View row = list.getChildAt(to);
        // The target row gets the start event and then the drop, both carrying the source position
        // as local state.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            row.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(from).build());
        }
    }

    /** Leaves the sort screen and opens the main screen as it asks. */
    private static MainActivity leave(MenuSortActivity sort) {
        tap(sort, "返回");
        return next(sort, MainActivity.class);
    }

    @Test
    public void draggedOrderRebuildsHomeTabsAndIsShownAgain() {
        MenuSortActivity sort = backOffice("设置", "菜单排序", MenuSortActivity.class);
        tap(sort, "自定义栏目排序");
        ListView list = sort.findViewById(R.id.lv_test);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Dragging row 7 onto row 1 puts 特价 at position 1, and the former position-1 title, 大理石,
        // shifts to 2, as the pager titles below confirm.
        drag(list, 7, 1);
        assertEquals("特价", list.getAdapter().getItem(1));

        MainActivity main = leave(sort);
        ViewPager pages = main.findViewById(R.id.viewpager_home_main);
        assertEquals("特价", pages.getAdapter().getPageTitle(1));
        assertEquals("大理石", pages.getAdapter().getPageTitle(2));

        // Reopening the sort screen from the user centre shows the stored order, not the default
        // one.
        QiyeManagerActivity hub = fromUserCentre(main, "设置", QiyeManagerActivity.class);
        tap(hub, "菜单排序");
        MenuSortActivity again = next(hub, MenuSortActivity.class);
        ListView shown = again.findViewById(R.id.lv_test);
        assertEquals("特价", shown.getAdapter().getItem(1));
    }

    @Test
    public void switchedOffOrderLeavesDefaultTabs() {
        MenuSortActivity sort = backOffice("设置", "菜单排序", MenuSortActivity.class);
        ListView list = sort.findViewById(R.id.lv_test);
        // The custom list stays hidden until its switch is tapped, yet the drag is still sent to
        // it.
        assertEquals(View.GONE, list.getVisibility());
        drag(list, 7, 1);
        ViewPager pages = leave(sort).findViewById(R.id.viewpager_home_main);
        // Leaving with the switch off stores close under ismenusort, and the home tabs keep 大理石 at
        // position 1.
        assertEquals("close", SPrefUtils.getString("ismenusort", ""));
        assertEquals("大理石", pages.getAdapter().getPageTitle(1));
    }
}
