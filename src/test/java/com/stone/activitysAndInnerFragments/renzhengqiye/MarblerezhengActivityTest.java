package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.activitysAndInnerFragments.EnterpriseProductDetailActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J15: a certified enterprise's page (template 1): header, product tab, stores. */
public class MarblerezhengActivityTest extends AppTestBase {

    @Before
    public void noStartAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis());
    }

    private static void waitShown(View root, String text) {
        waitFor(() -> Screen.find(root, text) != null);
    }

    @Test
    public void pageWithProductsAndStores() {
        MarblerezhengActivity a = Robolectric.buildActivity(MarblerezhengActivity.class,
                new Intent().putExtra("qiyeID", "1")).setup().get();
        View root = a.getWindow().getDecorView();
        waitShown(root, "雅士白大板");
        assertEquals("南安雅石石业有限公司", ((TextView) a.findViewById(R.id.tv_rz_title)).getText().toString());
        Screen.row(root, "雅士白大板").findViewById(R.id.imageview_fragment_qiye_longxing_qiyechangpin_gridview).performClick();
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(EnterpriseProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("productdetail"));

        Screen.click(root, "新闻");
        waitShown(root, "雅石石业新展厅开放");

        a.findViewById(R.id.rl_market).performClick();
        Intent stores = shadowOf(a).getNextStartedActivity();
        assertEquals(QiYeMenDianActivity.class.getName(), stores.getComponent().getClassName());
        QiYeMenDianActivity list = Robolectric.buildActivity(QiYeMenDianActivity.class, stores).setup().get();
        View page = list.getWindow().getDecorView();
        waitShown(page, "雅石石材门店");
        Screen.click(page, "雅石石材门店");
        assertEquals(ShiChangQiYe.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each button ignores a tap within 800 ms of the last one (CommonUtils.isFastDoubleClick). */
    private static void tap(View v) throws InterruptedException {
        Thread.sleep(800);
        v.performClick();
    }

    @Test
    public void ownerCannotMessageItselfAndCallsFromTheNumberList() throws InterruptedException {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MarblerezhengActivity a = Robolectric.buildActivity(MarblerezhengActivity.class,
                new Intent().putExtra("qiyeID", "1")).setup().get();
        TextView tel = a.findViewById(R.id.tv_dianhua);
        waitFor(() -> tel.getText().toString().equals("13800000001"));
        tap(a.findViewById(R.id.ll_chat));
        assertEquals("不能给自己发消息!", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.rl_address));
        assertNotNull(Screen.find(Screen.topWindow(), "福建省南安市水头镇石材城"));

        tap(a.findViewById(R.id.rl_tel));
        waitFor(() -> Screen.find(Screen.topWindow(), "0595-86900001") != null);
        Screen.click(Screen.topWindow(), "13800000001");
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getData().toString());
        waitFor(() -> !server.db.table("smsNotice").isEmpty());  // the called mobile gets a reminder
        assertEquals("13800000001", server.db.table("smsNotice").get(0).getString("stel"));
    }
}
