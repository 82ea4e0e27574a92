package com.stone.activitysAndInnerFragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.menu.LoginActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J12: an offer's page shows price, discount and seller; favouriting needs a login and toggles. */
public class TejiaActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    /** Each button ignores a tap within 800 ms of the last one (CommonUtils.isFastDoubleClick). */
    private static void tap(TejiaActivity a, int id) throws InterruptedException {
        Thread.sleep(800);
        a.findViewById(id).performClick();
    }

    @Test
    public void offerPageAndFavouriteToggle() throws InterruptedException {
        TejiaActivity a = Robolectric.buildActivity(TejiaActivity.class, new Intent().putExtra("tejia", 1)).setup().get();
        TextView name = a.findViewById(R.id.tv_pname);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("雅士白大板特价", name.getText().toString());
        assertEquals("¥380", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("≈ 8.4折", ((TextView) a.findViewById(R.id.tv_zhekou)).getText().toString());
        assertEquals("南安雅石石业有限公司", ((TextView) a.findViewById(R.id.enterprise_name)).getText().toString());

        tap(a, R.id.goto_shouchang);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        signIn();
        tap(a, R.id.goto_shouchang);
        waitFor(() -> server.db.table("favorite").size() == 1);
        assertEquals(5, server.db.table("favorite").get(0).getIntValue("istype"));
        assertEquals(1, server.db.table("favorite").get(0).getIntValue("id"));
        tap(a, R.id.goto_shouchang);
        waitFor(() -> server.db.table("favorite").isEmpty());
    }
}
