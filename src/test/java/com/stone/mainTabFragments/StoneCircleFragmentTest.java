/*
 * Exercises the 石材圈 tab of the main screen against the test server's topic table. openFeed starts
 * the app, denies location, opens the tab and waits for its feed, storing the activity and the
 * feed list in fields that every test then uses. popupOf opens a post's praise and comment popup,
 * and topic reads a copy of a stored topic. The tests cover praising, commenting on and sharing a
 * post while signed in, the type, area and local filters, and the login prompts given when signed
 * out.
 */
package com.stone.mainTabFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.community.CommunityPublishActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import cn.sharesdk.framework.ShareSDK;


/** The stone-circle tab — the feed, its type filter, praise, comments and sharing of a post. */
public class StoneCircleFragmentTest extends AppTestBase {

    /**
     * Set by openFeed, which each test must call before using main or feed.
     */
    private MainActivity main;
    private RecyclerView feed;

    /** From the start to the 石材圈 tab, waiting for its feed to show expected. */
    private void openFeed(String expected) {
        main = Screen.start();
        Screen.denyLocation(main);
        Screen.tap(main, "石材圈");
        // The feed view exists only once the tab's page is attached, so it is looked up inside the
        // wait and kept in the field.
        waitFor(() -> (feed = main.findViewById(R.id.recycleview_stone_circle)) != null);    // the tab's page is shown
        waitFor(() -> Screen.text(feed).contains(expected));
        Screen.settle();
    }

    /** Opens the praise/comment popup of the post showing text and returns its window. */
    private View popupOf(String text) {
        Screen.tap(Screen.child(feed, text), "点赞评论");
        // The popup opens as its own window, so the topmost window is returned rather than a view
        // inside the feed.
        return Screen.topWindow();
    }

    private JSONObject topic(int id) {
        synchronized (server.db) {
            // The topic is re-parsed from its JSON text while holding the lock, giving a copy that
            // later server writes cannot change while the test checks it.
            return JSONObject.parseObject(server.db.byId("topic", "topicId", id).toJSONString());
        }
    }

    @Test
    public void praiseCommentAndShareAPost() {
        signIn();
        openFeed("长期求购中国黑荒料");

        Screen.tap(popupOf("长期求购中国黑荒料"), "点赞");
        // Two waits: the stored praise list must reach one entry, and the post's praise grid in
        // the feed must become visible with one entry too.
        waitFor(() -> topic(2).getJSONArray("praiseList").size() == 1);
        waitFor(() -> {
            GridView praised = Screen.child(feed, "长期求购中国黑荒料").findViewById(R.id.grid_zang);
            return praised.isShown() && praised.getAdapter().getCount() == 1;
        });

        Screen.tap(popupOf("长期求购中国黑荒料"), "评论");
        waitFor(() -> Screen.text(Screen.topWindow()).contains("提示:请输入你要评论的内容?"));
        View box = Screen.topWindow();
        Screen.tap(box, "确定");
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        Screen.type(box, "请输入评论内容:", "还有现货吗");
        Screen.tap(box, "确定");
        waitFor(() -> Screen.text(feed).contains("林先生:还有现货吗"));
        assertEquals("还有现货吗", topic(2).getJSONArray("commentList").getJSONObject(0).getString("content"));

        // A post without pictures is shared with the app's fixed share picture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(popupOf("长期求购中国黑荒料"), "分享");
        Screen.tap(Screen.topWindow(), "朋友圈");
        // The share's parameters are awaited, and then its title URL must point at the share page
        // for topic 2.
        waitFor(() -> ShareSDK.getLastShare() != null);
        assertTrue(String.valueOf(ShareSDK.getLastShare().get("titleUrl")).endsWith("queryWebShareHt?topicId=2"));
    }

    @Test
    public void typeTabAndFilterShowOnlyThatType() {
        openFeed("雅士白A级大板到货");
        Screen.tap(main, "石材求购");
        // The supply post vanishing shows the 石材求购 tab reloaded the feed, and the purchase post
        // must remain.
        waitFor(() -> !Screen.text(feed).contains("雅士白A级大板到货"));
        assertTrue(Screen.text(feed).contains("长期求购中国黑荒料"));

        Screen.tap(main, "分类筛选");
        Screen.tap(Screen.topWindow(), "石材供应");
        waitFor(() -> !Screen.text(feed).contains("长期求购中国黑荒料"));
        assertTrue(Screen.text(feed).contains("雅士白A级大板到货"));
        assertEquals("石材供应", ((android.widget.TextView) main.findViewById(R.id.tv_history_fenlei)).getText().toString());
    }

    @Test
    public void areaFilterShowsOnlyThatAreasPosts() {
        openFeed("雅士白A级大板到货");
        Screen.tap(main, "地区筛选");
        Screen.tap(Screen.topWindow(), "广东");
        Screen.settle();
        assertFalse(Screen.text(feed).contains("雅士白A级大板到货"));
        assertTrue(Screen.text(feed).contains("长期求购中国黑荒料"));
        // The area label is the chosen province followed by 地区.
        assertEquals("广东地区", ((android.widget.TextView) main.findViewById(R.id.tv_history_diqu)).getText().toString());
    }

    @Test
    public void localCircleKeepsTheChosenType() {
        openFeed("雅士白A级大板到货");
        Screen.tap(main, "石材求购");
        waitFor(() -> !Screen.text(feed).contains("雅士白A级大板到货"));
        Screen.tap(main, "本地圈");
        // Switching to 本地圈 must keep the 石材求购 filter, so the supply post stays hidden.
        Screen.settle();
        assertTrue(Screen.text(feed).contains("长期求购中国黑荒料"));
        assertFalse(Screen.text(feed).contains("雅士白A级大板到货"));
    }

    @Test
    public void allTypesInTheFilterResetsItsLabel() {
        openFeed("雅士白A级大板到货");
        Screen.tap(main, "分类筛选");
        Screen.tap(Screen.topWindow(), "石材供应");
        waitFor(() -> !Screen.text(feed).contains("长期求购中国黑荒料"));
        Screen.tap(main.findViewById(R.id.tv_history_fenlei));
        Screen.tap(Screen.topWindow(), "全部");
        waitFor(() -> Screen.text(feed).contains("长期求购中国黑荒料"));
        // Choosing 全部 brings back posts of every type and restores the default 分类筛选 label.
        assertEquals("分类筛选", ((android.widget.TextView) main.findViewById(R.id.tv_history_fenlei)).getText().toString());
    }

    @Test
    public void praiseNeedsLogin() {
        openFeed("长期求购中国黑荒料");
        Screen.tap(popupOf("长期求购中国黑荒料"), "点赞");
        waitFor(() -> "请先登录系统".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Screen.started(main, LoginActivity.class));
        // The refused praise never reaches the server, so topic 2 still has no praise.
        assertEquals(0, topic(2).getJSONArray("praiseList").size());
    }

    @Test
    public void praiseCheckAnsweredAfterLeavingTheAppOpensNothing() {
        openFeed("长期求购中国黑荒料");
        // The praise tap runs inside loginCheckAnsweredAfterLeaving, after which no login screen
        // may have been started.
        loginCheckAnsweredAfterLeaving(main, () -> Screen.tap(popupOf("长期求购中国黑荒料"), "点赞"));
        assertNull(Screen.started(main, LoginActivity.class));
    }

    @Test
    public void publishAsksForLoginFirst() {
        openFeed("长期求购中国黑荒料");
        Screen.tap(main, "发布");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = Screen.started(main, LoginActivity.class);

        // Cancelling the login screen must give the not-logged-in toast and open no publish
        // screen.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        waitFor(() -> "您还未登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screen.started(main, CommunityPublishActivity.class));
    }
}
