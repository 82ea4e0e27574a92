/*
 * Drives the signed-in user's order list against the stub server's database. Each test seeds order
 * rows with `order`, opens MyOrderActivity from the user centre, taps buttons and confirmation
 * windows, then checks both the screen text and the seeded rows. The row returned by the insert is
 * read again after the actions, so the server must update that same object in place for the
 * assertions to see the change.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My orders — the goods and sample tabs, ordering a cart row, cancelling an order. */
public class MyOrderFragmentTest extends BackOffice {

    /**
     * Builds one order holding a single item of quantity 2 at price 168, with payment 336.00 (2 ×
     * 168) and status 1. goodsType and type are passed through, so the caller chooses which tab
     * and which state the row lands in.
     */
    private static JSONObject order(int goodsType, int type, String name) {
        JSONObject item = new JSONObject(true).fluentPut("goodsId", 1).fluentPut("itemId", 1).fluentPut("goodsName", name)
                .fluentPut("num", 2).fluentPut("price", "168").fluentPut("smallPic", "g1.jpg").fluentPut("specValue", "{\"类型\":\"水性\"}");
        return server.db.insert("order", "orderId", new JSONObject(true).fluentPut("usrId", 1).fluentPut("merchantId", 1)
                .fluentPut("receiverId", 1).fluentPut("goodsId", 1).fluentPut("goodsType", goodsType).fluentPut("type", type)
                .fluentPut("status", 1).fluentPut("payment", "336.00").fluentPut("shippingCode", "").fluentPut("shippingName", "")
                .fluentPut("addDate", "2024-06-01 10:00:00").fluentPut("orderItem", new JSONArray().fluentAdd(item)));
    }

    @Test
    public void orderTheCartRowThenCancelIt() {
        signIn();
        // type 1 makes the row show as 已在购物车; ordering it must turn type into 2.
        JSONObject cart = order(1, 1, "石材防护剂 5L");
        MyOrderActivity orders = fromUserCentre("我的订单", MyOrderActivity.class);
        waitShown(orders, "已在购物车");
        assertTrue(text(orders).contains("类型:水性"));

        tap(orders, "立即下单");
        tap(topWindow(), "确定");
        waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The seeded object itself is read, so this passes only if the server changed type from 1
        // to 2 on that same row.
        assertEquals(2, cart.getIntValue("type"));
        waitFor(() -> !text(orders).contains("已在购物车")); // the row's old look fades out
        assertTrue(text(orders).contains("待回复"));

        tap(orders, "取消订单");
        tap(topWindow(), "确定");
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling moves status from 1 to 6 on the same row.
        assertEquals(6, cart.getIntValue("status"));
        waitFor(() -> !text(orders).contains("取消订单"));
        assertTrue(text(orders).contains("已取消"));
    }

    @Test
    public void sampleTabListsOnlySampleOrders() {
        signIn();
        // Both orders have type 2 and differ only in goodsType, 1 here and 2 below; only the
        // goodsType 2 row is expected on the sample tab.
        order(1, 2, "石材防护剂 5L");
        order(2, 2, "雅士白 样板");
        MyOrderActivity orders = fromUserCentre("我的订单", MyOrderActivity.class);
        waitShown(orders, "石材防护剂 5L");
        tap(orders, "样品订单");
        // Waiting for the goods row to go first makes sure the check below sees the new tab, not
        // the old list, which also held a row.
        waitFor(() -> !text(orders).contains("石材防护剂 5L")); // the page turns
        waitShown(orders, "雅士白 样板");
    }
}
