/*
 * Walks the direct-sale shop from the bottom tab 发现. shop() waits for its home page, and goods()
 * goes through the 石材养护 category list to the detail of 石材防护剂 5L. The tests place an order from the
 * detail's order popup, check that its checks run in order with no order stored, and check the
 * list's price-range filter.
 */
package com.stone.activitysAndInnerFragments.zhiying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.usercenter.MyOrderActivity;
import com.stone.usercenter.UserReceiverActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The direct-sale shop (bottom tab 发现) — category → list → detail → an unpaid order. */
public class ZhiYingDetailActivityTest extends AppTestBase {

    /** The shop's home page, loaded. */
    private static MainActivity shop() {
        MainActivity main = Screen.start();
        Screen.tap(main, "发现");
        Screen.waitShown(main, "石材养护");
        return main;
    }

    /** From the shop's 石材养护 category to the detail of 石材防护剂 5L. */
    private static ZhiYingDetailActivity goods() {
        MainActivity main = shop();
        Screen.tap(main, "石材养护");
        ZhiYingListActivity list = Screen.next(main, ZhiYingListActivity.class);
        Screen.waitShown(list, "石材防护剂 5L");
        Screen.tap(list, "石材防护剂 5L");
        ZhiYingDetailActivity detail = Screen.next(list, ZhiYingDetailActivity.class);
        Screen.waitShown(detail, "石材防护剂 5L");
        return detail;
    }

    @Test
    public void categoryListDetailThenOrderTheChosenSpec() {
        signIn();
        // new JSONObject(true) keeps the fields in insertion order. As user 1's default address
        // (isDefault 1), this row fills the popup's address line as city-area-address, with the
        // province left out.
        server.db.insert("receiver", "id", new JSONObject(true).fluentPut("usrId", 1).fluentPut("receiverName", "林先生")
                .fluentPut("receiverMobile", "13800000001").fluentPut("receiverProvince", "福建").fluentPut("receiverCity", "泉州市")
                .fluentPut("receiverArea", "南安市").fluentPut("receiverAddress", "水头镇石材城1号").fluentPut("isDefault", 1));
        ZhiYingDetailActivity detail = goods();
        Screen.tap(detail, "下单");
        View pop = Screen.topWindow();
        assertTrue(Screen.text(pop).contains("收货地址|泉州市-南安市-水头镇石材城1号|"));
        Screen.tap(pop, "油性");
        // Picking the spec 油性 sets the unit price shown to 188 per barrel.
        assertTrue(Screen.text(pop).contains("价格：¥188/桶"));
        Screen.type(pop, "数量", "2");
        Screen.tap(pop, "立即购买");
        waitFor(() -> Screen.text(Screen.topWindow()).contains("下单成功，是否跳转订单页？"));
        JSONObject order = server.db.table("order").get(server.db.table("order").size() - 1);
        assertEquals(1, order.getIntValue("status"));
        // The payment is the unit price times the quantity, 188 × 2 = 376, written with two
        // decimals. Status 1 is what the stub stores for this new order.
        assertEquals("376.00", order.getString("payment"));
        // The first order item carries itemId 2, the id of the 油性 spec chosen above.
        assertEquals(2, order.getJSONArray("orderItem").getJSONObject(0).getIntValue("itemId"));
        Screen.tap(Screen.dialog(), "确定");
        assertEquals(MyOrderActivity.class.getName(), Screen.started(detail).getComponent().getClassName());
    }

    @Test
    public void orderNeedsSpecQuantityAndAddress() {
        signIn();
        ZhiYingDetailActivity detail = goods();
        Screen.tap(detail, "下单");
        View pop = Screen.topWindow();
        assertTrue(Screen.text(pop).contains("暂无收货地址，请添加或选择"));
        // The checks run in a fixed order: spec, then quantity, then address. Each step below
        // supplies one missing piece and brings up the next message.
        Screen.tap(pop, "立即购买");
        waitFor(() -> "有未选择的参数".equals(ShadowToast.getTextOfLatestToast()));

        Screen.tap(pop, "水性");
        Screen.tap(pop, "立即购买");
        waitFor(() -> "请输入正确的数量".equals(ShadowToast.getTextOfLatestToast()));

        Screen.type(pop, "数量", "1");
        Screen.tap(pop, "立即购买");
        waitFor(() -> "暂无收货地址，请添加或选择".equals(ShadowToast.getTextOfLatestToast()));
        Screen.tap(pop, "收货地址");
        // The address row opens the receiver screen for a result, marked with the extra zhiying
        // set to zhiying. No order is stored along the way.
        assertEquals("zhiying", shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra("zhiying"));
        assertEquals(0, server.db.table("order").size());
    }

    @Test
    public void listPriceRangeFiltersAndRejectsNegatives() {
        MainActivity main = shop();
        Screen.tap(main, "全部商品");
        ZhiYingListActivity list = Screen.next(main, ZhiYingListActivity.class);
        Screen.waitShown(list, "金刚石锯片 350mm");

        Screen.tap(list, "价格");
        // A negative lowest price is refused with a toast. The next range, 100 to 200, keeps 石材防护剂
        // 5L and drops the saw blade.
        Screen.type(Screen.topWindow(), "最低价", "-5");
        Screen.type(Screen.topWindow(), "最高价", "100");
        Screen.tap(Screen.topWindow(), "确认");
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());

        Screen.tap(list, "价格");
        Screen.type(Screen.topWindow(), "最低价", "100");
        Screen.type(Screen.topWindow(), "最高价", "200");
        Screen.tap(Screen.topWindow(), "确认");
        waitFor(() -> !Screen.text(list).contains("金刚石锯片 350mm"));
        assertTrue(Screen.text(list).contains("石材防护剂 5L"));
    }
}
