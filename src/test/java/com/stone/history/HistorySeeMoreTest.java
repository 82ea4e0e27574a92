package com.stone.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The "see more" result screens that the all-search page opens for one category. */
public class HistorySeeMoreTest extends AppTestBase {

    private static void more(AllHistoryActivity a, String label, Class<? extends Activity> screen, String expected) {
        Screen.tap(a, label);
        Activity list = Screen.next(a, screen);
        Screen.waitShown(list, expected);
        assertTrue(Screen.text(list).contains(label));   // the list is titled after the link
    }

    @Test
    public void eachCategoryOpensItsOwnList() {
        AllHistoryActivity a = AllHistoryActivityTest.search("水头", "更多物流");
        more(a, "更多产区", HistoryChanquActivity.class, "水头石材产区");
        more(a, "更多厂家", HistoryEnterpriseActivity.class, "水头精工石材机械");
        more(a, "更多VR", HistoryVRActivity.class, "水头石材产区全景");
        more(a, "更多市场", HistoryMarketActivity.class, "水头石材城");
        more(a, "更多物流", HistoryWuliuActivity.class, "水头顺达石材物流");
    }

    /** A VR results page that failed to load is asked for again at the list's end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void vrResultsPageOnAfterAFailedPage() {
        copies("vr", "id", 2, 10);
        AllHistoryActivity a = AllHistoryActivityTest.search("水头", "更多产区");
        Screen.tap(a, "更多VR");
        RecyclerView list = Screen.next(a, HistoryVRActivity.class).findViewById(R.id.recycleview_history);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        waitFor(() -> rows.getItemCount() == 10);
        nextPageFailsOnce(list, "queryWebVrSearchAll");
        assertEquals(15, rows.getItemCount());
    }

    /** In merchant mode a rank past the unranked merchants goes last, and the other ranks still apply. */
    @Test
    public void merchantRanksApplyWhenOneIsPastTheOthers() {
        JSONObject third = server.db.table("scmarket").get(1).clone();
        third.put("marketId", 3);
        third.put("marketNm", "新华石材门店");
        server.db.table("scmarket").add(third);
        for (JSONObject m : server.db.table("scmarket")) {
            int id = m.getIntValue("marketId");
            m.put("rankingSort", id == 1 ? 3 : id == 2 ? 99 : 1);
        }
        AllHistoryActivity a = AllHistoryActivityTest.search("石", "更多市场");
        Screen.tap(a, "更多市场");
        HistoryMarketActivity list = Screen.next(a, HistoryMarketActivity.class);
        Screen.waitShown(list, "水头石材城");
        Screen.tap(list, "所有市场");
        Screen.tap(Screen.topWindow(), "所有商家");
        Screen.waitShown(list, "新华石材门店");
        assertTrue(Screen.text(Screen.row(list, R.id.recycleview_history, 0)).contains("新华石材门店"));
    }

    /** The home tab 商圈's search bar opens the business-circle search. */
    @Test
    public void businessCirclePosts() {
        QiyeShangquanHistoryActivity a = businessCircleSearch();
        assertTrue(a.findViewById(R.id.ll_datalist).isShown());
    }

    /** Picking the all-topics entry of the category popup puts the bar's default label back. */
    @Test
    public void allTopicsEntryRestoresTheCategoryLabel() {
        QiyeShangquanHistoryActivity a = businessCircleSearch();
        Screen.tap(a, "分类");
        Screen.tap(Screen.topWindow(), "全部话题");
        assertEquals("分类", ((TextView) a.findViewById(R.id.tv_fenlei)).getText().toString());
    }

    private static QiyeShangquanHistoryActivity businessCircleSearch() {
        MainActivity main = Screen.homeTab("商圈");
        Screen.tap(main, "搜索商圈");
        QiyeShangquanHistoryActivity a = Screen.next(main, QiyeShangquanHistoryActivity.class);
        Screen.type(a, "搜索商圈", "荒料");
        Screen.waitShown(a, "中国黑荒料");
        return a;
    }
}
