package com.stone.activitysAndInnerFragments.putongqiye;

import static com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivityTest.fromHomeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.conversion.MyConversitionActivity;
import com.stone.usercenter.UserInfoSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: the homepage of an ordinary enterprise / market merchant / user: contents, favourite, message. */
public class LongxingshicaiActivityTest extends AppTestBase {

    @Test
    public void enterprisePageShowsContentsAndIsFavouritedAndMessaged() {
        signIn();
        LongxingshicaiActivity page = fromHomeTab("厂家", "云浮华辉石材厂", LongxingshicaiActivity.class);
        Screen.waitShown(page, "中国黑、芝麻灰花岗岩");
        assertTrue(Screen.text(page).startsWith("返回|云浮华辉石材厂|分享|"));

        Screen.tap(page, "收藏");
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.where("favorite", f -> f.getIntValue("id") == 2 && f.getIntValue("istype") == 2).size());
        Screen.tap(page, "收藏");
        waitFor(() -> server.db.table("favorite").isEmpty());

        Screen.tap(page, "咨询");
        Intent[] chat = new Intent[1];
        waitFor(() -> (chat[0] = Screen.started(page, MyConversitionActivity.class)) != null);
        assertEquals("2", chat[0].getStringExtra("qiyeID"));
    }

    @Test
    public void marketMerchantPageListsItsContacts() {
        XiangXiShiChang market = fromHomeTab("市场", "云浮石材市场", XiangXiShiChang.class);
        Screen.waitShown(market, "华辉花岗岩门店");
        Screen.tap(market, "华辉花岗岩门店");
        ShiChangpPuTongQiYe page = Screen.next(market, ShiChangpPuTongQiYe.class);
        Screen.waitShown(page, "云浮石材市场C区6号");
        assertTrue(Screen.text(page).contains("|主营|中国黑|"));
        assertTrue(Screen.text(page).contains("|手机|13800000002|"));
    }

    /** Opened from the template preview of the user centre (Part 1) or a post's author; built here directly. */
    @Test
    public void ownUserPageOffersProfileEditInsteadOfMessage() {
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserPtPagerActivity.class).putExtra("ptId", "1");
        UserPtPagerActivity page = Robolectric.buildActivity(UserPtPagerActivity.class, i).setup().get();
        waitFor(() -> Screen.text(page).contains("企业信息设置"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_chat).getVisibility());
        Screen.tap(page, "企业信息设置");
        assertTrue(Screen.started(page, UserInfoSetActivity.class) != null);
    }
}
