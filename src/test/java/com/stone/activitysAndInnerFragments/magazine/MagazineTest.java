/*
 * Reaches a magazine through the marble channel's 书刊 entry, and firstBook() is shared by every
 * test. The tests check that the book's page enters its merchant's shop with the merchant id, and
 * still does so when the config has no links. They also check that following stores one attention
 * record when signed in, and opens the login screen and stores nothing otherwise.
 */
package com.stone.activitysAndInnerFragments.magazine;

import static org.junit.Assert.assertEquals;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;

/** From the marble channel's 书刊, a magazine type tab lists its books; a book opens its pages, enters and follows its merchant. */
public class MagazineTest extends AppTestBase {

    /** The first book of the marble channel's magazines, opened. */
    private static MagazineDetailActivity firstBook() {
        MainActivity main = Screen.homeTab("大理石");
        Screen.waitShown(main, "书刊");
        Screen.tap(main, "书刊");
        MarbleMagazineActivity list = Screen.next(main, MarbleMagazineActivity.class);
        // The list loads from the server, so this waits until its recycler holds at least one row
        // with the book image before the first is tapped.
        AppTestBase.waitFor(() -> !Screen.rows(list.findViewById(R.id.recyclerview_webnews),
                R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview).isEmpty());
        Screen.tap(Screen.rows(list.findViewById(R.id.recyclerview_webnews), R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview).get(0));
        return Screen.next(list, MagazineDetailActivity.class);
    }

    @Test
    public void bookOpensPagesThenEntersAndFollowsItsMerchant() {
        // Following needs a login, so the user signs in before the book is opened.
        signIn();
        MagazineDetailActivity detail = firstBook();
        Screen.waitShown(detail, "南安雅石石业有限公司");

        Screen.tap(detail, "进入店铺");
        // The shop is opened with qiyeID "1", the merchant shown on the book.
        assertEquals("1", Screen.started(detail, MarblerezhengActivity.class).getStringExtra("qiyeID"));

        Screen.tap(detail, "关注");
        // The follow must produce exactly one attention record for merchant 1; a duplicate would
        // make the size 2.
        waitFor(() -> server.db.where("attention", a -> a.getIntValue("merchantId") == 1).size() == 1);
    }

    @Test
    public void bookEntersItsMerchantWithoutAMagazineLink() {
        // The config record's links entry is removed before the page loads, to check that entering
        // the shop does not depend on it.
        server.db.table("config").get(0).remove("links");
        MagazineDetailActivity detail = firstBook();
        Screen.waitShown(detail, "南安雅石石业有限公司");
        Screen.tap(detail, "进入店铺");
        assertEquals("1", Screen.started(detail, MarblerezhengActivity.class).getStringExtra("qiyeID"));
    }

    @Test
    public void followNeedsLogin() {
        MagazineDetailActivity detail = firstBook();
        Screen.waitShown(detail, "南安雅石石业有限公司");
        Screen.tap(detail, "关注");
        waitFor(() -> Screen.started(detail, LoginActivity.class) != null);
        // Without a login the follow tap stores nothing.
        assertEquals(0, server.db.table("attention").size());
    }
}
