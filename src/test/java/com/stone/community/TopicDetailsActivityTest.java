/*
 * Tests TopicDetailsActivity, reached by tapping a post title on the home feed. Results are
 * checked against toasts and the server's stored row for topicId 2. home waits for the title to
 * appear, and open taps it and keeps the detail screen in field a for the test. Tests that skip
 * signIn cover the guest path.
 */
package com.stone.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.sharesdk.framework.ShareSDK;

/** A post's detail — like toggle, comment, share, and the deleted-post and login cases. */
public class TopicDetailsActivityTest extends AppTestBase {

    /**
     * Set by open; deletedPostSaysSo calls home alone and never sets it.
     */
    private TopicDetailsActivity a;

    /** From the start: the home feed, its 求购 list showing title. */
    private static MainActivity home(String title) {
        MainActivity main = Screen.start();
        waitFor(() -> Screen.text(main).contains(title));
        Screen.settle();
        return main;
    }

    /** The post titled title tapped on the home feed, its detail showing expected. */
    private void open(String title, String expected) {
        MainActivity main = home(title);
        Screen.tap(main, title);
        a = Screen.next(main, TopicDetailsActivity.class);
        waitFor(() -> Screen.text(a).contains(expected));
        Screen.settle();
    }

    /**
     * Reads the server-side like list under the db lock, so the like tests check stored state as
     * well as the screen.
     */
    private static int praises(int topicId) {
        synchronized (server.db) {
            return server.db.byId("topic", "topicId", topicId).getJSONArray("praiseList").size();
        }
    }

    @Test
    public void likeToggleAndComment() {
        signIn();
        open("求购中国黑荒料", "长期求购中国黑荒料");
        TextView likers = a.findViewById(R.id.tv_zang_num);

        Screen.tap(a, "点赞");
        // The first tap adds the signed-in member's like: one stored praise, and the likers line
        // shows that member's name.
        waitFor(() -> praises(2) == 1 && "林先生".equals(likers.getText().toString()) && likers.isShown());
        Screen.tap(a, "点赞");
        // The second tap removes the like; with no likes left the likers line is hidden.
        waitFor(() -> praises(2) == 0 && !likers.isShown());

        Screen.tap(a, "评论");
        waitFor(() -> Screen.text(Screen.topWindow()).contains("提示:请输入你要评论的内容?"));
        View box = Screen.topWindow();
        // An empty comment is refused before any request is sent.
        Screen.tap(box, "确定");
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog's field is found by its hint text.
        Screen.type(box, "请输入评论内容:", "明天来看板");
        Screen.tap(box, "确定");
        // The new comment is shown on the detail as name:content.
        waitFor(() -> Screen.text(a).contains("林先生:明天来看板"));
        synchronized (server.db) {
            assertEquals("明天来看板", server.db.byId("topic", "topicId", 2).getJSONArray("commentList")
                    .getJSONObject(0).getString("content"));
        }
    }

    @Test
    public void deletedPostSaysSo() {
        MainActivity main = home("求购中国黑荒料");
        synchronized (server.db) {
            // Removing the row after the feed has shown it makes the detail screen's own fetch
            // find nothing.
            server.db.table("topic").remove(server.db.byId("topic", "topicId", 2));   // deleted since the list showed it
        }
        Screen.tap(main, "求购中国黑荒料");
        Screen.next(main, TopicDetailsActivity.class);
        waitFor(() -> "该话题不存在或已被删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void likeNeedsLogin() {
        open("求购中国黑荒料", "长期求购中国黑荒料");
        Screen.tap(a, "点赞");
        waitFor(() -> "请先登录系统".equals(ShadowToast.getTextOfLatestToast()));
        // Screen.started yields the Intent for LoginActivity; no like was stored for the guest.
        assertNotNull(Screen.started(a, LoginActivity.class));
        assertEquals(0, praises(2));
    }

    @Test
    public void shareSendsThePostLink() {
        // With storage already granted, the share tap goes straight to the share menu.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("求购中国黑荒料", "长期求购中国黑荒料");
        Screen.tap(a, "分享");
        Screen.tap(Screen.topWindow(), "微信好友");
        waitFor(() -> ShareSDK.getLastShare() != null);
        HashMap<String, Object> share = ShareSDK.getLastShare();
        // The shared link ends with this post's id as its query.
        assertTrue(String.valueOf(share.get("titleUrl")).endsWith("queryWebShareHt?topicId=2"));
        assertEquals("【求购中国黑荒料】林先生", share.get("title"));
    }

    @Test
    public void shareOnceStorageIsGranted() {
        open("求购中国黑荒料", "长期求购中国黑荒料");
        Screen.tap(a, "分享");
        // Without the grant, the share tap first asks for storage access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric does not answer permission requests, so the grant is set on the application
        // and the callback is called by hand with request code 3.
        a.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Screen.tap(Screen.topWindow(), "微信好友");
        waitFor(() -> ShareSDK.getLastShare() != null);
        assertTrue(String.valueOf(ShareSDK.getLastShare().get("titleUrl")).endsWith("queryWebShareHt?topicId=2"));
    }
}
