/*
 * Drives an enterprise's consultation screen through the app's UI against the test server. open()
 * signs in as a user, goes from the 厂家 home tab to the enterprise page and taps 咨询; each test
 * starts from the chat screen it returns. One test sends a message, then checks the toast, the
 * emptied form, the stored row and the history list. The others check the empty and too-short
 * refusals, and that the contact tab shows the enterprise's phone.
 */
package com.stone.conversion;

import static com.scb.scb126.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A user leaves a message for a merchant, then sees it among their conversations with it. */
public class MyConversitionActivityTest extends AppTestBase {
    /**
     * The content field's hint, which is how the field is found when typing, so it must match the
     * layout's hint text exactly.
     */
    private static final String CONTENT = "请输入您想咨询的内容（不少于10个字）";

    /** Signed in as a user, from the start: the home tab 厂家, the enterprise 南安雅石石业有限公司, its 咨询. */
    private MyConversitionActivity open() {
        signIn("13800000003");
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "南安雅石石业有限公司");
        Screen.tap(main, "南安雅石石业有限公司");
        MarblerezhengActivity page = Screen.next(main, MarblerezhengActivity.class);
        // Waiting for the enterprise's phone number makes sure its details have loaded before 咨询
        // is tapped.
        Screen.waitShown(page, "13800000001");
        Screen.tap(page, "咨询");
        return Screen.next(page, MyConversitionActivity.class);
    }

    @Test
    public void userLeavesMessageAndSeesItInHistory() {
        MyConversitionActivity chat = open();
        View form = chat.getWindow().getDecorView();
        assertTrue(Screen.text(chat).startsWith("返回|南安雅石石业有限公司|留言咨询|联系方式|咨询记录|"));
        Screen.type(form, CONTENT, "请问有雅士白现货吗，大约需要三百平方");
        Screen.type(form, "咨询的产品", "雅士白");
        Screen.tap(chat, "发送");
        waitFor(() -> "咨询已发送".equals(ShadowToast.getTextOfLatestToast()));
        // the form is emptied again, the phone filled in
        assertTrue(Screen.text(chat).contains("|咨询记录||13800000003||发送|"));
        // The new message is stored with id 2, which relies on the seeded table holding exactly
        // one message beforehand.
        assertEquals("请问有雅士白现货吗，大约需要三百平方", server.db.byId("message", "id", 2).getString("message"));

        Screen.tap(chat, "咨询记录");
        waitFor(() -> Screen.text(chat).contains("|请问雅士白大板18mm现货有多少平方？|"));
        assertTrue(Screen.text(chat).contains("|我的咨询|我→南安雅石石业有限公司|"));
        // The just-sent message is listed above the seeded one, so the history runs newest first.
        assertTrue(Screen.text(chat).indexOf("请问有雅士白现货吗") < Screen.text(chat).indexOf("请问雅士白大板18mm"));
        Screen.tap(chat, "请问雅士白大板18mm现货有多少平方？");
        assertEquals("1", started(chat, ConversitionDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void messageMustSayEnough() {
        MyConversitionActivity chat = open();
        Screen.tap(chat, "发送");
        assertEquals("请输入您想咨询的内容", ShadowToast.getTextOfLatestToast());
        Screen.type(chat.getWindow().getDecorView(), CONTENT, "有货吗");
        Screen.tap(chat, "发送");
        assertEquals("内容不少于10个字", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.db.table("message").size());
    }

    @Test
    public void contactTabShowsMerchantPhone() {
        MyConversitionActivity chat = open();
        Screen.tap(chat, "联系方式");
        waitFor(() -> Screen.text(chat).contains("|手机|13800000001|"));
    }
}
