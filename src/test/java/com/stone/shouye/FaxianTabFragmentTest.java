/*
 * Robolectric tests of the home screen's news tab. Each kind of item opens a different screen
 * carrying its own extra. A notice opened after a pictured item must carry an empty picture rather
 * than the earlier one.
 */
package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.ZhanHuiJuTi;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.menu.WebUrlActivity;

import org.junit.Test;

/** The home tab's 资讯 page lists news newest first, labelled by kind; an item opens what it links to. */
public class FaxianTabFragmentTest extends AppTestBase {

    @Test
    public void newsItemsOpenWhatTheyLinkTo() {
        MainActivity main = Screen.homeTab("资讯");
        Screen.waitShown(main, "雅士白大板到港，水头现货充足");
        // A row's text joins the title, the category and the kind label with |.
        assertTrue(Screen.text(main).contains("关于企业VIP续费的通知|平台公告|系统|"));

        Screen.tap(main, "关于企业VIP续费的通知");
        // The notice opens the web screen on the news detail URL for id 3, an exhibition item
        // passes zhanhuiID, and a product item passes an int pid.
        assertTrue(Screen.started(main, WebUrlActivity.class).getStringExtra("weburl").endsWith("queryWebNewsDetailUrl?id=3"));
        Screen.tap(main, "厦门石材展报名开启");
        assertEquals("1", Screen.started(main, ZhanHuiJuTi.class).getStringExtra("zhanhuiID"));
        Screen.tap(main, "雅士白大板到港，水头现货充足");
        assertEquals(1, Screen.started(main, StoneDescribeActivity.class).getIntExtra("pid", 0));
    }

    @Test
    public void aNoticeWithoutPictureSharesNoPictureOfAnItemOpenedBefore() {
        // Changing isType on news 2 makes it open the web screen too, so both taps go there and
        // the second can be checked for a left-over picture URL.
        server.db.byId("news", "id", 2).put("isType", 9);
        MainActivity main = Screen.homeTab("资讯");
        Screen.waitShown(main, "厦门石材展报名开启");
        Screen.tap(main, "厦门石材展报名开启");
        assertTrue(Screen.started(main, WebUrlActivity.class).getStringExtra("picurl").endsWith("n2.png"));
        Screen.tap(main, "关于企业VIP续费的通知");
        // The notice has no picture, so picurl must be empty rather than the n2.png from the item
        // tapped before it.
        assertEquals("", Screen.started(main, WebUrlActivity.class).getStringExtra("picurl"));
    }
}
