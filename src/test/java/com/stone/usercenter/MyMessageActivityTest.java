/*
 * Tests of the message centre and the conversation screen, run against the test server's message
 * and messageReply tables. threads() finds the list fragment whose tag matches the pager's
 * selected page and returns its rows, or null until that fragment has a view; openFromUserCentre
 * waits until it is not null. The merchant's tests open the seeded inquiry, reply through a dialog
 * and withdraw replies by long press, with replyToInquiry doing the shared steps. Other tests
 * check that the question offers no withdraw after a reload, that paging goes on after a failed
 * page, and that the asker deletes the inquiry from 我的咨询.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.items;
import static com.scb.scb126.Screen.longPress;
import static com.scb.scb126.Screen.next;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.tap;
import static com.scb.scb126.Screen.topWindow;
import static com.scb.scb126.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;
import com.stone.conversion.ConversitionDetailActivity;
import com.stone.conversion.MyMessageListFragment;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** The message centre: a merchant reads an inquiry and replies; an asker deletes one. */
public class MyMessageActivityTest extends BackOffice {

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The rows of the message list on the tab page the pager has selected (its tag is position + 1). */
    private static List<View> threads(MyMessageActivity box) {
        // Pages are tagged from 1 while pager positions start at 0, so position 0 matches tag 1.
        int tag = ((ViewPager) box.findViewById(R.id.viewpager)).getCurrentItem() + 1;
        for (Fragment f : box.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is skipped, since its rows cannot be read yet.
            if (f instanceof MyMessageListFragment && f.getArguments().getInt("tag") == tag && f.getView() != null) {
                return items(f.getView().findViewById(R.id.recyclerview), R.id.relativelayout);
            }
        }
        // null means the selected page's fragment has no view yet; callers wait for a non-null
        // result before using it.
        return null;
    }

    /** Opened from the start: 我的 → 消息中心. */
    private static MyMessageActivity openFromUserCentre() {
        MyMessageActivity box = fromUserCentre("消息中心", MyMessageActivity.class);
        waitFor(() -> threads(box) != null);
        return box;
    }

    @Test
    public void merchantReadsInquiryAndReplies() {
        signIn();
        MyMessageActivity box = openFromUserCentre();
        waitFor(() -> threads(box).size() == 1);
        View thread = threads(box).get(0);
        assertEquals("请问雅士白大板18mm现货有多少平方？", text(thread, R.id.tv_content));
        // The merchant sees the seeded inquiry labelled as coming from its sender.
        assertEquals("发件人", text(thread, R.id.tv_tubiao));
        tap(thread, "请问雅士白大板18mm现货有多少平方？");
        ConversitionDetailActivity detail = next(box, ConversitionDetailActivity.class);
        // The thread's id travels as a string extra, 1 for the seeded message.
        assertEquals("1", detail.getIntent().getStringExtra("id"));
        ViewGroup list = detail.findViewById(R.id.recyclerview);
        // The conversation holds the question and the seeded reply, 2 rows, before any reply is
        // added.
        waitFor(() -> items(list, R.id.tv_content).size() == 2);
        assertEquals("问", text(items(list, R.id.tv_content).get(0), R.id.tv_tubiao));
        assertEquals("现货约两千平方米，欢迎来厂看板。", text(items(list, R.id.tv_content).get(1), R.id.tv_content));
        // a reply shows no picture of its own
        assertEquals(View.GONE, items(list, R.id.tv_content).get(1).findViewById(R.id.imageview).getVisibility());

        tap(detail, "回复");
        tap(topWindow(), "确定");
        // An empty reply is refused, and the dialog stays up for the text typed next.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(topWindow(), "请输入评论内容:", "另有20mm的，需要的话可以切");
        tap(topWindow(), "确定");
        // The new reply is appended as the third row and labelled 我 as the user's own.
        waitFor(() -> items(list, R.id.tv_content).size() == 3);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        View mine = items(list, R.id.tv_content).get(2);
        assertEquals("另有20mm的，需要的话可以切", text(mine, R.id.tv_content));
        assertEquals("我", text(mine, R.id.tv_tubiao));
    }

    /** The merchant opens the inquiry, waits for its rows and adds a reply of its own. */
    private static ConversitionDetailActivity replyToInquiry(int rows) {
        signIn();
        MyMessageActivity box = openFromUserCentre();
        waitFor(() -> threads(box).size() == 1);
        tap(threads(box).get(0), "请问雅士白大板18mm现货有多少平方？");
        ConversitionDetailActivity detail = next(box, ConversitionDetailActivity.class);
        ViewGroup list = detail.findViewById(R.id.recyclerview);
        // rows is the count before replying: 2 with only the seeded reply, more when a test seeds
        // extra replies.
        waitFor(() -> items(list, R.id.tv_content).size() == rows);
        tap(detail, "回复");
        type(topWindow(), "请输入评论内容:", "另有20mm的");
        tap(topWindow(), "确定");
        // The reply adds exactly one row.
        waitFor(() -> items(list, R.id.tv_content).size() == rows + 1);
        return detail;
    }

    @Test
    public void merchantWithdrawsOwnRepliesOneByOne() {
        ConversitionDetailActivity detail = replyToInquiry(2);
        ViewGroup list = detail.findViewById(R.id.recyclerview);

        // Withdrawing the seeded reply leaves the question and the new reply, 2 rows.
        longPress(detail, "现货约两千平方米，欢迎来厂看板。");
        tap(topWindow(), "确定");
        waitFor(() -> items(list, R.id.tv_content).size() == 2);
        // the reply that moved up withdraws itself too
        longPress(detail, "另有20mm的");
        tap(topWindow(), "确定");
        waitFor(() -> items(list, R.id.tv_content).size() == 1);
        // Both withdrawals removed their server rows, leaving messageReply empty.
        assertTrue(server.db.table("messageReply").isEmpty());
    }

    @Test
    public void questionOffersNoWithdrawWhenTheListReloads() {
        // Five replies of the merchant's own: a reload hands the question a row a reply had.
        for (int i = 0; i < 4; i++) {
            JSONObject reply = new JSONObject();
            reply.putAll(server.db.byId("messageReply", "id", 1));
            // Each copy drops its id so the insert gives it a new one; with the question, this
            // makes the 6 rows replyToInquiry waits for.
            reply.remove("id");
            server.db.insert("messageReply", "id", reply);
        }
        ConversitionDetailActivity detail = replyToInquiry(6);

        // The reply dialog is the latest one, so a long press on the question must leave the
        // latest dialog unchanged rather than open a withdraw dialog.
        Dialog reply = ShadowDialog.getLatestDialog();
        longPress(detail, "请问雅士白大板18mm现货有多少平方？");
        assertSame(reply, ShadowDialog.getLatestDialog());
    }

    /** A page of replies that failed to load is asked for again at the list's end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void repliesPageOnAfterAFailedPage() {
        // With the seeded reply there are 12 replies, which with the question makes 13 rows; the
        // first load shows 11, leaving a page to fetch.
        for (int i = 0; i < 11; i++) {
            JSONObject reply = new JSONObject();
            reply.putAll(server.db.byId("messageReply", "id", 1));
            reply.remove("id");
            server.db.insert("messageReply", "id", reply);
        }
        signIn();
        MyMessageActivity box = openFromUserCentre();
        waitFor(() -> threads(box).size() == 1);
        tap(threads(box).get(0), "请问雅士白大板18mm现货有多少平方？");
        RecyclerView list = next(box, ConversitionDetailActivity.class).findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null);
        // Rows are counted on the adapter returned by getInnerAdapter, not on the wrapper set on
        // the list.
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitFor(() -> rows.getItemCount() == 11);
        nextPageFailsOnce(list, "queryWebUserMessageDetail");
        // After the failed page is asked for again, all 13 rows are shown.
        assertEquals(13, rows.getItemCount());
    }

    @Test
    public void askerDeletesInquiryByLongPress() {
        signIn("13800000003");
        MyMessageActivity box = openFromUserCentre();
        // The asker's own inquiries are on the 我的咨询 page, where the thread is labelled with its
        // recipient and the merchant's name.
        tap(box, "我的咨询");
        waitFor(() -> threads(box).size() == 1);
        View thread = threads(box).get(0);
        assertEquals("收件人", text(thread, R.id.tv_tubiao));
        assertEquals("南安雅石石业有限公司", text(thread, R.id.tv_merchantNm));

        longPress(thread, "南安雅石石业有限公司");
        // A long press only asks to delete: the thread does not open behind the dialog.
        assertNull(started(box, ConversitionDetailActivity.class));
        tap(topWindow(), "确定");
        waitFor(() -> threads(box).isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The delete also removed the message row on the server.
        assertTrue(server.db.table("message").isEmpty());
    }
}
