package com.stone.activitysAndInnerFragments.shouyetuijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.ShiChangQiYe;

import org.junit.Test;

/** The marble channel's 今日特价 lists the offers of its recommendation slot (mposition 5) and opens one. */
public class MarbleTejiaActivityTest extends AppTestBase {

    /** From the start: the home tab 大理石, then its 今日特价, the offers loaded. */
    private static MarbleTejiaActivity offers() {
        MainActivity main = Screen.homeTab("大理石");
        Screen.waitShown(main, "今日特价");
        Screen.tap(main, "今日特价");
        MarbleTejiaActivity offers = Screen.next(main, MarbleTejiaActivity.class);
        Screen.waitShown(offers, "雅士白大板特价");
        return offers;
    }

    @Test
    public void marbleSlotOffersOpenAnOffer() {
        MarbleTejiaActivity offers = offers();
        assertFalse(Screen.text(offers).contains("中国黑荒料清仓"));
        Screen.tap(offers, "雅士白大板特价");
        assertEquals(1, Screen.started(offers, TejiaActivity.class).getIntExtra("tejia", 0));
    }

    @Test
    public void marketAdOpensItsMarket() {
        MarbleTejiaActivity offers = offers();
        // The offers' banner holds the seed's one ad of a market (水头石材城招商, market 1).
        Screen.tap(offers.findViewById(R.id.top_banner));
        assertEquals("1", Screen.started(offers, ShiChangQiYe.class).getStringExtra("qiyeID"));
    }
}
