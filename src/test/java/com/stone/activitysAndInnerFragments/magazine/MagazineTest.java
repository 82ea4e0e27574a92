package com.stone.activitysAndInnerFragments.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.Tools.mzbanner.MZBannerView;
import com.stone.menu.LoginActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J17: a magazine type tab lists its books; a book opens its pages, enters and follows its merchant. */
public class MagazineTest extends AppTestBase {

    @Test
    public void bookOpensPagesThenEntersAndFollowsItsMerchant() {
        signIn();
        SPrefUtils.setString("links", "{\"name\":\"石材杂志\",\"url\":\"\"}"); // stored by the home feed
        MarbleMagazineActivity list = Robolectric.buildActivity(MarbleMagazineActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.recyclerview_webnews) != null // the tabs come with the type list
                && ((RecyclerView) list.findViewById(R.id.recyclerview_webnews)).getAdapter().getItemCount() > 0);
        RecyclerView grid = list.findViewById(R.id.recyclerview_webnews);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview).performClick();

        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MagazineDetailActivity.class.getName(), open.getComponent().getClassName());
        MagazineDetailActivity detail = Robolectric.buildActivity(MagazineDetailActivity.class, open).setup().get();
        assertEquals("南安雅石石业有限公司", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());

        detail.findViewById(R.id.btn_enter).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals(MarblerezhengActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("qiyeID"));

        detail.findViewById(R.id.goto_guanzhu).performClick();
        waitFor(() -> !server.db.where("attention", a -> a.getIntValue("merchantId") == 1).isEmpty());
        assertTrue(server.db.where("attention", a -> a.getIntValue("merchantId") == 1).size() == 1);
    }

    @Test
    public void followNeedsLoginAndABookWithoutMerchantHasNoShop() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        SPrefUtils.setString("links", "{\"name\":\"石材杂志\",\"url\":\"\"}");
        Intent open = new Intent().putExtra("position", 1).putExtra("booklist",
                "[{\"merchantId\":1,\"merchantNm\":\"A\",\"pic\":\"b1.png\"},{\"merchantId\":0,\"pic\":\"b2.png\"}]");
        MagazineDetailActivity detail = Robolectric.buildActivity(MagazineDetailActivity.class,
                open.setClass(RuntimeEnvironment.getApplication(), MagazineDetailActivity.class)).setup().get();
        detail.findViewById(R.id.btn_enter).performClick();
        assertEquals("暂无企业", ShadowToast.getTextOfLatestToast());

        ((MZBannerView) detail.findViewById(R.id.mzbannerview)).getViewPager().setCurrentItem(0);
        detail.findViewById(R.id.goto_guanzhu).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.db.table("attention").isEmpty());
    }
}
