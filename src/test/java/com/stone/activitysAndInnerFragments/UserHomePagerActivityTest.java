/*
 * Robolectric tests for a member's timeline, reached by tapping a poster's name on a post in the
 * 石材圈 feed. open() sets the fields a and list, which popupOf() and every test use, so it must run
 * first. Each post's action popup offers delete and repost, and the tests answer the confirm
 * dialog, then check the toast, the list and server.db. Signed out, the timeline hides its edit
 * image and the popup offers only liking.
 */
package com.stone.activitysAndInnerFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A member's timeline; on the own timeline the owner deletes and re-posts posts. */
public class UserHomePagerActivityTest extends AppTestBase {

    private UserHomePagerActivity a;
    private ViewGroup list;

    /** From the start: the 石材圈 tab → the poster's name on a post → the poster's timeline. */
    private void open() {
        MainActivity main = Screen.start();
        Screen.tap(main, "石材圈");
        // The tab's page is attached after the tap, so the view may not exist yet.
        waitFor(() -> main.findViewById(R.id.recycleview_stone_circle) != null);              // the tab's page is shown
        ViewGroup feed = main.findViewById(R.id.recycleview_stone_circle);
        waitFor(() -> Screen.text(feed).contains("招切机师傅2名"));
        Screen.settle();
        // Taps the name inside the row holding that post, so the tap opens this poster's timeline.
        Screen.tap(Screen.child(feed, "招切机师傅2名"), "林先生");
        a = Screen.next(main, UserHomePagerActivity.class);
        list = a.findViewById(R.id.recycleview_user_homepage);
        // Both the header's company name and the post must have loaded before the tests read the
        // list.
        waitFor(() -> Screen.text(list).contains("南安雅石石业有限公司") && Screen.text(list).contains("招切机师傅2名"));
        Screen.settle();
    }

    /** Opens the action popup of the post showing text and returns its window. */
    private View popupOf(String text) {
        // Taps the action button inside the given post's row, and the popup then becomes the
        // topmost window.
        Screen.tap(Screen.child(list, text), "点赞评论");
        return Screen.topWindow();
    }

    private static View dialogSaying(String text) {
        // Waits for the latest dialog to be showing and to carry the given text, so an earlier
        // dialog is not taken for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.text(Screen.dialog()).contains(text));
        return Screen.dialog();
    }

    @Test
    public void ownerDeletesAPost() {
        signIn();
        open();
        // Only the owner's own timeline offers the background change, whose label has a line break
        // in it.
        assertTrue(Screen.text(a).contains("更换\n背景"));

        Screen.tap(popupOf("招切机师傅2名"), "删除");
        Screen.tap(dialogSaying("您是否要删除该条信息？"), "确定");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the deleted post goes, and the other posts stay in the list.
        assertTrue(!Screen.text(list).contains("招切机师傅2名") && Screen.text(list).contains("长期求购中国黑荒料"));
        synchronized (server.db) {
            // The topic row itself is removed on the server.
            assertNull(server.db.byId("topic", "topicId", 4));
        }
    }

    @Test
    public void ownerRepostsAPostToTheTop() {
        synchronized (server.db) {
            // Set before signIn() and open(); without this flag the repost is refused, as
            // repostRefusedWithoutTheRight shows.
            server.db.byId("member", "usrId", 1).put("isChongfa", 1);
        }
        signIn();
        open();
        Screen.tap(popupOf("雅士白A级大板到货"), "重发");
        Screen.tap(dialogSaying("是否修改置顶的信息?"), "直接置顶");
        waitFor(() -> "重发成功".equals(ShadowToast.getTextOfLatestToast()));
        // The repost moves the post above 招切机师傅2名, checked by where each text falls in the list.
        waitFor(() -> Screen.text(list).indexOf("雅士白A级大板到货") < Screen.text(list).indexOf("招切机师傅2名"));
    }

    @Test
    public void repostRefusedWithoutTheRight() {
        signIn();
        open();
        Screen.tap(popupOf("雅士白A级大板到货"), "重发");
        // No flag is set here, so the repost stops at the toast without any dialog.
        waitFor(() -> "您暂无重发权限".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void visitorCannotEditSomeoneElsesTimeline() {
        open();
        assertEquals(View.GONE, a.findViewById(R.id.img_update).getVisibility());
        String offered = Screen.text(popupOf("雅士白A级大板到货"));
        // The popup's text serves as the failure message.
        assertTrue(offered, offered.contains("点赞") && !offered.contains("删除") && !offered.contains("重发"));
    }
}
