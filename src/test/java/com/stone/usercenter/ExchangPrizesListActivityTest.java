package com.stone.usercenter;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J63: redeem a prize of an activity with an exchange code (兑换有奖). */
public class ExchangPrizesListActivityTest extends AppTestBase {

    @Test
    public void codeRedeemsPrizeToChosenAddress() {
        server.db.insert("receiver", "id", JSONObject.parseObject("{\"usrId\":1,\"receiverName\":\"林先生\","
                + "\"receiverMobile\":\"13800000001\",\"receiverProvince\":\"福建\",\"receiverCity\":\"泉州市\","
                + "\"receiverArea\":\"南安市\",\"receiverAddress\":\"水头镇1号\",\"isDefault\":1}"));
        signIn();
        ExchangPrizesListActivity list = Robolectric.buildActivity(ExchangPrizesListActivity.class).setup().get();
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recycleview_stone_tuijian).getAdapter().getItemCount() > 0);
        Screen.row(list, R.id.recycleview_stone_tuijian, 0).findViewById(R.id.fl_img).performClick();
        ExchangePrizesDetailActivity detail = Robolectric.buildActivity(ExchangePrizesDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(detail).contains("石材节兑奖活动"));

        detail.findViewById(R.id.ll_dingdan).performClick();
        Intent toPick = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserReceiverActivity.class.getName(), toPick.getComponent().getClassName());
        UserReceiverActivity pick = Robolectric.buildActivity(UserReceiverActivity.class, toPick).setup().get();
        waitFor(() -> texts(pick).contains("林先生"));
        Screen.row(pick, R.id.recycleview_qiye_product_tp, 1).findViewById(R.id.item_clicks).performClick();
        shadowOf(detail).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        Dialog code = ShadowDialog.getLatestDialog();
        assertEquals("地址：泉州市-南安市-水头镇1号", ((TextView) code.findViewById(R.id.tv_address)).getText().toString());
        code.findViewById(R.id.btn_pinglun_zhengque).performClick();
        assertEquals("请输入兑换码！", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et_pinglunneirong)).setText("SC2024A2");
        code.findViewById(R.id.btn_pinglun_zhengque).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != code);
        assertEquals("兑换成功，我们将尽快为您发货", message());

        Dialog answered = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.goto_bohao).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != answered);
        assertEquals("您已兑换成功，奖品等待发货", message());
    }

    @Test
    public void redeemingNeedsARunningActivityWithPrizesLeft() {
        JSONObject activity = server.db.byId("activity", "id", "1");
        activity.put("goodsCount", 0);
        ExchangePrizesDetailActivity detail = Robolectric.buildActivity(ExchangePrizesDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        waitFor(() -> texts(detail).contains("石材节兑奖活动"));
        detail.findViewById(R.id.ll_dingdan).performClick();
        assertEquals("奖品已兑完！", ShadowToast.getTextOfLatestToast());

        activity.put("evalid", "2024-06-30");
        ExchangePrizesDetailActivity ended = Robolectric.buildActivity(ExchangePrizesDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        waitFor(() -> texts(ended).contains("石材节兑奖活动"));
        ended.findViewById(R.id.ll_dingdan).performClick();
        assertEquals("活动不在进行中！", ShadowToast.getTextOfLatestToast());
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dangedaohang_neirong)).getText().toString();
    }
}
