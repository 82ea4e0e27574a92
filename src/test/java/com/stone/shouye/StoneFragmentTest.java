/*
 * library() opens the 石库 tab and waits for one known variety before returning. varieties() reads
 * the names of the visible cells in the stone grid into one list string such as "[中国黑]", so each
 * test can compare the whole list, in order, with one equals. The category filter is checked by
 * polling until that string matches, because the list reloads asynchronously.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The home tab's stone library (石库) lists varieties by first letter, filters them by category and opens one. */
public class StoneFragmentTest extends AppTestBase {

    /** The 石库 page, loaded. */
    private static MainActivity library() {
        MainActivity main = Screen.homeTab("石库");
        Screen.waitShown(main, "中国黑");
        return main;
    }

    @Test
    public void libraryListsVarietiesAndOpensOne() {
        MainActivity main = library();
        // Three varieties are compared in the grid's display order, because the string keeps the
        // list order.
        assertEquals("[啡网纹, 雅士白, 中国黑]", varieties(main));

        Screen.tap(main, "中国黑");
        StoneDescribeActivity stone = Screen.next(main, StoneDescribeActivity.class);
        TextView title = stone.findViewById(R.id.tv_rz_title);
        // The detail screen fills its title only after its own request returns, so the test waits
        // for non-empty text before comparing.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("中国黑", title.getText().toString());
    }

    @Test
    public void categoryFilterNarrowsTheList() {
        MainActivity main = library();
        Screen.tap(main, "分类");
        Screen.tap(Screen.topWindow(), "花岗岩");
        // With the 花岗岩 category picked, only one variety is left.
        waitFor(() -> varieties(main).equals("[中国黑]"));
    }

    /** The names the library's grid cells show (not its recommended strip). */
    private static String varieties(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (View cell : Screen.rows(main.findViewById(R.id.recycleview_stone_sy), R.id.tv_gv_detailes)) {
            // isShown also checks the parent views, so cells that are laid out but hidden, or sit
            // under a hidden parent, are left out.
            if (cell.isShown()) {
                names.add(((TextView) cell).getText().toString());
            }
        }
        // List.toString writes "[a, b]", which is the form that the expected strings spell out.
        return names.toString();
    }
}
