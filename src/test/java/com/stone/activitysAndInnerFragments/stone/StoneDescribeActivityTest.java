/*
 * Tests the stone-variety page. open() is public and is reused by other tests. It loads the home
 * tab 石库, waits for the stone grid to list 雅士白 under its initial Y, taps that cell, and waits
 * until the page's first list, the factories, shows 南安雅石石业有限公司. The tests switch to the merchants
 * list and favourite the stone, first signed out and then signed in.
 */
package com.stone.activitysAndInnerFragments.stone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A stone variety's page: its factories and merchants, and favouriting it. */
public class StoneDescribeActivityTest extends AppTestBase {

    /** From the start: the home tab 石库, then the variety 雅士白 in its list, its first list page in. */
    public static StoneDescribeActivity open() {
        MainActivity main = Screen.homeTab("石库");
        RecyclerView list = main.findViewById(R.id.recycleview_stone_sy);
        waitFor(() -> Screen.text(list).contains("|Y||雅士白|"));
        // Only the cell whose own texts include 雅士白 is tapped, so a 雅士白 elsewhere in the list is
        // not hit. get() fails the test if no such cell exists.
        View cell = Screen.items(list, R.id.lay_gv_detials).stream().filter(v -> Screen.texts(v).contains("雅士白")).findFirst().get();
        Screen.tap(cell, "雅士白");
        StoneDescribeActivity stone = Screen.next(main, StoneDescribeActivity.class);
        Screen.waitShown(stone, "南安雅石石业有限公司");
        return stone;
    }

    @Test
    public void varietyListsItsFactoriesThenItsMerchants() {
        StoneDescribeActivity stone = open();
        assertTrue(Screen.text(stone).startsWith("返回|雅士白|分享|"));
        // The header reads 1 factory and is followed by the 商家 tab that the next tap switches to.
        assertTrue(Screen.text(stone).contains("|厂家| 1|商家|"));
        Screen.tap(stone, "商家");
        Screen.waitShown(stone, "雅石石材门店");
        assertFalse(Screen.text(stone).contains("南安雅石石业有限公司"));
    }

    @Test
    public void favouriteAsksToLogInThenTogglesOnTheServer() {
        StoneDescribeActivity stone = open();
        Screen.tap(stone, "收藏");
        // Signed out, the first tap opens the login screen instead of storing anything.
        waitFor(() -> Screen.started(stone, LoginActivity.class) != null);

        signIn();
        Screen.tap(stone, "收藏");
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite row links user 1 to item id 1 with istype 1. The next tap deletes it,
        // which leaves the table empty.
        assertEquals(1, server.db.where("favorite", f -> f.getIntValue("usrId") == 1
                && f.getIntValue("istype") == 1 && f.getIntValue("id") == 1).size());
        Screen.tap(stone, "收藏");
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.db.table("favorite").isEmpty());
    }
}
