package com.stone.mainTabFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.community.CommunityPublishActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** J28: the stone-circle tab — the feed, its type filter, praise and comments on a post. */
public class StoneCircleFragmentTest extends AppTestBase {

    private MainActivity main;
    private RecyclerView feed;

    private void openFeed(String expected) {
        pause();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_stone_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        feed = main.findViewById(R.id.recycleview_stone_circle);
        waitFor(() -> Screen.text(feed).contains(expected));
    }

    /** Opens the praise/comment popup of the post showing text and returns its content view. */
    private View popupOf(String text) {
        View row = Screen.child(feed, text);
        row.findViewById(R.id.iv_zang_pinglun).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop.getContentView();
    }

    /** A user's pause between taps: the app drops a second tap within 800 ms (CommonUtils). */
    static void pause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The last screen of that class that the main screen started (it also opens an ad screen), or null. */
    private Intent started(Class<?> screen) {
        Intent found = null;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    private JSONObject topic(int id) {
        synchronized (server.db) {
            return JSONObject.parseObject(server.db.byId("topic", "topicId", id).toJSONString());
        }
    }

    @Test
    public void praiseAndCommentAPost() {
        signIn();
        openFeed("长期求购中国黑荒料");

        popupOf("长期求购中国黑荒料").findViewById(R.id.tv_ding_save).performClick();
        waitFor(() -> topic(2).getJSONArray("praiseList").size() == 1);
        waitFor(() -> {
            GridView praised = Screen.child(feed, "长期求购中国黑荒料").findViewById(R.id.grid_zang);
            return praised.getVisibility() == View.VISIBLE && praised.getAdapter().getCount() == 1;
        });

        popupOf("长期求购中国黑荒料").findViewById(R.id.tv_replay_save).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_pinglunneirong) != null);
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.btn_pinglun_zhengque).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) box.findViewById(R.id.et_pinglunneirong)).setText("还有现货吗");
        box.findViewById(R.id.btn_pinglun_zhengque).performClick();
        waitFor(() -> Screen.text(feed).contains("林先生:还有现货吗"));
        assertEquals("还有现货吗", topic(2).getJSONArray("commentList").getJSONObject(0).getString("content"));
    }

    @Test
    public void typeTabShowsOnlyThatType() {
        openFeed("雅士白A级大板到货");
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tpicType)).getChildAt(0);
        pause();
        tabs.getChildAt(2).performClick();          // 全部, 石材供应, 石材求购 …
        waitFor(() -> !Screen.text(feed).contains("雅士白A级大板到货"));
        assertTrue(Screen.text(feed).contains("长期求购中国黑荒料"));
    }

    @Test
    public void praiseNeedsLogin() {
        openFeed("长期求购中国黑荒料");
        popupOf("长期求购中国黑荒料").findViewById(R.id.tv_ding_save).performClick();
        waitFor(() -> "请先登录系统".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(started(LoginActivity.class));
        assertEquals(0, topic(2).getJSONArray("praiseList").size());
    }

    @Test
    public void publishAsksForLoginFirst() {
        openFeed("长期求购中国黑荒料");
        pause();
        main.findViewById(R.id.tv_gz).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent login = started(LoginActivity.class);

        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        waitFor(() -> "您还未登录!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(CommunityPublishActivity.class));
    }
}
