/*
 * Edits the enterprise profile from 企业信息设置 and checks that both the server row and the profile
 * screen change. profile opens the screen and waits for the company name, so the fields hold
 * server data before anything is tapped; merchant reads the merchant row with idKey 1 straight
 * from server.db. Each edit screen is found with next on the screen that opened it and left with
 * back.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Editing the enterprise profile — a text field, the WAP address, the contacts. */
public class UserInfoSetActivityTest extends BackOffice {

    private static UserInfoSetActivity profile() {
        UserInfoSetActivity set = fromUserCentre("企业信息设置", UserInfoSetActivity.class);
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
        tap(set, "主营产品");
        UserInfoUpdateActivity edit = next(set, UserInfoUpdateActivity.class);
        // type finds a field by the text it shows; the current products are replaced by two
        // spaces, which are refused as empty.
        type(edit, "雅士白、啡网纹大板及工程板", "  ");
        tap(edit, "提交");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // The field is found again by its two spaces and given the new text, which must reach the
        // merchant row and then the profile.
        type(edit, "  ", "雅士白大板、水刀拼花");
        tap(edit, "提交");
        waitFor(edit::isFinishing);
        assertEquals("雅士白大板、水刀拼花", merchant().getString("product"));
        back(set, edit);
        TextView product = set.findViewById(R.id.tv_userinfo_product);
        waitFor(() -> "雅士白大板、水刀拼花".equals(product.getText().toString()));
    }

    @Test
    public void wapEditorStartsFromTheCurrentAddress() {
        signIn();
        // The address goes into the row before profile opens, so the editor must start from it.
        merchant().put("weburl", "m.yashi.example");
        UserInfoSetActivity set = profile();
        tap(set, "手机网址");
        UserInfoUpdateActivity edit = next(set, UserInfoUpdateActivity.class);
        assertEquals("m.yashi.example", ((EditText) edit.findViewById(R.id.edit_info_content)).getText().toString());
    }

    @Test
    public void editAContactThenTheProfileShowsIt() {
        signIn();
        UserInfoSetActivity set = profile();
        assertEquals("13800000001", ((TextView) set.findViewById(R.id.tv_userinfo_mb)).getText().toString());
        tap(set, "联系电话");
        UserInfoTelActivity tels = next(set, UserInfoTelActivity.class);
        waitShown(tels, "手机：13800000001");

        tap(tels, "添加手机/电话/地址");
        assertNull("the seed's quota of one contact is used", started(tels, UserInfoAddTelActivity.class));

        tap(tels, "手机：13800000001");
        UserInfoAddTelActivity edit = next(tels, UserInfoAddTelActivity.class);
        // With the mobile and the phone both blanked, no contact field is filled and the submit is
        // refused.
        type(edit, "13800000001", "");
        type(edit, "0595-86900001", "");
        tap(edit, "提交");
        assertEquals("手机/电话/地址至少填写一项", ShadowToast.getTextOfLatestToast());
        // The emptied mobile field is found by the text 手机 it now shows.
        type(edit, "手机", "13900000002");
        tap(edit, "提交");
        waitFor(edit::isFinishing);
        assertEquals("the contact keeps its map point", "118.4312", server.db.byId("tel", "id", 1).getString("longitude"));

        tels.finish();
        back(set, tels);
        TextView mobile = set.findViewById(R.id.tv_userinfo_mb);
        // Back on the profile, the mobile field must change to the new number.
        waitFor(() -> "13900000002".equals(mobile.getText().toString()));
    }
}
