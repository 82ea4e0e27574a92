package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.urtils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J40: favourite a stone / follow an enterprise on their pages, then find, open and remove them. */
public class MyFavoritesActivityTest extends BackOffice {

    @Test
    public void favouritedStoneIsListedOpensAndIsRemoved() {
        signIn();
        Constans.mPid = 1;
        StoneDescribeActivity stone = Robolectric.buildActivity(StoneDescribeActivity.class,
                new Intent().putExtra("pid", 1)).setup().get();
        // stone_describe_header (part 4) shows no text on its favourite button yet: a click until it does.
        click(stone.findViewById(R.id.ll_addfavorites));
        waitFor(() -> server.db.table("favorite").size() == 1);

        MyFavoritesActivity favs = fromUserCentre("收藏", MyFavoritesActivity.class);
        waitShown(favs, "雅士白");
        assertTrue(text(favs).contains("石库|雅士白|"));
        tap(favs, "雅士白");
        assertEquals(1, started(favs, StoneDescribeActivity.class).getIntExtra("pid", 0));

        hold(favs, "雅士白");
        tap(topWindow(), "确定");
        waitFor(() -> !text(favs).contains("雅士白"));
        assertTrue(server.db.table("favorite").isEmpty());
    }

    @Test
    public void followedEnterpriseIsListedUnderFollowsAndUnfollowed() {
        signIn();
        MarblerezhengActivity page = Robolectric.buildActivity(MarblerezhengActivity.class,
                new Intent().putExtra("qiyeID", "1")).setup().get();
        // activity_rzmarble (part 4) shows its follow button as a 1-dp view yet: a click until it is labelled.
        click(page.findViewById(R.id.ll_addattention));
        waitFor(() -> server.db.table("attention").size() == 1);

        MyFavoritesActivity follows = fromUserCentre("关注", MyFavoritesActivity.class);
        assertEquals(1, ((ViewPager) follows.findViewById(R.id.viewpager)).getCurrentItem());
        waitShown(follows, "南安雅石石业有限公司");
        assertTrue(text(follows).contains("企业|南安雅石石业有限公司|"));

        hold(follows, "南安雅石石业有限公司");
        tap(topWindow(), "确定");
        waitFor(() -> !text(follows).contains("南安雅石石业有限公司"));
        assertTrue(server.db.table("attention").isEmpty());
    }
}
