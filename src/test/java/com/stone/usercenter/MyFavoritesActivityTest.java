/*
 * Two tests add a favourite from a detail page and then manage it from the user centre: a stone
 * from the stone tab, kept in the favorite table, and an enterprise from the makers tab, kept in
 * the attention table. Each test waits for the server row, opens the list and checks the row's
 * label. It then removes the row by long press and confirm, ending with the table empty.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;

import org.junit.Test;

/** Favourite a stone / follow an enterprise on their pages, then find, open and remove them. */
public class MyFavoritesActivityTest extends BackOffice {

    @Test
    public void favouritedStoneIsListedOpensAndIsRemoved() {
        signIn();
        MainActivity main = homeTab("石库");
        waitShown(main, "雅士白");
        tap(main, "雅士白");
        StoneDescribeActivity stone = next(main, StoneDescribeActivity.class);
        tap(stone, "收藏");
        waitFor(() -> server.db.table("favorite").size() == 1);

        MyFavoritesActivity favs = fromUserCentre(main, "收藏", MyFavoritesActivity.class);
        waitShown(favs, "雅士白");
        // Each row's text reads kind|name|, which this contains check relies on.
        assertTrue(text(favs).contains("石库|雅士白|"));
        tap(favs, "雅士白");
        // Tapping the row opens the stone page with the seeded stone's id, 1, in the pid extra.
        assertEquals(1, started(favs, StoneDescribeActivity.class).getIntExtra("pid", 0));

        longPress(favs, "雅士白");
        tap(topWindow(), "确定");
        waitFor(() -> !text(favs).contains("雅士白"));
        // The table is empty again, so the long press removed the server row too.
        assertTrue(server.db.table("favorite").isEmpty());
    }

    @Test
    public void followedEnterpriseIsListedUnderFollowsAndUnfollowed() {
        signIn();
        MainActivity main = homeTab("厂家");
        waitShown(main, "南安雅石石业有限公司");
        tap(main, "南安雅石石业有限公司");
        MarblerezhengActivity page = next(main, MarblerezhengActivity.class);
        tap(page, "关注");
        waitFor(() -> server.db.table("attention").size() == 1);

        MyFavoritesActivity follows = fromUserCentre(main, "关注", MyFavoritesActivity.class);
        // Opening 关注 from the user centre selects pager page 1, the follows page, instead of the
        // first page.
        assertEquals(1, ((ViewPager) follows.findViewById(R.id.viewpager)).getCurrentItem());
        waitShown(follows, "南安雅石石业有限公司");
        assertTrue(text(follows).contains("企业|南安雅石石业有限公司|"));

        longPress(follows, "南安雅石石业有限公司");
        tap(topWindow(), "确定");
        waitFor(() -> !text(follows).contains("南安雅石石业有限公司"));
        // The attention table is empty again, so unfollowing removed the server row too.
        assertTrue(server.db.table("attention").isEmpty());
    }
}
