/*
 * Robolectric tests of the home screen's 精装 tab. The cases helper loads the gallery list; one test
 * opens a case and checks its style and stones, and the other switches the type filter to 3D.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.jingzhuang.jingzhuangDetailsActivity;

import org.junit.Test;

/** The home tab's 精装 page lists galleries, switches to 3D cases, and opens a case. */
public class JingzhuangFragmentTest extends AppTestBase {

    /** The 精装 page, loaded. */
    private static MainActivity cases() {
        MainActivity main = Screen.homeTab("精装");
        Screen.waitShown(main, "中国黑庭院地铺");
        return main;
    }

    @Test
    public void galleryCaseOpensWithItsStones() {
        MainActivity main = cases();
        Screen.tap(main, "中国黑庭院地铺");
        jingzhuangDetailsActivity detail = Screen.next(main, jingzhuangDetailsActivity.class);
        // Waiting for the style line ensures the detail data has arrived before the title and the
        // stone list are checked.
        Screen.waitShown(detail, "风格：新中式");
        assertTrue(Screen.text(detail).contains("中国黑庭院地铺"));
        assertTrue(Screen.text(detail).contains("所用石材|中国黑|"));
    }

    @Test
    public void typeFilterSwitchesTo3dCases() {
        MainActivity main = cases();
        Screen.tap(main, "类型");
        Screen.tap(Screen.topWindow(), "3D");
        Screen.waitShown(main, "雅士白客厅背景墙");
        // The 3D list replaces the gallery list rather than adding to it.
        assertEquals(false, Screen.text(main).contains("中国黑庭院地铺"));
    }
}
