package com.stone.activitysAndInnerFragments.zhiying;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.nex3z.flowlayout.FlowLayout;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.mainTabFragments.ZhiYingHomeFragment;
import com.stone.recyclerview.FooterRecyclerViewAdapter;
import com.stone.urtils.CommonUtils;
import com.stone.usercenter.MyOrderActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J43: the direct-sale shop — category → list → detail → an unpaid order. */
public class ZhiYingDetailActivityTest extends AppTestBase {

    /** The shop's buttons drop a second tap within 800 ms, counted across tests. */
    @Before
    public void forgetLastTap() {
        try {
            Field last = CommonUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static View rowOf(RecyclerView list, int position) {
        layout(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void addReceiver() {
        server.db.insert("receiver", "id", new JSONObject(true).fluentPut("usrId", 1).fluentPut("receiverName", "林先生")
                .fluentPut("receiverMobile", "13800000001").fluentPut("receiverProvince", "福建").fluentPut("receiverCity", "泉州市")
                .fluentPut("receiverArea", "南安市").fluentPut("receiverAddress", "水头镇石材城1号").fluentPut("isDefault", 1));
    }

    private ZhiYingDetailActivity openDetail(int id) {
        ZhiYingDetailActivity detail = Robolectric.buildActivity(ZhiYingDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
        return detail;
    }

    @Test
    public void categoryListDetailThenOrderTheChosenSpec() {
        signIn();
        addReceiver();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZhiYingHomeFragment home = new ZhiYingHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView categories = home.getView().findViewById(R.id.recyclerview);
        waitFor(() -> categories.getAdapter().getItemCount() > 2);
        View row = rowOf(categories, 1);
        assertEquals("石材养护", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.linearlayout).performClick();

        Intent toList = shadowOf(host).getNextStartedActivity();
        ZhiYingListActivity list = Robolectric.buildActivity(ZhiYingListActivity.class, toList).setup().get();
        RecyclerView goods = list.findViewById(R.id.recyclerview);
        waitFor(() -> goods.getAdapter().getItemCount() > 0);
        View card = rowOf(goods, 0);
        assertEquals("石材防护剂 5L", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.findViewById(R.id.lay_gv_detials).performClick();

        Intent toDetail = shadowOf(list).getNextStartedActivity();
        ZhiYingDetailActivity detail = openDetail(toDetail.getIntExtra("id", 0));
        detail.findViewById(R.id.ll_dingdan).performClick();
        View pop = latestPopup().getContentView();
        assertEquals("泉州市-南安市-水头镇石材城1号", ((TextView) pop.findViewById(R.id.tv_address)).getText().toString());
        FlowLayout kinds = pop.findViewById(R.id.flowlayout_fenlei);
        kinds.getChildAt(1).performClick();
        assertEquals("价格：¥188/桶", ((TextView) pop.findViewById(R.id.tv_price)).getText().toString());
        ((EditText) pop.findViewById(R.id.edit_num)).setText("2");
        pop.findViewById(R.id.btn_queren).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("下单成功，是否跳转订单页？", ((TextView) done.findViewById(R.id.dangedaohang_neirong)).getText().toString());
        JSONObject order = server.db.table("order").get(server.db.table("order").size() - 1);
        assertEquals(1, order.getIntValue("status"));
        assertEquals("376.00", order.getString("payment"));
        assertEquals(2, order.getJSONArray("orderItem").getJSONObject(0).getIntValue("itemId"));
        done.findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderNeedsSpecQuantityAndAddress() {
        signIn();
        ZhiYingDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.ll_dingdan).performClick();
        View pop = latestPopup().getContentView();
        assertEquals("暂无收货地址，请添加或选择", ((TextView) pop.findViewById(R.id.tv_address)).getText().toString());
        pop.findViewById(R.id.btn_queren).performClick();
        waitFor(() -> "有未选择的参数".equals(ShadowToast.getTextOfLatestToast()));

        ((ViewGroup) pop.findViewById(R.id.flowlayout_fenlei)).getChildAt(0).performClick();
        ((EditText) pop.findViewById(R.id.edit_num)).setText("");
        pop.findViewById(R.id.btn_queren).performClick();
        waitFor(() -> "请输入正确的数量".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) pop.findViewById(R.id.edit_num)).setText("1");
        pop.findViewById(R.id.btn_queren).performClick();
        waitFor(() -> "暂无收货地址，请添加或选择".equals(ShadowToast.getTextOfLatestToast()));
        pop.findViewById(R.id.ll_address).performClick();
        assertEquals("zhiying", shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra("zhiying"));
        assertEquals(0, server.db.table("order").size());
    }

    @Test
    public void listPriceRangeFiltersAndRejectsNegatives() {
        ZhiYingListActivity list = Robolectric.buildActivity(ZhiYingListActivity.class,
                new Intent().putExtra("tpId", "").putExtra("tpNm", "全部")).setup().get();
        RecyclerView goods = list.findViewById(R.id.recyclerview);
        RecyclerView.Adapter inner = ((FooterRecyclerViewAdapter) goods.getAdapter()).getInnerAdapter();
        waitFor(() -> inner.getItemCount() == 2);

        list.findViewById(R.id.ll_jiage).performClick();
        View pop = latestPopup().getContentView();
        ((EditText) pop.findViewById(R.id.edit_min)).setText("-5");
        ((EditText) pop.findViewById(R.id.edit_max)).setText("100");
        pop.findViewById(R.id.tv_queren).performClick();
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());

        forgetLastTap();
        list.findViewById(R.id.ll_jiage).performClick();
        View pop2 = latestPopup().getContentView();
        ((EditText) pop2.findViewById(R.id.edit_min)).setText("100");
        ((EditText) pop2.findViewById(R.id.edit_max)).setText("200");
        pop2.findViewById(R.id.tv_queren).performClick();
        waitFor(() -> inner.getItemCount() == 1);
        assertEquals("石材防护剂 5L", ((TextView) rowOf(goods, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
