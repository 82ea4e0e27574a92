package com.stone.usercenter;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.menu.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J62: leave feedback, a cooperation request or a complaint, and manage my feedback. */
public class FeedbackActivityTest extends AppTestBase {

    @Test
    public void cooperationFeedbackShowsInMyListAndLongPressDeletesIt() {
        signIn();
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(() -> server.db.table("feedback").size() == 1 && texts(list).contains("添加留言"));
        list.findViewById(R.id.rl_usercenter_add).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        FeedbackAddActivity add = Robolectric.buildActivity(FeedbackAddActivity.class, toAdd).setup().get();

        add.findViewById(R.id.edit_msg_tpnm).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_shop).performClick();
        add.findViewById(R.id.button_up).performClick();
        assertEquals("请输入您直营合作的品种及联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_feedback)).setText("供应水头大板，电话13800000001");
        add.findViewById(R.id.button_up).performClick();
        waitFor(add::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("供应水头大板，电话13800000001"));
        assertTrue(texts(list).contains("直营"));

        Screen.row(list, R.id.recycleview_qiye_product_tp, 1).findViewById(R.id.item_clicks).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> !texts(list).contains("供应水头大板，电话13800000001"));
        assertEquals(1, server.db.table("feedback").size());
    }

    @Test
    public void cooperationAndComplaintScreensNeedTextAndSendTheirKind() {
        signIn();
        ZhiYingFeedbackAddActivity coop = Robolectric.buildActivity(ZhiYingFeedbackAddActivity.class).setup().get();
        coop.findViewById(R.id.button_up).performClick();
        assertEquals("请输入合作信息", ShadowToast.getTextOfLatestToast());
        ((EditText) coop.findViewById(R.id.edt_feedback)).setText("芝麻灰，福建，80元，13800000001");
        coop.findViewById(R.id.button_up).performClick();
        waitFor(coop::isFinishing);

        ComplainAddActivity complain = Robolectric.buildActivity(ComplainAddActivity.class).setup().get();
        complain.findViewById(R.id.button_up).performClick();
        assertEquals("请输入您宝贵的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) complain.findViewById(R.id.edt_feedback)).setText("某商家报价不实");
        complain.findViewById(R.id.button_up).performClick();
        waitFor(complain::isFinishing);

        List<JSONObject> sent = server.db.where("feedback", f -> f.getIntValue("usrId") == 1);
        assertEquals(2, sent.size());
        assertEquals(2, sent.get(0).getIntValue("isType"));
        assertEquals(3, sent.get(1).getIntValue("isType"));
    }

    @Test
    public void feedbackListWithoutSessionOpensLogin() {
        FeedbackActivity list = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        waitFor(list::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
