package com.stone.activitysAndInnerFragments.putongqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.conversion.MyConversitionActivity;
import com.stone.usercenter.UserInfoSetActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J19: the homepage of an ordinary enterprise / market merchant: contents, favourite, message. */
public class LongxingshicaiActivityTest extends AppTestBase {

    @Before
    public void noAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over these screens
    }

    private static <T extends android.app.Activity> T open(Class<T> c, String qiyeID) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("qiyeID", qiyeID);
        T a = Robolectric.buildActivity(c, i).setup().get();
        TextView title = a.findViewById(R.id.tv_rz_title);
        waitFor(() -> title.getText().length() > 0);
        return a;
    }

    /** Taps less than 800 ms apart count as one (CommonUtils.isFastDoubleClick). */
    private static void pause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void enterprisePageShowsContentsAndIsFavouritedAndMessaged() {
        signIn();
        LongxingshicaiActivity page = open(LongxingshicaiActivity.class, "2");
        assertEquals("云浮华辉石材厂", ((TextView) page.findViewById(R.id.tv_rz_title)).getText().toString());
        assertEquals("中国黑、芝麻灰花岗岩", ((TextView) page.findViewById(R.id.tv_zhuying)).getText().toString());
        assertTrue(((GridView) page.findViewById(R.id.grid_product)).getAdapter().getCount() > 0);

        pause();
        page.findViewById(R.id.ll_addfavorites).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.where("favorite", f -> f.getIntValue("id") == 2 && f.getIntValue("istype") == 2).size());
        pause();
        page.findViewById(R.id.ll_addfavorites).performClick();
        waitFor(() -> server.db.table("favorite").isEmpty());

        pause();
        page.findViewById(R.id.ll_chat).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(MyConversitionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2", chat.getStringExtra("qiyeID"));
    }

    @Test
    public void marketMerchantPageListsItsPhonesAndRefusesMessagesToSelf() {
        signIn();
        ShiChangpPuTongQiYe page = open(ShiChangpPuTongQiYe.class, "1");
        assertEquals("雅石石材门店", ((TextView) page.findViewById(R.id.tv_rz_title)).getText().toString());
        ListView phones = page.findViewById(R.id.listView_pt_shouji);
        assertEquals("13800000001", ((TextView) phones.getAdapter().getView(0, null, phones)
                .findViewById(R.id.textView_fragment_rezhengqiye_lianxi_shouji)).getText().toString());
        pause();
        page.findViewById(R.id.ll_chat).performClick();
        assertEquals("不能给自己发消息!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownUserPageOffersProfileEditInsteadOfMessage() {
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserPtPagerActivity.class).putExtra("ptId", "1");
        UserPtPagerActivity page = Robolectric.buildActivity(UserPtPagerActivity.class, i).setup().get();
        TextView company = page.findViewById(R.id.tv_gongsi);
        waitFor(() -> company.getText().length() > 0);
        assertEquals(View.GONE, page.findViewById(R.id.ll_chat).getVisibility());
        page.findViewById(R.id.ll_ziliao).performClick();
        assertEquals(UserInfoSetActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
