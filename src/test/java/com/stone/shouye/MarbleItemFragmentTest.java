package com.stone.shouye;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.QuartzProductActivity;

import org.junit.Test;

import java.time.Duration;

/** J08: the stone-category channels of the home tab show their merchants; the quartz channel opens its products. */
public class MarbleItemFragmentTest extends AppTestBase {

    @Test
    public void channelsShowTheirMerchantsAndQuartzItsProducts() {
        // The quartz channel shows its product entry with its certified merchants' block.
        server.db.byId("merchant", "idKey", 5).put("isRz", 1);
        MainActivity main = Screen.start();
        channel(main, "花岗岩", "云浮华辉石材厂");
        channel(main, "雕刻", "惠安石雕艺术工坊");
        channel(main, "人造石", "佛山晶石石英石");
        Screen.tap(main, "最新产品");
        QuartzProductActivity products = Screen.next(main, QuartzProductActivity.class);
        Screen.waitShown(products, "纯白石英石台面");
        assertTrue(Screen.text(products).contains("佛山晶石石英石"));
    }

    /**
     * Taps the home tab of that title and waits for its page to show the text. A person's next tap
     * comes after the tab strip and the pages have scrolled to rest (a scrolling view takes a touch as a drag).
     */
    static void channel(MainActivity main, String tab, String shows) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.tap(main, tab);
        Screen.waitShown(main, shows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
