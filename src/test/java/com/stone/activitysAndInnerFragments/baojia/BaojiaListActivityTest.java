/*
 * Robolectric tests for the stone price quote list, reached from the 发现 tab's 报价 entry. quotes()
 * opens the list and waits until 中国黑 is shown. One test opens the 雅士白 quote, checks its price rows
 * and gates 添加石材报价 on sign-in, while the others narrow the list with the 花岗岩 type tab and with the
 * thickness and processing popups.
 */
package com.stone.activitysAndInnerFragments.baojia;

import static com.scb.scb126.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;
import com.stone.usercenter.QiyeAddBaojiaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** From the shop's 报价 entry, browse the stone price quotes, filter them by type tab and options and open one. */
public class BaojiaListActivityTest extends AppTestBase {

    private static BaojiaListActivity quotes() {
        MainActivity main = Screen.start();
        Screen.tap(main, "发现");
        Screen.waitShown(main, "报价");
        Screen.tap(main, "报价");
        BaojiaListActivity list = Screen.next(main, BaojiaListActivity.class);
        Screen.waitShown(list, "中国黑");
        return list;
    }

    @Test
    public void openQuoteShowsItsPriceRowsAndOffersToQuote() {
        BaojiaListActivity list = quotes();
        // The list row shows the quote's price range.
        assertTrue(text(list).contains("¥280-420"));

        Screen.tap(list, "雅士白");
        BaojiaDetailActivity detail = Screen.next(list, BaojiaDetailActivity.class);
        // The detail page has loaded once its type, colour and origin line is shown.
        Screen.waitShown(detail, "大理石 | 白色 | 产地:希腊");
        assertTrue(text(detail).contains("¥280-420"));
        assertTrue(text(detail).contains("18mm/A级"));
        assertTrue(text(detail).contains("18mm/B级"));

        Screen.tap(detail, "添加石材报价");
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // Signed out, the add button starts the login screen.
        assertEquals(LoginActivity.class.getName(), Screen.started(detail).getComponent().getClassName());

        signIn();
        Screen.tap(detail, "添加石材报价");
        // Signed in, the same button opens the add-quote screen.
        waitFor(() -> Screen.started(detail, QiyeAddBaojiaActivity.class) != null);
    }

    @Test
    public void typeTabShowsOnlyThatType() {
        BaojiaListActivity list = quotes();
        Screen.tap(list, "花岗岩");
        // The type tab drops 雅士白 but keeps 中国黑.
        waitFor(() -> !text(list).contains("雅士白"));
        assertTrue(text(list).contains("中国黑"));
    }

    @Test
    public void thicknessAndProcessingFiltersNarrowTheList() {
        BaojiaListActivity list = quotes();
        Screen.tap(list, "厚度");
        // Each option list opens as a popup, the topmost window.
        Screen.tap(Screen.topWindow(), "18mm");
        waitFor(() -> !text(list).contains("中国黑"));
        assertTrue(text(list).contains("雅士白"));

        Screen.tap(list, "加工");
        Screen.tap(Screen.topWindow(), "火烧");
        // The processing option adds to the 18mm filter, and with no quote matching both, the list
        // empties and shows this toast.
        waitFor(() -> "暂无相关石材报价！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(text(list).contains("雅士白"));
    }
}
