package com.stone.shouye;

import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.click;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.community.CommunityPublishActivity;
import com.stone.community.TopicDetailsActivity;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J34: the enterprise business-circle feed, its category filter and its publish gate. */
public class QiyeShangquanFragmentTest extends AppTestBase {

    private FragmentActivity host;

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new QiyeShangquanFragment()).commitNow();
        waitFor(() -> posts().size() > 0);
    }

    private List<View> posts() {
        return rows(host.findViewById(R.id.recyclerview_webnews), R.id.ll_qiyeshangquan);
    }

    @Test
    public void categoryFilterNarrowsFeedAndPostOpensDetail() {
        open();
        assertEquals(4, posts().size());

        click(host.findViewById(R.id.ll_fenlei));
        AdapterView<?> grid = topWindow().findViewById(R.id.diqu_remen_gridview);
        View cell = grid.getAdapter().getView(1, null, (ViewGroup) grid);
        assertEquals("石材供应", ((TextView) cell.findViewById(R.id.search_gridview)).getText().toString());
        grid.performItemClick(cell, 1, 0);
        waitFor(() -> posts().size() == 2);

        assertEquals("石材供应", ((TextView) host.findViewById(R.id.tv_fenlei)).getText().toString());
        posts().get(0).performClick();
        Intent detail = started(host, TopicDetailsActivity.class);
        assertEquals("3", detail.getStringExtra("topicId"));
    }

    @Test
    public void publishAsksGuestToLogInAndLetsMerchantPublish() {
        open();
        host.findViewById(R.id.rl_fabu).performClick();
        waitFor(() -> started(host, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn();
        open();
        click(host.findViewById(R.id.rl_fabu));
        waitFor(() -> started(host, CommunityPublishActivity.class) != null);
    }
}
