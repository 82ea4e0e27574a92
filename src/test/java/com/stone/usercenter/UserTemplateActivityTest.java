/*
 * Covers the shop homepage template chooser for the merchant row with idKey "1", whose templateId
 * starts at 1. Confirming the default template sets templateId to 0, and the preview then opens
 * FragmentrezhengActivity with the merchant id. A template that names a higher androidVersion is
 * refused with a toast and leaves templateId alone. Cancelling the confirm dialog leaves the
 * preview opening MarblerezhengActivity.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONObject;
import com.stone.activitysAndInnerFragments.renzhengqiye.FragmentrezhengActivity;
import com.stone.activitysAndInnerFragments.renzhengqiye.MarblerezhengActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Choosing the shop homepage template. */
public class UserTemplateActivityTest extends BackOffice {

    @Test
    public void pickTheDefaultTemplateThenPreviewTheShopWithIt() {
        signIn();
        UserTemplateActivity a = fromUserCentre("商铺主页设置", UserTemplateActivity.class);
        waitShown(a, "大图商铺");
        // The seeded merchant starts on template 1, so a change to 0 can be told apart below.
        assertEquals(1, server.db.byId("merchant", "idKey", "1").getIntValue("templateId"));
        tap(a, "默认模板");
        // Tapping a template only asks first; nothing is sent until 确定.
        assertTrue(text(topWindow()).contains("是否设置:默认模板为店铺模板"));
        tap(topWindow(), "确定");
        // The change is saved through the server, so the test waits for the success toast before
        // reading the row.
        waitFor(() -> "模板更换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.db.byId("merchant", "idKey", "1").getIntValue("templateId"));
        assertTrue(text(a).contains("已选商铺：默认模板"));

        tap(a, "预览商铺");
        // The preview passes the merchant's id "1" as the "qiyeID" extra.
        assertEquals("1", started(a, FragmentrezhengActivity.class).getStringExtra("qiyeID"));
    }

    @Test
    public void templateNeedingANewerAppIsRefused() {
        signIn();
        // This added template carries androidVersion "9.00", and tapping it is expected to be
        // refused.
        server.db.insert("template", "id", new JSONObject(true).fluentPut("name", "视频商铺").fluentPut("pic", "tpl3.jpg")
                .fluentPut("androidVersion", "9.00"));
        UserTemplateActivity a = fromUserCentre("商铺主页设置", UserTemplateActivity.class);
        waitShown(a, "视频商铺");
        tap(a, "视频商铺");
        assertEquals("当前版本太低,请升级石材宝app!", ShadowToast.getTextOfLatestToast());
        // A refused pick never reaches the server, so templateId stays 1.
        assertEquals(1, server.db.byId("merchant", "idKey", "1").getIntValue("templateId"));
    }

    @Test
    public void cancelledPickLeavesThePreviewOnTheSavedTemplate() {
        signIn();
        UserTemplateActivity a = fromUserCentre("商铺主页设置", UserTemplateActivity.class);
        waitShown(a, "大图商铺");
        tap(a, "默认模板");
        tap(topWindow(), "取消");
        tap(a, "预览商铺");
        // After 取消 the preview opens this screen, not FragmentrezhengActivity as after a confirmed
        // default pick.
        assertNotNull(started(a, MarblerezhengActivity.class));
    }
}
