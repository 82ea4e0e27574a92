package com.stone.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.urtils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** J27: the "see more" result screens that the all-search page opens for one category. */
public class HistorySeeMoreTest extends AppTestBase {

    private <T extends Activity> void more(Class<T> screen, String keyword, int listId, String expected, Intent intent) {
        Constans.KeyNm = keyword;
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        View list = a.findViewById(listId);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Screen.text(list).contains(expected);
        });
    }

    @Test
    public void stones() {
        more(HistoryStoneActivity.class, "大理石", R.id.recycleview_history, "啡网纹", new Intent().putExtra("title", "更多石材"));
    }

    @Test
    public void enterprises() {
        more(HistoryEnterpriseActivity.class, "花岗岩", R.id.recycleview_history, "云浮华辉石材厂", new Intent().putExtra("title", "更多厂家"));
    }

    @Test
    public void markets() {
        more(HistoryMarketActivity.class, "水头", R.id.recycleview_history, "水头石材城", new Intent().putExtra("title", "更多市场"));
    }

    @Test
    public void vr() {
        more(HistoryVRActivity.class, "水头", R.id.recycleview_history, "水头石材产区全景", new Intent().putExtra("title", "更多VR"));
    }

    @Test
    public void logistics() {
        more(HistoryWuliuActivity.class, "水头", R.id.recycleview_history, "水头顺达石材物流", new Intent().putExtra("title", "更多物流"));
    }

    @Test
    public void circlePosts() {
        more(StoneCircleHistoryActivity.class, "", R.id.recycleview_stonecircle_history, "中国黑荒料",
                new Intent().putExtra("circleSearch", "荒料"));
    }

    @Test
    public void businessCirclePosts() {
        more(QiyeShangquanHistoryActivity.class, "", R.id.recyclerview_webnews, "中国黑荒料",
                new Intent().putExtra("circleSearch", "荒料"));
    }
}
