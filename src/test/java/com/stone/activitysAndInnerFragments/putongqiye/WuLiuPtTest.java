package com.stone.activitysAndInnerFragments.putongqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.conversion.MyConversitionActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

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
    @SuppressWarnings("unchecked")
    public void unreadableReloadShowsNoData() throws Exception {
        WuLiuPt page = Robolectric.buildActivity(WuLiuPt.class, new Intent().putExtra("wlId", "102")).setup().get();
        Screen.waitShown(page, "云浮—广州、云浮—长沙石材运输");
        Field routes = StubServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        StubServer.Handler real = ((Map<String, StubServer.Handler>) routes.get(server)).get("queryWebAppUserPt");
        server.on("queryWebAppUserPt", r -> "<html>系统维护中</html>");   // a page in place of the data
        try {
            pullToRefresh(page.findViewById(R.id.refreshlayout));
            Screen.settle();
        } finally {
            server.on("queryWebAppUserPt", real);
        }
        assertTrue(Screen.text(page).contains("暂无数据"));
    }

    /**
     * The reload that pulling the page down starts: the spinner's settling animation ends by calling
     * the layout's listener, and this host draws no frames to run that animation, so the listener is
     * called as its end does.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
