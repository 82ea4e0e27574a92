package com.stone.activitysAndInnerFragments.baojia;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.menu.LoginActivity;
import com.stone.usercenter.QiyeAddBaojiaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J61: browse the stone price quotes, filter them and open one. */
public class BaojiaListActivityTest extends AppTestBase {

    @Test
    public void openQuoteShowsItsPriceRowsAndOffersToQuote() {
        BaojiaListActivity list = Robolectric.buildActivity(BaojiaListActivity.class).setup().get();
        waitFor(() -> texts(list).contains("中国黑"));
        assertTrue(texts(list).contains("¥280-420"));

        Screen.row(list, R.id.recyclerview_baojia, 2).findViewById(R.id.is_baojia_click).performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        BaojiaDetailActivity detail = Robolectric.buildActivity(BaojiaDetailActivity.class, toDetail).setup().get();
        waitFor(() -> texts(detail).contains("大理石 | 白色 | 产地:希腊"));
        List<String> shown = texts(detail);
        assertTrue(shown.contains("¥280-420"));
        assertTrue(shown.contains("18mm/A级"));
        assertTrue(shown.contains("18mm/B级"));

        Screen.click(detail.findViewById(R.id.tv_add));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        signIn();
        Screen.click(detail.findViewById(R.id.tv_add));
        waitFor(() -> Screen.started(detail, QiyeAddBaojiaActivity.class) != null);
    }

    @Test
    public void thicknessAndProcessingFiltersNarrowTheList() {
        BaojiaListActivity list = Robolectric.buildActivity(BaojiaListActivity.class).setup().get();
        waitFor(() -> texts(list).contains("中国黑"));

        pick(list, R.id.ll_houdu, "18mm");
        waitFor(() -> !texts(list).contains("中国黑"));
        assertTrue(texts(list).contains("雅士白"));
        assertTrue(texts(list).contains("18mm"));

        pick(list, R.id.ll_jiagong, "火烧");
        waitFor(() -> "暂无相关石材报价！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(list).contains("雅士白"));
    }

    /** Taps a filter of the in-list bar and the option with that name in its popup. */
    private static void pick(BaojiaListActivity list, int filter, String option) {
        Screen.click(Screen.row(list, R.id.recyclerview_baojia, 0).findViewById(filter));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = content.findViewById(R.id.diqu_remen_gridview);
        Screen.layout(content);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (option.contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.search_gridview)).getText())) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }
}
