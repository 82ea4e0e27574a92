/*
 * Robolectric tests of the video tab, driven through the Screen helpers against the inherited test
 * server. Each test starts MainActivity with openVideoTab, which taps the tab and waits until the
 * short-video child fragment has a view and at least one row. From there, page() finds a live
 * child fragment of XiaoshipinFragment, videos() lists the caption views in the short-video pager,
 * and onVideo() reaches the buttons on the first video's page through that caption's container.
 * Results are checked in three places: the views, the latest toast and the records in server.db.
 */
package com.stone.mainTabFragments;

import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.mainTabFragments.videosFragments.DyVideoFragment;
import com.stone.mainTabFragments.videosFragments.QiyeVideoFragment;
import com.stone.menu.LoginActivity;
import com.stone.video.VcrDetailsActivity;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** The video tab (bottom tab 2): short videos with comments, and company promo videos. */
public class XiaoshipinFragmentTest extends AppTestBase {

    /**
     * Set by openVideoTab. page() searches this activity's fragments, so it would throw until
     * openVideoTab has run.
     */
    private MainActivity main;

    /** From the start: the bottom tab of the video pages, showing the short videos. */
    private void openVideoTab() {
        main = Screen.start();
        Screen.tap(main, "企业商圈");
        // The page check comes first because videos() dereferences page()'s result. The && keeps
        // videos() from running while the fragment is still absent.
        waitFor(() -> page(DyVideoFragment.class) != null && videos().size() > 0);
        Screen.settle();
    }

    private <T extends Fragment> T page(Class<T> c) {
        // Looks only at the children of XiaoshipinFragment, one level down. It returns the first
        // child of class c whose view exists, so a fragment not yet created, or one whose view is
        // gone, counts as absent and gives null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof XiaoshipinFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (c.isInstance(p) && p.getView() != null) {
                        return c.cast(p);
                    }
                }
            }
        }
        return null;
    }

    private List<View> videos() {
        // Collects the caption rows (tv_content) inside the pager. It throws if the short-video
        // page is absent, which is why openVideoTab waits on page() first.
        return rows(page(DyVideoFragment.class).getView().findViewById(R.id.viewpager), R.id.tv_content);
    }

    /** A picture (button) of the first video's page. */
    private View onVideo(int id) {
        // Climbs two parents from the first caption to its page's container. Any change to how
        // deeply the caption is nested breaks every lookup made through here.
        return ((View) videos().get(0).getParent().getParent()).findViewById(id);
    }

    @Test
    public void shortVideoShownAndSignedInUserComments() {
        signIn();
        openVideoTab();
        RecyclerView pages = page(DyVideoFragment.class).getView().findViewById(R.id.viewpager);
        // The seeded data yields exactly one short video.
        assertEquals(1, pages.getAdapter().getItemCount());
        assertEquals("啡网纹大板切割现场。", ((TextView) videos().get(0)).getText().toString());

        Screen.tap(onVideo(R.id.img_pinglun));
        // The comment popup counts as open once the top window contains the comment list.
        waitFor(() -> topWindow().findViewById(R.id.recycylerview) != null);
        View popup = topWindow();
        assertTrue(Screen.text(popup).contains("还没有人评论，快来抢个沙发吧~"));

        Screen.tap(popup, "写评论");
        waitFor(() -> Screen.text(topWindow()).contains("提示:请输入你要评论的内容?"));
        View input = topWindow();
        // Confirming before typing anything shows that an empty comment is refused, with a toast.
        Screen.tap(input, "确定");
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        Screen.type(input, "请输入评论内容:", "请问这款板材还有现货吗");
        Screen.tap(input, "确定");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        // The comment must reach the server as the first commentList entry of topic 3, and also
        // show in the popup and in the video's comment count.
        JSONObject stored = server.db.byId("topic", "topicId", 3).getJSONArray("commentList").getJSONObject(0);
        assertEquals("请问这款板材还有现货吗", stored.getString("content"));
        assertTrue(Screen.text(popup).contains("请问这款板材还有现货吗"));
        assertEquals("1", ((TextView) onVideo(R.id.tv_pl_num)).getText().toString());
    }

    @Test
    public void likeTogglesAndOwnerDeletesVideo() {
        signIn();
        openVideoTab();
        // Two taps toggle the like: the count goes to 1, then back to 0, and the stored praiseList
        // ends empty.
        Screen.tap(onVideo(R.id.img_zang));
        waitFor(() -> "1".equals(((TextView) onVideo(R.id.tv_zang_num)).getText().toString()));
        Screen.tap(onVideo(R.id.img_zang));
        waitFor(() -> "0".equals(((TextView) onVideo(R.id.tv_zang_num)).getText().toString()));
        assertEquals(0, server.db.byId("topic", "topicId", 3).getJSONArray("praiseList").size());

        // For the signed-in owner, deleting removes topic 3 on the server and empties the pager.
        Screen.tap(page(DyVideoFragment.class).getView(), "删除");
        waitFor(() -> server.db.byId("topic", "topicId", 3) == null && videos().isEmpty());
    }

    /** A finger pulling the page down from its top and letting go, far enough to refresh it. */
    private void pullDown(View layout) {
        // The finger starts at the centre, a quarter of the way down. It moves 60 px every 16 ms
        // for ten steps and lifts at 176 ms, 600 px lower. For a layout 1000 px tall, it runs from
        // y=250 to y=850.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 4f;
        long t = SystemClock.uptimeMillis();
        // The events go straight to the refresh layout with metaState 0, so only this view and its
        // children see them.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

    @Test
    public void pullToRefreshShowsAVideoWhoseSizeIsUnknown() {
        // A video whose size the server could not read is listed with an empty size tag.
        synchronized (server.db) {
            // The tags are emptied before the tab opens, so both the first load and the refreshed
            // load read the empty tag.
            server.db.byId("topic", "topicId", 3).put("tags", "");
        }
        openVideoTab();
        pullDown(page(DyVideoFragment.class).getView().findViewById(R.id.refreshlayout));
        Screen.settle();
        // The refresh must still list the one video, rather than dropping it or failing on the
        // empty tag.
        waitFor(() -> videos().size() == 1);
        assertEquals("啡网纹大板切割现场。", ((TextView) videos().get(0)).getText().toString());
    }

    @Test
    public void guestIsSentToLoginToComment() {
        // No signIn here, so the comment popup is opened as a guest.
        openVideoTab();
        Screen.tap(onVideo(R.id.img_pinglun));
        waitFor(() -> topWindow().findViewById(R.id.recycylerview) != null);
        Screen.tap(topWindow(), "写评论");
        waitFor(() -> started(main, LoginActivity.class) != null);
        assertEquals("请先登录系统", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeCheckAnsweredAfterLeavingTheAppOpensNothing() {
        openVideoTab();
        // The inherited helper runs the like tap and lets the login check answer only after the
        // app has left the front. Afterwards, no LoginActivity may have been started from main.
        loginCheckAnsweredAfterLeaving(main, () -> Screen.tap(onVideo(R.id.img_zang)));
        assertNull(started(main, LoginActivity.class));
    }

    @Test
    public void promoVideoOpensItsDetailAndPlayer() {
        openVideoTab();
        // Switches to the promo-video sub-tab, which builds QiyeVideoFragment.
        Screen.tap(main, "宣传片");
        waitFor(() -> page(QiyeVideoFragment.class) != null
                && Screen.text(page(QiyeVideoFragment.class).getView()).contains("雅石石业大板展示"));
        View list = page(QiyeVideoFragment.class).getView();

        Screen.tap(Screen.row(list, "雅石石业大板展示").findViewById(R.id.video_pic));
        // A one-element array lets the lambda keep the started intent for the assertion that
        // follows.
        Intent[] play = new Intent[1];
        waitFor(() -> (play[0] = started(main, VideoPalyActivity.class)) != null);
        // Only the file-name end of videoPath is checked, so the server's host and path prefix can
        // vary.
        assertTrue(play[0].getStringExtra("videoPath").endsWith("v11.mp4"));
        Screen.tap(list, "查看详情");
        VcrDetailsActivity detail = Screen.next(main, VcrDetailsActivity.class);
        // The detail screen's fields fill in later, so the test waits for the title before
        // comparing texts.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_vcr_title)).getText().length() > 0);
        assertEquals("雅石石业大板展示", ((TextView) detail.findViewById(R.id.tv_vcr_title)).getText().toString());
        assertEquals("南安雅石石业有限公司", ((TextView) detail.findViewById(R.id.tv_merchant_nm)).getText().toString());
    }
}
