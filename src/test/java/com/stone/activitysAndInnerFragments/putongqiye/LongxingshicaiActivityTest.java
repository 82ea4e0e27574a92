/*
 * Covers three kinds of ordinary homepage reached from different places. One is an enterprise from
 * the home tab 厂家, whose favourite toggles a record in the store and whose 咨询 opens the chat for
 * it. Another is a market merchant's shop, whose contact rows are read from the screen text. The
 * last is a personal member's own page, opened from their post, which hides the chat button and
 * offers profile settings.
 */
package com.stone.activitysAndInnerFragments.putongqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.market.XiangXiShiChang;
import com.stone.community.TopicDetailsActivity;
import com.stone.conversion.MyConversitionActivity;
import com.stone.usercenter.UserInfoSetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The homepage of an ordinary enterprise / market merchant / user: contents, favourite, message. */
public class LongxingshicaiActivityTest extends AppTestBase {

    @Test
    public void enterprisePageShowsContentsAndIsFavouritedAndMessaged() {
        // Favouring and consulting need a signed-in user.
        signIn();
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "云浮华辉石材厂");
        Screen.tap(main, "云浮华辉石材厂");
        LongxingshicaiActivity page = Screen.next(main, LongxingshicaiActivity.class);
        Screen.waitShown(page, "中国黑、芝麻灰花岗岩");
        // The header reads back, name, then share, in this order.
        assertTrue(Screen.text(page).startsWith("返回|云浮华辉石材厂|分享|"));

        Screen.tap(page, "收藏");
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is stored under the enterprise's id 2 with istype 2; the count must be
        // exactly 1.
        assertEquals(1, server.db.where("favorite", f -> f.getIntValue("id") == 2 && f.getIntValue("istype") == 2).size());
        Screen.tap(page, "收藏");
        // A second tap on the same button removes the record, so the table empties.
        waitFor(() -> server.db.table("favorite").isEmpty());

        Screen.tap(page, "咨询");
        // The chat screen is opened for the enterprise with qiyeID "2".
        assertEquals("2", Screen.next(page, MyConversitionActivity.class).getIntent().getStringExtra("qiyeID"));
    }

    @Test
    public void marketMerchantPageListsItsContacts() {
        MainActivity main = Screen.homeTab("市场");
        Screen.waitShown(main, "云浮石材市场");
        Screen.tap(main, "云浮石材市场");
        XiangXiShiChang market = Screen.next(main, XiangXiShiChang.class);
        Screen.waitShown(market, "华辉花岗岩门店");
        Screen.tap(market, "华辉花岗岩门店");
        ShiChangpPuTongQiYe page = Screen.next(market, ShiChangpPuTongQiYe.class);
        Screen.waitShown(page, "云浮石材市场C区6号");
        // Each contact shows as a label followed by its value, which the joined screen text puts
        // next to each other.
        assertTrue(Screen.text(page).contains("|主营|中国黑|"));
        assertTrue(Screen.text(page).contains("|手机|13800000002|"));
    }

    /** A personal member's own page, opened from the author line of their post: profile edit instead of message. */
    @Test
    public void ownUserPageOffersProfileEditInsteadOfMessage() {
        // Topic 2 is moved to member 3 with tp 5, and the user then signs in with that member's
        // phone, so the author page is their own.
        server.db.byId("topic", "topicId", 2).fluentPut("memberId", 3).fluentPut("tp", 5);   // posted by 王女士, a personal member
        signIn("13800000003");
        MainActivity main = Screen.start();
        Screen.waitShown(main, "求购中国黑荒料");
        Screen.tap(main, "求购中国黑荒料");
        TopicDetailsActivity post = Screen.next(main, TopicDetailsActivity.class);
        Screen.waitShown(post, "个人信息");
        Screen.tap(post, "个人信息");
        UserPtPagerActivity page = Screen.next(post, UserPtPagerActivity.class);
        Screen.waitShown(page, "企业信息设置");
        // On one's own page the chat row is hidden, and profile settings are offered instead.
        assertEquals(View.GONE, page.findViewById(R.id.ll_chat).getVisibility());
        Screen.tap(page, "企业信息设置");
        assertTrue(Screen.started(page, UserInfoSetActivity.class) != null);
    }
}
