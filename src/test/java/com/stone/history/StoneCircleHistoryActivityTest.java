/*
 * Signs in, searches 荒料 from the all-search page, opens the stone-circle results and comments on a
 * found post. An empty comment is refused with a toast. A typed one appears under the post and is
 * stored on the test server as the first comment of topic 2.
 */
package com.stone.history;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The stone-circle search results — commenting on a found post. */
public class StoneCircleHistoryActivityTest extends AppTestBase {

    @Test
    public void commentOnAFoundPost() {
        signIn();
        AllHistoryActivity all = AllHistoryActivityTest.search("荒料", "更多商圈(供求)");
        Screen.tap(all, "更多商圈(供求)");
        StoneCircleHistoryActivity a = Screen.next(all, StoneCircleHistoryActivity.class);
        ViewGroup list = a.findViewById(R.id.recycleview_stonecircle_history);
        waitFor(() -> Screen.text(list).contains("长期求购中国黑荒料"));

        Screen.tap(Screen.child(list, "长期求购中国黑荒料"), "点赞评论");
        Screen.tap(Screen.topWindow(), "评论");
        // The comment box is a dialog, so the test waits until one is showing before taking its
        // view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View box = Screen.dialog();
        Screen.tap(box, "确定");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        Screen.type(box, "请输入评论内容:", "量多少");
        Screen.tap(box, "确定");
        waitFor(() -> Screen.text(list).contains("林先生:量多少"));
        // Reading under server.db's lock keeps this check from overlapping any other thread that
        // synchronizes on the same object.
        synchronized (server.db) {
            assertEquals("量多少", server.db.byId("topic", "topicId", 2).getJSONArray("commentList")
                    .getJSONObject(0).getString("content"));
        }
    }
}
