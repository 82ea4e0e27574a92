package com.stone.usercenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J44: my orders — the goods and sample tabs, ordering a cart row, cancelling an order. */
public class MyOrderFragmentTest extends AppTestBase {

    private static JSONObject order(int goodsType, int type, String name) {
        JSONObject item = new JSONObject(true).fluentPut("goodsId", 1).fluentPut("itemId", 1).fluentPut("goodsName", name)
                .fluentPut("num", 2).fluentPut("price", "168").fluentPut("smallPic", "g1.jpg").fluentPut("specValue", "{\"类型\":\"水性\"}");
        return server.db.insert("order", "orderId", new JSONObject(true).fluentPut("usrId", 1).fluentPut("merchantId", 1)
                .fluentPut("receiverId", 1).fluentPut("goodsId", 1).fluentPut("goodsType", goodsType).fluentPut("type", type)
                .fluentPut("status", 1).fluentPut("payment", "336.00").fluentPut("shippingCode", "").fluentPut("shippingName", "")
                .fluentPut("addDate", "2024-06-01 10:00:00").fluentPut("orderItem", new JSONArray().fluentAdd(item)));
    }

    /** The first row of the tab listing goodsType, once it has loaded. */
    private static View firstRow(MyOrderActivity orders, int goodsType) {
        Fragment tab = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("goodsType") == goodsType).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerview_webnews);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        View root = orders.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void orderTheCartRowThenCancelIt() {
        signIn();
        JSONObject cart = order(1, 1, "石材防护剂 5L");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        View row = firstRow(orders, 1);
        assertEquals("已在购物车", text(row, R.id.tv_order_status));
        assertEquals("类型:水性", text(row, R.id.tv_spec));

        row.findViewById(R.id.tv_order_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, cart.getIntValue("type"));
        View ordered = firstRow(orders, 1);
        assertEquals("待回复", text(ordered, R.id.tv_order_status));

        ordered.findViewById(R.id.tv_order_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, cart.getIntValue("status"));
        View cancelled = firstRow(orders, 1);
        assertEquals("已取消", text(cancelled, R.id.tv_order_status));
        assertEquals(View.GONE, cancelled.findViewById(R.id.tv_order_click).getVisibility());
    }

    @Test
    public void sampleTabListsOnlySampleOrders() {
        signIn();
        order(1, 2, "石材防护剂 5L");
        order(2, 2, "雅士白 样板");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertEquals("石材防护剂 5L", text(firstRow(orders, 1), R.id.tv_goods_name));
        assertEquals("雅士白 样板", text(firstRow(orders, 2), R.id.tv_goods_name));
    }
}
