package com.stone.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J47: editing the enterprise profile — a text field, the WAP address, the contacts. */
public class UserInfoSetActivityTest extends AppTestBase {

    private static UserInfoSetActivity profile() {
        UserInfoSetActivity set = Robolectric.buildActivity(UserInfoSetActivity.class).setup().get();
        TextView name = set.findViewById(R.id.tv_userinfo_name);
        waitFor(() -> "南安雅石石业有限公司".equals(name.getText().toString()));
        return set;
    }

    private static JSONObject merchant() {
        return server.db.byId("merchant", "idKey", "1");
    }

    @Test
    public void editedProductsShowOnTheProfile() {
        signIn();
        UserInfoSetActivity set = profile();
        set.findViewById(R.id.info_merchant_product).performClick();
        Intent toEdit = shadowOf(set).getNextStartedActivityForResult().intent;
        UserInfoUpdateActivity edit = Robolectric.buildActivity(UserInfoUpdateActivity.class, toEdit).setup().get();
        EditText content = edit.findViewById(R.id.edit_info_content);
        assertEquals("雅士白、啡网纹大板及工程板", content.getText().toString());
        content.setText("  ");
        edit.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        content.setText("雅士白大板、水刀拼花");
        edit.findViewById(R.id.tv_tijiao).performClick();
        waitFor(edit::isFinishing);
        assertEquals("雅士白大板、水刀拼花", merchant().getString("product"));
        shadowOf(set).receiveResult(toEdit, 0, null);
        TextView product = set.findViewById(R.id.tv_userinfo_product);
        waitFor(() -> "雅士白大板、水刀拼花".equals(product.getText().toString()));
    }

    @Test
    public void wapEditorStartsFromTheCurrentAddress() {
        signIn();
        merchant().put("weburl", "m.yashi.example");
        UserInfoSetActivity set = profile();
        set.findViewById(R.id.info_merchant_wap).performClick();
        Intent toEdit = shadowOf(set).getNextStartedActivityForResult().intent;
        UserInfoUpdateActivity edit = Robolectric.buildActivity(UserInfoUpdateActivity.class, toEdit).setup().get();
        assertEquals("m.yashi.example", ((EditText) edit.findViewById(R.id.edit_info_content)).getText().toString());
    }

    @Test
    public void editAContactThenTheProfileShowsIt() {
        signIn();
        UserInfoSetActivity set = profile();
        assertEquals("13800000001", ((TextView) set.findViewById(R.id.tv_userinfo_mb)).getText().toString());
        set.findViewById(R.id.info_merchant_tellist).performClick();
        Intent toList = shadowOf(set).getNextStartedActivityForResult().intent;
        UserInfoTelActivity tels = Robolectric.buildActivity(UserInfoTelActivity.class, toList).setup().get();
        ListView list = tels.findViewById(R.id.xitong_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        while (shadowOf(tels).getNextStartedActivity() != null) {
            // screens started before this one
        }
        tels.findViewById(R.id.rl_usercenter_add).performClick();
        assertNull("the seed's quota of one contact is used", shadowOf(tels).getNextStartedActivity());

        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.is_tel_clicks).performClick();
        Intent toEdit = shadowOf(tels).getNextStartedActivityForResult().intent;
        UserInfoAddTelActivity edit = Robolectric.buildActivity(UserInfoAddTelActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.edit_userinfo_mb)).setText("");
        ((EditText) edit.findViewById(R.id.edit_userinfo_tel)).setText("");
        edit.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("手机/电话/地址至少填写一项", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_userinfo_mb)).setText("13900000002");
        edit.findViewById(R.id.tv_tijiao).performClick();
        waitFor(edit::isFinishing);

        tels.finish();
        shadowOf(set).receiveResult(toList, 0, null);
        TextView mobile = set.findViewById(R.id.tv_userinfo_mb);
        waitFor(() -> "13900000002".equals(mobile.getText().toString()));
    }
}
