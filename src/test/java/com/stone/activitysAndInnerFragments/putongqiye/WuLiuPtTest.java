package com.stone.activitysAndInnerFragments.putongqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stoneserver.StubServer;

/** An ordinary logistics company's page; messaging it needs a login. */
public class WuLiuPtTest extends AppTestBase {

    @Test
    public void pageShowsTheCompanyAndMessagingNeedsLogin() {
        MainActivity main = Screen.homeTab("物流");
        Screen.waitShown(main, "云浮通达运输");
        Screen.tap(main, "云浮通达运输");
        WuLiuPt page = Screen.next(main, WuLiuPt.class);
        Screen.waitShown(page, "云浮—广州、云浮—长沙石材运输");
        assertTrue(Screen.text(page).startsWith("返回|云浮通达运输|分享|"));
        Screen.tap(page, "咨询");
        waitFor(() -> Screen.started(page, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    /** A signed-in user's 咨询 opens the consulting screen for this company, which stays open. */
    @Test
    public void signedInUserConsultsTheCompany() {
        signIn("13800000003");
        WuLiuPt page = Robolectric.buildActivity(WuLiuPt.class, new Intent().putExtra("wlId", "102")).setup().get();
        Screen.waitShown(page, "云浮—广州、云浮—长沙石材运输");
        Screen.tap(page, "咨询");
        MyConversitionActivity chat = Screen.next(page, MyConversitionActivity.class);
        Screen.settle();
        assertFalse(chat.isFinishing());
    }

    /** A reload whose answer can't be read shows the no-data view, as a failed request does. */
    @Test
    public void unreadableReloadShowsNoData() {
        WuLiuPt page = Robolectric.buildActivity(WuLiuPt.class, new Intent().putExtra("wlId", "102")).setup().get();
        Screen.waitShown(page, "云浮—广州、云浮—长沙石材运输");
        StubServer.Handler real = server.on("queryWebAppUserPt", r -> "<html>系统维护中</html>");   // a page in place of the data
        try {
            Screen.pullToRefresh(page.findViewById(R.id.refreshlayout));
            Screen.settle();
        } finally {
            server.on("queryWebAppUserPt", real);
        }
        assertTrue(Screen.text(page).contains("暂无数据"));
    }
}
