package com.stone.activitysAndInnerFragments.putongqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
}
