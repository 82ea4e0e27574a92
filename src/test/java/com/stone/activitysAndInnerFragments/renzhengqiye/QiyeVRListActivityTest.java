/*
 * Covers the list of an enterprise's videos and panoramas. It is reached once from the certified
 * page's floating icon and otherwise built directly with merId 1. The panorama tab's fragment is
 * found through vrTab(), which its refresh layout and recycler are read from. The other two tests
 * swap the queryAppWebVrVcr server handler to make a reload fail, restore it in finally, and check
 * that the shown rows survive and that a failed next page is requested again.
 */
package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.rzFragments.QiyeVRFragment;
import com.stone.jingzhuang.JingZhuangSanDi;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stoneserver.Store;
import stoneserver.StubServer;

/** An enterprise's own videos and panoramas, opened from its certified page. */
public class QiyeVRListActivityTest extends AppTestBase {

    @Test
    public void enterpriseVideosAndPanoramas() {
        MainActivity main = Screen.homeTab("厂家");
        Screen.waitShown(main, "南安雅石石业有限公司");
        Screen.tap(main, "南安雅石石业有限公司");
        MarblerezhengActivity rz = Screen.next(main, MarblerezhengActivity.class);
        View vr = rz.findViewById(R.id.img_head_xuanfu);
        // The floating icon becomes visible and clickable only after the page's data loads, so
        // both are awaited before the tap.
        waitFor(() -> vr.getVisibility() == View.VISIBLE && vr.hasOnClickListeners());
        Screen.tap(vr);
        QiyeVRListActivity a = Screen.next(rz, QiyeVRListActivity.class);
        Screen.waitShown(a, "宣传片");
        Screen.tap(a, "宣传片");
        // The 宣传片 row starts the player with a server-rooted path to the enterprise's video.
        assertEquals(server.root() + "upload/vr/v11.mp4", Screen.started(a, VideoPalyActivity.class).getStringExtra("videoPath"));

        Screen.tap(a, "全景");
        Screen.waitShown(a, "雅石石业展厅全景");
        Screen.tap(Screen.row(a.getWindow().getDecorView(), "雅石石业展厅全景").findViewById(R.id.img_quanjing_pic));
        assertEquals(server.root() + "web/queryWebVrDetail?id=2", Screen.started(a, JingZhuangSanDi.class).getStringExtra("weburl"));
    }

    /** A reload that the server turns down keeps the panoramas shown, and each still opens. */
    @Test
    public void turnedDownReloadKeepsThePanoramas() {
        QiyeVRListActivity a = Robolectric.buildActivity(QiyeVRListActivity.class,
                new Intent().putExtra("merId", "1")).setup().get();
        Screen.tap(a, "全景");
        Screen.waitShown(a, "雅石石业展厅全景");
        // From here every queryAppWebVrVcr call is answered with a failure; the finally block puts
        // the real handler back even if the refresh throws.
        StubServer.Handler real = server.on("queryAppWebVrVcr", r -> Store.fail("系统繁忙"));
        try {
            Screen.pullToRefresh(vrTab(a).findViewById(R.id.refreshlayout));
            Screen.settle();
        } finally {
            server.on("queryAppWebVrVcr", real);
        }
        // The rows from the first load are still there after the failed reload, and the panorama
        // still opens its viewer with id 2.
        Screen.tap(Screen.row(a.getWindow().getDecorView(), "雅石石业展厅全景").findViewById(R.id.img_quanjing_pic));
        assertEquals(server.root() + "web/queryWebVrDetail?id=2", Screen.started(a, JingZhuangSanDi.class).getStringExtra("weburl"));
    }

    /** A panoramas page that failed to load is asked for again at the list's end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void panoramasPageOnAfterAFailedPage() {
        // More vr records are added, modeled on record 2, so the panoramas no longer fit in one
        // page.
        copies("vr", "id", 2, 12);
        QiyeVRListActivity a = Robolectric.buildActivity(QiyeVRListActivity.class,
                new Intent().putExtra("merId", "1")).setup().get();
        Screen.tap(a, "全景");
        RecyclerView list = vrTab(a).findViewById(R.id.recyclerview);
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        // The first page holds 10 rows, and the test waits for it before scrolling to the end.
        waitFor(() -> rows.getItemCount() == 10);
        nextPageFailsOnce(list, "queryAppWebVrVcr");
        // After the failed page is asked for again, the list holds the first 10 rows plus the 3
        // that remain, 13 in all.
        assertEquals(13, rows.getItemCount());
    }

    /** The panoramas tab's page. */
    private static View vrTab(QiyeVRListActivity a) {
        // The fragment is picked by its type among the activity's fragments; get() throws if no
        // QiyeVRFragment has been added yet.
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof QiyeVRFragment)
                .findFirst().get().getView();
    }
}
