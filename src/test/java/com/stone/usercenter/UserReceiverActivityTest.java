package com.stone.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J45: receiving addresses — add, pick for an order, edit, delete. */
public class UserReceiverActivityTest extends AppTestBase {

    private static View laidOut(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static View firstRow(android.app.Activity a) {
        waitFor(() -> laidOut(a).findViewById(R.id.item_clicks) != null);
        return a.findViewById(R.id.item_clicks);
    }

    private static void chooseItem(int index) {
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).clickOnItem(index);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != list || !list.isShowing());
    }

    @Test
    public void addANewAddressThenPickItForTheOrder() {
        signIn();
        ActivityController<UserReceiverActivity> c = Robolectric.buildActivity(UserReceiverActivity.class,
                new Intent().putExtra("zhiying", "zhiying")).setup();
        UserReceiverActivity list = c.get();
        waitFor(() -> laidOut(list).findViewById(R.id.rl_usercenter_add) != null);
        list.findViewById(R.id.rl_usercenter_add).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;
        UserReceiverAddActivity add = Robolectric.buildActivity(UserReceiverAddActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.edit_receiver_name)).setText("林先生");
        ((EditText) add.findViewById(R.id.edit_receiver_mobile)).setText("13800000001");
        ((EditText) add.findViewById(R.id.edit_receiver_address)).setText("水头镇石材城1号");
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.tv_receiver_area).performClick();
        chooseItem(0);
        chooseItem(0);
        chooseItem(0);
        String[] area = ((TextView) add.findViewById(R.id.tv_receiver_area)).getText().toString().split("-");
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        JSONObject saved = server.db.where("receiver", r -> r.getIntValue("usrId") == 1).get(0);
        assertEquals(area[1], saved.getString("receiverCity"));

        shadowOf(list).receiveResult(toAdd, 0, null);
        firstRow(list).performClick();
        assertEquals(1, shadowOf(list).getResultCode());
        JSONObject picked = JSON.parseObject(shadowOf(list).getResultIntent().getStringExtra("receiver"));
        assertEquals(saved.getIntValue("id"), picked.getIntValue("id"));
        assertEquals("水头镇石材城1号", picked.getString("receiverAddress"));
    }

    @Test
    public void editThenDeleteByLongPress() {
        signIn();
        JSONObject mine = server.db.insert("receiver", "id", new JSONObject(true).fluentPut("usrId", 1).fluentPut("receiverName", "林先生")
                .fluentPut("receiverMobile", "13800000001").fluentPut("receiverProvince", "福建").fluentPut("receiverCity", "泉州市")
                .fluentPut("receiverArea", "南安市").fluentPut("receiverAddress", "水头镇石材城1号").fluentPut("isDefault", 1));
        UserReceiverActivity list = Robolectric.buildActivity(UserReceiverActivity.class).setup().get();
        firstRow(list).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        UserReceiverAddActivity edit = Robolectric.buildActivity(UserReceiverAddActivity.class, toEdit).setup().get();
        assertEquals("福建-泉州市-南安市", ((TextView) edit.findViewById(R.id.tv_receiver_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_receiver_address)).setText("水头镇石材城8号");
        edit.findViewById(R.id.tv_tijiao).performClick();
        waitFor(edit::isFinishing);
        assertEquals("水头镇石材城8号", mine.getString("receiverAddress"));

        firstRow(list).performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> laidOut(list).findViewById(R.id.item_clicks) == null);
        assertNull(server.db.byId("receiver", "id", mine.getString("id")));
    }
}
