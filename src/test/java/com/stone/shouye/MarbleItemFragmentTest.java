package com.stone.shouye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.QuartzProductActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TodayRecommendActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J08: the stone-category channels of the home tab and their recommended merchants. */
@Config(qualifiers = "w360dp-h4000dp")
public class MarbleItemFragmentTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void openHome() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("panduan", "1")).setup().get();
    }

    /** Taps the home tab of that title; returns the page of that class once it shows the text. */
    private View channel(String tab, Class<? extends Fragment> page, String shows) {
        StoneFragmentTest.find(main.findViewById(R.id.tablelayout), tab).performClick();
        View[] view = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                    frame();
                    return StoneFragmentTest.shown(view[0]).contains(shows);
                }
            }
            return false;
        });
        return view[0];
    }

    @Test
    public void otherChannelsShowTheirMerchantsAndQuartzItsProducts() {
        // The quartz channel links its product list from its certified merchants' block.
        server.db.byId("merchant", "idKey", 5).put("isRz", 1);
        channel("花岗岩", GriateItemFragment.class, "云浮华辉石材厂");
        channel("雕刻", DiaokeFragment.class, "惠安石雕艺术工坊");
        View quartz = channel("人造石", QuartzFragment.class, "佛山晶石石英石");
        quartz.findViewById(R.id.tv_zuixinchanpin).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuartzProductActivity.class.getName(), next.getComponent().getClassName());
        QuartzProductActivity products = Robolectric.buildActivity(QuartzProductActivity.class, next).setup().get();
        View list = products.findViewById(R.id.recyclerview_webnews);
        waitFor(() -> {
            frame();
            return StoneFragmentTest.shown(list).contains("纯白石英石台面");
        });
        assertTrue(StoneFragmentTest.shown(list).contains("佛山晶石石英石"));
    }

    /** Lets the screen draw a frame (layout passes run as on a device). */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The enterprise names a merchant list shows. */
    public static String names(View list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        java.util.List<android.widget.TextView> views = new java.util.ArrayList<>();
        StoneFragmentTest.texts(list, views);
        for (android.widget.TextView t : views) {
            if (t.getId() == R.id.textView_fragment_zhuye_jutishichang_listview_mingcheng) {
                out.add(t.getText().toString());
            }
        }
        return out.toString();
    }
}
