/*
 * Drives the receiving-address screens end to end against the test server's tables. The first test
 * reaches the address list from an order and adds an address there, then picks it as the order's
 * address. The second test seeds one address, opens it from the account settings, edits it and
 * deletes it with a long press. Every step waits for its screen or dialog before tapping, and each
 * test checks both the screen and the server's "receiver" rows.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.zhiying.ZhiYingDetailActivity;
import com.stone.activitysAndInnerFragments.zhiying.ZhiYingListActivity;
import com.stone.menu.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Receiving addresses — add, pick for an order, edit, delete. */
public class UserReceiverActivityTest extends BackOffice {

    /** Touches the first entry of the list dialog just shown (province, city, area). */
    private static void chooseFirst() {
        // The region picker opens one list dialog per level. getChildAt(0) stays null until the
        // list has been laid out, which is why layout() runs before the tap.
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        layout(list.getListView());
        tap(list.getListView().getChildAt(0));
        // A different latest dialog means the next level opened, and a closed dialog means the
        // last level was picked. Waiting for either keeps the next chooseFirst() from tapping the
        // same dialog again.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != list || !list.isShowing());
    }

    @Test
    public void addANewAddressThenPickItForTheOrder() {
        signIn();
        // From the start: 发现 → 石材养护 → 石材防护剂 5L → 下单, then the order's 收货地址.
        MainActivity main = start();
        tap(main, "发现");
        waitShown(main, "石材养护");
        tap(main, "石材养护");
        ZhiYingListActivity goods = next(main, ZhiYingListActivity.class);
        waitShown(goods, "石材防护剂 5L");
        tap(goods, "石材防护剂 5L");
        ZhiYingDetailActivity detail = next(goods, ZhiYingDetailActivity.class);
        waitShown(detail, "石材防护剂 5L");
        tap(detail, "下单");
        tap(topWindow(), "收货地址");
        UserReceiverActivity list = next(detail, UserReceiverActivity.class);
        waitShown(list, "添加新地址");
        tap(list, "添加新地址");
        UserReceiverAddActivity add = next(list, UserReceiverAddActivity.class);
        type(add, "收货人", "林先生");
        type(add, "手机号码", "13800000001");
        type(add, "详细地址", "水头镇石材城1号");
        tap(add, "保存");
        // Saving with name, phone and address filled but no region is refused with this toast, so
        // no row is written yet.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        // The region is picked in three dialogs (province, city, area), one chooseFirst() for
        // each.
        tap(add, "所在地区");
        chooseFirst();
        chooseFirst();
        chooseFirst();
        // The area field joins the three picks with "-", as in "福建-泉州市-南安市" checked below. So
        // index 1 is the city and can be compared with the saved row.
        String[] area = ((TextView) add.findViewById(R.id.tv_receiver_area)).getText().toString().split("-");
        tap(add, "保存");
        waitFor(add::isFinishing);
        // This takes the first receiver row with usrId 1, which is taken to be the row just saved.
        JSONObject saved = server.db.where("receiver", r -> r.getIntValue("usrId") == 1).get(0);
        assertEquals(area[1], saved.getString("receiverCity"));

        back(list, add);
        waitShown(list, "水头镇石材城1号");
        tap(list, "林先生");
        // In pick mode, tapping a row finishes the list with result code 1 and the address as JSON
        // in the "receiver" extra.
        assertEquals(1, shadowOf(list).getResultCode());
        JSONObject picked = JSON.parseObject(shadowOf(list).getResultIntent().getStringExtra("receiver"));
        assertEquals(saved.getIntValue("id"), picked.getIntValue("id"));
        assertEquals("水头镇石材城1号", picked.getString("receiverAddress"));
    }

    @Test
    public void editThenDeleteByLongPress() {
        signIn();
        // The edit is checked later by reading mine itself, so the test counts on insert returning
        // the very row the table holds.
        JSONObject mine = server.db.insert("receiver", "id", new JSONObject(true).fluentPut("usrId", 1).fluentPut("receiverName", "林先生")
                .fluentPut("receiverMobile", "13800000001").fluentPut("receiverProvince", "福建").fluentPut("receiverCity", "泉州市")
                .fluentPut("receiverArea", "南安市").fluentPut("receiverAddress", "水头镇石材城1号").fluentPut("isDefault", 1));
        SettingActivity settings = fromUserCentre("账号设置", SettingActivity.class);
        tap(settings, "我的收货地址");
        UserReceiverActivity list = next(settings, UserReceiverActivity.class);
        waitShown(list, "林先生");
        tap(list, "林先生");
        UserReceiverAddActivity edit = next(list, UserReceiverAddActivity.class);
        // An opened address fills the area field as province-city-area joined by "-".
        assertEquals("福建-泉州市-南安市", ((TextView) edit.findViewById(R.id.tv_receiver_area)).getText().toString());
        // The address field is found by the text it shows now and overwritten.
        type(edit, "水头镇石材城1号", "水头镇石材城8号");
        tap(edit, "保存");
        waitFor(edit::isFinishing);
        assertEquals("水头镇石材城8号", mine.getString("receiverAddress"));

        back(list, edit);
        waitShown(list, "水头镇石材城8号");
        longPress(list, "林先生");
        tap(topWindow(), "确定");
        // The row vanishes from the screen only after the delete round trip, so the test waits for
        // that before checking the server.
        waitFor(() -> !text(list).contains("林先生"));
        assertNull(server.db.byId("receiver", "id", mine.getString("id")));
        assertFalse(text(list).contains("水头镇石材城8号"));
    }
}
