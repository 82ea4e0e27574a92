/*
 * open() reaches the 商圈 tab, finds the QiyeShangquanFragment among the main activity's fragments
 * and keeps its root view in page. Taps and row counts are then scoped to this page, not to the
 * whole screen, where other tabs may show the same words. Both tests must call open() first,
 * because main and page are null until it runs. posts() counts the feed's rows by their row layout
 * id inside the feed's recycler.
 */
package com.stone.shouye;

import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.community.CommunityPublishActivity;
import com.stone.community.TopicDetailsActivity;
import com.stone.history.QiyeShangquanHistoryActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The enterprise business circle, the home tab 商圈: its feed, its category filter and its publish gate. */
public class QiyeShangquanFragmentTest extends AppTestBase {

    private MainActivity main;
    private View page;

    /** From the start to the home tab 商圈, its feed loaded. */
    private void open() {
        main = Screen.homeTab("商圈");
        // If several fragments match, the last one wins; if none is attached, page stays null and
        // posts() fails on it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QiyeShangquanFragment) {
                page = f.getView();
            }
        }
        // Waiting for the first load means that the counts below see the server's feed rather than
        // an empty list.
        waitFor(() -> posts().size() > 0);
    }

    private List<View> posts() {
        return rows(page.findViewById(R.id.recyclerview_webnews), R.id.ll_qiyeshangquan);
    }

    @Test
    public void categoryFilterNarrowsFeedAndPostOpensDetail() {
        open();
        // The unfiltered feed has four posts, and the 石材供应 category cuts it to two.
        assertEquals(4, posts().size());

        Screen.tap(page, "分类");
        // The category picker opens in its own window, so the tap goes to topWindow rather than to
        // page.
        Screen.tap(topWindow(), "石材供应");
        // The feed reloads asynchronously after a category is picked, so the test polls the row
        // count instead of asserting at once.
        waitFor(() -> posts().size() == 2);

        assertEquals("石材供应", ((TextView) page.findViewById(R.id.tv_fenlei)).getText().toString());
        Screen.tap(page, "啡网纹大板切割现场。");
        Intent detail = started(main, TopicDetailsActivity.class);
        // Tapping a post opens its detail with the post id as the string extra topicId.
        assertEquals("3", detail.getStringExtra("topicId"));

        Screen.tap(page, "搜索商圈");
        assertNotNull(started(main, QiyeShangquanHistoryActivity.class));
    }

    @Test
    public void publishAsksGuestToLogInAndLetsMerchantPublish() {
        open();
        Screen.tap(page, "发布");
        // A guest who taps 发布 is sent to the login screen with a toast; the same tap after signIn
        // reaches the publish screen.
        waitFor(() -> started(main, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn();
        Screen.tap(page, "发布");
        waitFor(() -> started(main, CommunityPublishActivity.class) != null);
    }
}
