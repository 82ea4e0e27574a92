package com.stone.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Search everything — hot keywords, a typed keyword's results per category (a market's shop count among them), the local history. */
public class AllHistoryActivityTest extends AppTestBase {

    /** From the start to the search page, its hot keywords in. */
    static AllHistoryActivity open() {
        MainActivity main = Screen.start();
        Screen.tap(main, "找石材就上石材宝");   // the search bar
        AllHistoryActivity a = Screen.next(main, AllHistoryActivity.class);
        Screen.waitShown(a, "水头石材城");
        return a;
    }

    /** Types a keyword into the all-network search and waits for its results. */
    static AllHistoryActivity search(String keyword, String shown) {
        AllHistoryActivity a = open();
        Screen.type(a.getWindow().getDecorView(), "搜索全网", keyword);
        // The touch focused the field; Robolectric's activity keeps its own current-focus record.
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.edittext_all_history));
        Screen.waitShown(a, shown);
        return a;
    }

    @Test
    public void keywordFindsStonesAndIsKeptInHistoryUntilCleared() {
        AllHistoryActivity a = search("大理石", "更多石材");
        assertTrue(Screen.text(a).contains("啡网纹"));
        Screen.tap(a, "更多石材");   // a touch outside the field also keeps the keyword
        HistoryStoneActivity more = Screen.next(a, HistoryStoneActivity.class);
        Screen.waitShown(more, "啡网纹");
        assertTrue(Screen.text(more).startsWith("返回|更多石材|"));

        Screen.tap(a.findViewById(R.id.iv_delete_search));
        assertEquals("大理石|", Screen.text(a.findViewById(R.id.lv_history)));
        Screen.tap(a, "清空历史");
        assertEquals("清空历史记录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.text(a).contains("暂无搜索历史"));
    }

    @Test
    public void keywordFindsMarketsWithTheirShopCount() {
        AllHistoryActivity a = search("水头", "更多市场");
        View market = Screen.row(a, R.id.lv_history_scmarket, "水头石材城");
        assertTrue(Screen.text(market), Screen.text(market).contains("入驻商家：|1|"));   // its one shop, 雅石石材门店
    }

    /** Merchants ranked past the unranked ones still show: a rank beyond the others goes last. */
    @Test
    public void rankedMerchantsAreShown() {
        for (JSONObject m : server.db.table("merchant")) {
            m.put("rankingSort", m.getIntValue("idKey") == 1 ? 99 : 3);
        }
        AllHistoryActivity a = search("石", "更多厂家");
        assertTrue(Screen.text(a).contains("南安雅石石业有限公司"));
    }

    @Test
    public void hotKeywordOpensItsTarget() {
        AllHistoryActivity a = open();
        Screen.tap(a, "雅士白");
        Intent next = Screen.started(a, StoneDescribeActivity.class);
        assertEquals(1, next.getIntExtra("pid", 0));
    }

    @Test
    public void categoryIsPickedAndOnlySpecialCharactersAreRefused() {
        AllHistoryActivity a = open();
        Screen.tap(a, "全网");
        Screen.tap(Screen.topWindow(), "厂家");
        View root = a.getWindow().getDecorView();
        Screen.type(root, "搜索厂家", "@#*");
        AppTestBase.waitFor(() -> "请不要输入特殊字符".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Screen.text(a).startsWith("返回|厂家|"));
    }

    /** A machine type with no sub-types, then its 所有 entry: the machines reload filtered by that type. */
    @Test
    public void machineTypeWithoutSubTypesIsPickedWhole() {
        AllHistoryActivity a = search("水头", "更多厂家");
        Screen.tap(a, "全网");
        Screen.tap(Screen.topWindow(), "机械");
        Screen.settle();
        Screen.waitShown(a, "水头精工石材机械");   // of type 切割机
        Screen.tap(a, "分类");
        Screen.tap(Screen.topWindow(), "磨机");      // a type with no sub-types
        Screen.tap(Screen.topWindow().findViewById(R.id.listView_pop_city), "所有");
        Screen.settle();
        assertTrue(Screen.text(a).contains("磨机"));
        assertFalse(Screen.text(a.findViewById(R.id.recycleview_history)).contains("水头精工石材机械"));
    }

    /** A page of machines that failed to load is asked for again at the list's end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void machinesPageOnAfterAFailedPage() {
        copies("merchant", "idKey", 4, 14);
        AllHistoryActivity a = search("水头", "更多产区");
        Screen.tap(a, "全网");
        Screen.tap(Screen.topWindow(), "机械");
        RecyclerView list = a.findViewById(R.id.recycleview_history);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitFor(() -> rows.getItemCount() == 10);
        nextPageFailsOnce(list, "queryWebAppMerchineList");
        assertEquals(15, rows.getItemCount());
    }
}
