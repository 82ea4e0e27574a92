package com.stone.activitysAndInnerFragments.shouyetuijian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: the offers of a channel's recommendation slot (marble channel: mposition 5); without a slot, all offers. */
public class MarbleTejiaActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    @Test
    public void marbleSlotOffersOpenAnOffer() {
        MarbleTejiaActivity a = Robolectric.buildActivity(MarbleTejiaActivity.class,
                new Intent().putExtra("mposition", 5)).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Screen.find(root, "雅士白大板特价") != null);
        assertNull(Screen.find(root, "中国黑荒料清仓"));
        Screen.click(root, "雅士白大板特价");
        Intent offer = shadowOf(a).getNextStartedActivity();
        assertEquals(TejiaActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(1, offer.getIntExtra("tejia", 0));
    }

    @Test
    public void withoutSlotListsAllOffers() {
        MarbleTejiaActivity a = Robolectric.buildActivity(MarbleTejiaActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(() -> Screen.find(root, "雅士白大板特价") != null);
        assertNotNull(Screen.find(root, "中国黑荒料清仓"));
    }
}
