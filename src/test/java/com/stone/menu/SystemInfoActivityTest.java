/*
 * Robolectric tests of the system news screen. One test reaches it as a user would, from the main
 * screen's headlines tab through the news list. The other starts it directly with an id the server
 * has no item for. A step before each test records the last ad time, so both tests begin from the
 * same state.
 */
package com.stone.menu;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.FaxianTabActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A system news item, from the home headlines' news list, shows its title, source and text; a removed item closes with the server's message. */
public class SystemInfoActivityTest extends AppTestBase {

    @Before
    public void noAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
    }

    /**
     * Builds the screen straight from an Intent whose only extra is the id, bypassing the news
     * list; setup() drives it through create, start and resume before it is returned.
     */
    private static SystemInfoActivity open(String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SystemInfoActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(SystemInfoActivity.class, i).setup().get();
    }

    @Test
    public void systemNewsOpensFromTheHeadlines() {
        MainActivity main = Screen.start();
        Screen.waitShown(main, "头条");
        Screen.tap(main, "头条");
        FaxianTabActivity news = Screen.next(main, FaxianTabActivity.class);
        Screen.waitShown(news, "关于企业VIP续费的通知");
        Screen.tap(news, "关于企业VIP续费的通知");
        SystemInfoActivity a = Screen.next(news, SystemInfoActivity.class);
        // The source label appears only once the detail answer has arrived, so the test waits for
        // it before checking the order of title, title and source.
        waitFor(() -> Screen.text(a).contains("来源："));
        assertTrue(Screen.text(a).startsWith("返回|关于企业VIP续费的通知|关于企业VIP续费的通知|来源："));
    }

    @Test
    public void removedNewsClosesWithTheServerMessage() {
        SystemInfoActivity a = open("99");
        // With id 99 the screen is expected to finish itself; waiting on isFinishing instead of a
        // fixed delay allows for the server reply arriving asynchronously.
        waitFor(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不存在"));
    }
}
