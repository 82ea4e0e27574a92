/*
 * Each test signs in and enters through BackOffice.fromUserCentre; open() taps the first row's
 * prize picture and waits until the detail shows the activity's title. Redeeming goes from the
 * detail to the address picker and back to a code dialog, and message() reads the body of the
 * dialog that answers. Dialogs are told apart by identity, because each answer opens a new one.
 * The paging test adds 24 activities to the seeded one and checks that the loaded count grows a
 * page at a time.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.recyclerview.HeaderAndFooterRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Redeem a prize of an activity with an exchange code (兑换有奖). */
public class ExchangPrizesListActivityTest extends AppTestBase {

    @Test
    public void codeRedeemsPrizeToChosenAddress() {
        // User 1 gets a default receiving address, so the picker has a row to choose.
        server.db.insert("receiver", "id", JSONObject.parseObject("{\"usrId\":1,\"receiverName\":\"林先生\","
                + "\"receiverMobile\":\"13800000001\",\"receiverProvince\":\"福建\",\"receiverCity\":\"泉州市\","
                + "\"receiverArea\":\"南安市\",\"receiverAddress\":\"水头镇1号\",\"isDefault\":1}"));
        signIn();
        ExchangPrizesListActivity list = BackOffice.fromUserCentre("兑换有奖", ExchangPrizesListActivity.class);
        ExchangePrizesDetailActivity detail = open(list);

        tap(detail, "立即兑换");
        UserReceiverActivity pick = next(detail, UserReceiverActivity.class);
        waitFor(() -> texts(pick).contains("林先生"));
        tap(pick, "林先生");
        // Returning from the picker hands the chosen address to the detail, which then opens the
        // code dialog.
        back(detail, pick);

        Dialog code = ShadowDialog.getLatestDialog();
        // The dialog's address line joins city, area and street address with '-', leaving out the
        // province and the receiver.
        assertEquals("地址：泉州市-南安市-水头镇1号", ((TextView) code.findViewById(R.id.tv_address)).getText().toString());
        tap(topWindow(), "确定");
        // An empty code is refused with a toast, and the dialog stays open.
        assertEquals("请输入兑换码！", ShadowToast.getTextOfLatestToast());
        type(topWindow(), "请输入兑换码:", "SC2024A2");
        tap(topWindow(), "确定");
        // The answer arrives in a new dialog, so the test waits until the latest dialog is no
        // longer the code dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != code);
        assertEquals("兑换成功，我们将尽快为您发货", message());

        Dialog answered = ShadowDialog.getLatestDialog();
        tap(detail, "我的兑换");
        // The same identity check waits for the dialog that answers 我的兑换.
        waitFor(() -> ShadowDialog.getLatestDialog() != answered);
        assertEquals("您已兑换成功，奖品等待发货", message());
    }

    @Test
    public void redeemingNeedsARunningActivityWithPrizesLeft() {
        JSONObject activity = server.db.byId("activity", "id", "1");
        // With goodsCount at 0, redeeming is refused because no prizes are left.
        activity.put("goodsCount", 0);
        signIn();
        ExchangPrizesListActivity list = BackOffice.fromUserCentre("兑换有奖", ExchangPrizesListActivity.class);
        ExchangePrizesDetailActivity detail = open(list);
        tap(detail, "立即兑换");
        assertEquals("奖品已兑完！", ShadowToast.getTextOfLatestToast());

        // With an end date in the past and the count still 0, the toast reports that the activity
        // is not running, so the running check comes before the stock check.
        activity.put("evalid", "2024-06-30");
        // A fresh detail page is opened so that it loads the changed activity.
        ExchangePrizesDetailActivity ended = open(list);
        tap(ended, "立即兑换");
        assertEquals("活动不在进行中！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's screen, which the list scrolls past
    public void scrollingOnLoadsEveryPage() {
        // 24 added activities plus the one seeded give 25, which load in pages of 10: 10, then 20,
        // then 25.
        for (int i = 0; i < 24; i++) {
            server.db.insert("activity", "id", JSONObject.parseObject("{\"title\":\"活动" + i + "\",\"pic\":\"act1.jpg\","
                    + "\"svalid\":\"2024-01-01\",\"evalid\":\"2030-12-31\"}"));
        }
        signIn();
        ExchangPrizesListActivity list = BackOffice.fromUserCentre("兑换有奖", ExchangPrizesListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recycleview_stone_tuijian);
        // The inner adapter counts only activities, without the wrapper's header and footer rows.
        RecyclerView.Adapter<?> rows = ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
        waitFor(() -> rows.getItemCount() == 10);
        scrollOn(rv);
        assertEquals(20, rows.getItemCount());
        scrollOn(rv);
        assertEquals(25, rows.getItemCount());
    }

    /** Scrolls the list to its end and waits until it is at rest and the page it asked for is in. */
    private static void scrollOn(RecyclerView rv) {
        scrollToEnd(rv);
        waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // Settling lets the page request that the scroll triggered finish before the count is
        // read.
        settle();
    }

    /** The first activity's picture in the list touched: its page, once it shows the activity. */
    private static ExchangePrizesDetailActivity open(ExchangPrizesListActivity list) {
        // The wait ensures that row 0 exists before its picture is tapped.
        waitFor(() -> list.<RecyclerView>findViewById(R.id.recycleview_stone_tuijian).getAdapter().getItemCount() > 0);
        tap(row(list, R.id.recycleview_stone_tuijian, 0).findViewById(R.id.img_prizes));
        ExchangePrizesDetailActivity detail = next(list, ExchangePrizesDetailActivity.class);
        waitFor(() -> texts(detail).contains("石材节兑奖活动"));
        return detail;
    }

    private static String message() {
        // The answer dialog's body text view holds the server's message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dangedaohang_neirong)).getText().toString();
    }
}
