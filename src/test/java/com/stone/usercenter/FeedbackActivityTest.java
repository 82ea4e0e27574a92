/*
 * Robolectric tests drive the feedback screens against the test server by tapping and typing
 * visible texts. They check both the toasts shown and the rows left in the server's feedback
 * table. The first test adds a cooperation note through the feedback list and deletes it by long
 * press. The second submits from the cooperation and complaint screens and reads the kind each
 * sends. The third shows that the list sends the user to login once the server has dropped the
 * session.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Leave feedback, a cooperation request or a complaint, and manage my feedback. */
public class FeedbackActivityTest extends BackOffice {

    @Test
    public void cooperationFeedbackShowsInMyListAndLongPressDeletesIt() {
        signIn();
        FeedbackActivity list = backOffice("关于我们", "留言反馈", FeedbackActivity.class);
        // The feedback table starts with one row, so a count of 1 together with the add button
        // means the list has loaded; the delete at the end must bring the table back to this
        // count.
        waitFor(() -> server.db.table("feedback").size() == 1 && texts(list).contains("添加留言"));
        tap(list, "添加留言");
        FeedbackAddActivity add = next(list, FeedbackAddActivity.class);

        tap(add, "请选择问题类型");
        tap(topWindow(), "直营合作");
        tap(add, "提交");
        // The refusal's wording follows the kind picked just above, so the kind is chosen before
        // this first submit.
        assertEquals("请输入您直营合作的品种及联系方式", ShadowToast.getTextOfLatestToast());
        type(add, "请输入您直营合作的品种及联系方式", "供应水头大板，电话13800000001");
        tap(add, "提交");
        waitFor(add::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        back(list, add);
        // Returning to the list makes it show the new row, which is waited for rather than
        // asserted at once.
        waitFor(() -> texts(list).contains("供应水头大板，电话13800000001"));
        // The row also carries a short label of its kind.
        assertTrue(texts(list).contains("直营"));

        longPress(list, "供应水头大板，电话13800000001");
        tap(topWindow(), "确定");
        waitFor(() -> !texts(list).contains("供应水头大板，电话13800000001"));
        // Only the seeded row remains, so the long press removed just the row added here, on the
        // server as well as on screen.
        assertEquals(1, server.db.table("feedback").size());
    }

    @Test
    public void cooperationAndComplaintScreensNeedTextAndSendTheirKind() {
        signIn();
        MainActivity main = start();
        tap(main, "发现");
        tap(main, "入驻");
        ZhiYingFeedbackAddActivity coop = next(main, ZhiYingFeedbackAddActivity.class);
        tap(coop, "提交");
        assertEquals("请输入合作信息", ShadowToast.getTextOfLatestToast());
        type(coop, "请输入品种名称\n请输入品种产地\n请输入品种价格\n请输入您联系方式", "芝麻灰，福建，80元，13800000001");
        tap(coop, "提交");
        waitFor(coop::isFinishing);

        // Nothing in the app opens the complaint screen: it is opened by itself.
        ComplainAddActivity complain = Robolectric.buildActivity(ComplainAddActivity.class).setup().get();
        tap(complain, "提交");
        assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
        type(complain, "请输入您宝贵的意见", "某商家报价不实");
        tap(complain, "提交");
        waitFor(complain::isFinishing);

        // Both screens submit under user 1, in the order they were used: the cooperation screen
        // sends isType 2 and the complaint screen sends isType 3.
        List<JSONObject> sent = server.db.where("feedback", f -> f.getIntValue("usrId") == 1);
        assertEquals(2, sent.size());
        assertEquals(2, sent.get(0).getIntValue("isType"));
        assertEquals(3, sent.get(1).getIntValue("isType"));
    }

    @Test
    public void feedbackListWithoutSessionOpensLogin() {
        signIn();
        QiyeManagerActivity about = fromUserCentre("关于我们", QiyeManagerActivity.class);
        settle(); // the user centre's own login check is answered while the session still holds
        server.db.table("token").clear(); // the session has expired on the server
        tap(about, "留言反馈");
        FeedbackActivity list = next(about, FeedbackActivity.class);
        // With the token gone, the list closes itself and starts the login screen instead of
        // showing rows.
        waitFor(list::isFinishing);
        assertNotNull(started(list, LoginActivity.class));
    }
}
