/*
 * Covers publishing, editing and deleting special offers under 特价管理, and what the list does when
 * the quota is full or the session has gone. Tests reach the list through the user centre, fill
 * the publish form with fill and pickPicture, and read results from toasts, the list text and the
 * discount table in server.db. pickPicture taps the grid's last cell, chooses 相册 and hands back an
 * OK result, so the publish form must already be open. The first test also checks the public 特价
 * tab on the main screen.
 */
package com.stone.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.scb.scb126.Screen.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.scb.scb126.R;
import com.seldalix.MainActivity;
import com.stone.menu.LoginActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The merchant publishes, edits and deletes special offers (特价管理). */
public class TejiaListActivityTest extends BackOffice {

    @Test
    public void publishedOfferShowsInOwnListAndPublicList() throws Exception {
        signIn();
        // main is kept so the public 特价 list can be checked from it at the end.
        MainActivity main = start();
        TejiaListActivity list = fromUserCentre(main, "特价管理", TejiaListActivity.class);
        waitFor(() -> texts(list).contains("雅士白大板特价"));

        tap(list, "添加特价信息");
        TejiaFabuActivity fabu = next(list, TejiaFabuActivity.class);
        fill(fabu, "芝麻灰特价板", "120", "99");
        pickPicture(fabu);
        tap(fabu, "发布");
        waitFor(fabu::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        back(list, fabu);
        waitFor(() -> texts(list).contains("芝麻灰特价板"));
        // The list shows the current price with a ¥ sign, here the 99 typed as 现价.
        assertTrue(texts(list).contains("¥99"));

        tap(main, "首页");
        tap(main, "特价");
        waitFor(() -> texts(main).contains("芝麻灰特价板"));
    }

    @Test
    public void publishChecksRequiredFieldsPictureAndPrice() throws Exception {
        signIn();
        TejiaListActivity list = fromUserCentre("特价管理", TejiaListActivity.class);
        tap(list, "添加特价信息");
        TejiaFabuActivity fabu = next(list, TejiaFabuActivity.class);
        tap(fabu, "发布");
        // With every field empty, the required-field check fires before any other.
        assertEquals("带*标记的为必填项", ShadowToast.getTextOfLatestToast());

        // 原价 100 and 现价 120 pass the required check; with no picture yet, the picture rule is
        // reported next.
        fill(fabu, "芝麻灰特价板", "100", "120");
        tap(fabu, "发布");
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

        pickPicture(fabu);
        tap(fabu, "发布");
        // Only with a picture does the price rule run: 120 above 100 is refused, the form stays
        // open, and the two seeded offers are all the table holds.
        assertEquals("现价不能高于原价", ShadowToast.getTextOfLatestToast());
        assertFalse(fabu.isFinishing());
        assertEquals(2, server.db.table("discount").size());
    }

    @Test
    public void editChangesPriceAndLongPressDeletes() {
        signIn();
        TejiaListActivity list = fromUserCentre("特价管理", TejiaListActivity.class);
        waitFor(() -> texts(list).contains("雅士白大板特价"));

        tap(list, "雅士白大板特价");
        TejiaEditActivity edit = next(list, TejiaEditActivity.class);
        // The tapped row passes its offer id, 1, in the tejia extra.
        assertEquals(1, edit.getIntent().getIntExtra("tejia", 0));
        EditText price = edit.findViewById(R.id.edit_price);
        // The price loads after the form opens, so it must read 380 before it is typed over with
        // 350.
        waitFor(() -> price.getText().toString().equals("380"));
        type(edit, "380", "350");
        tap(edit, "发布");
        waitFor(edit::isFinishing);
        back(list, edit);
        waitFor(() -> texts(list).contains("¥350"));
        // Saving the new price keeps the offer's one picture.
        assertEquals(1, server.db.byId("discount", "id", "1").getJSONArray("picList").size());

        longPress(list, "雅士白大板特价");
        tap(topWindow(), "确定");
        // The row must be gone from the server before the list is checked.
        waitFor(() -> server.db.byId("discount", "id", "1") == null);
        waitFor(() -> !texts(list).contains("雅士白大板特价"));
    }

    @Test
    public void quotaReachedOffersUpgradeInsteadOfPublishing() {
        // A quota of 1 is already taken by the seeded 雅士白大板特价, so add must start no form and show
        // 发布个数已超出限制 in a top window.
        server.db.table("member").get(0).put("qyTejia", 1);
        signIn();
        TejiaListActivity list = fromUserCentre("特价管理", TejiaListActivity.class);
        waitFor(() -> texts(list).contains("雅士白大板特价"));
        tap(list, "添加特价信息");
        assertNull(started(list, TejiaFabuActivity.class));
        assertTrue(text(topWindow()).contains("发布个数已超出限制"));
    }

    @Test
    public void deletingAnOfferAtAFullQuotaLetsTheNextBePublished() {
        server.db.table("member").get(0).put("qyTejia", 1);
        signIn();
        TejiaListActivity list = fromUserCentre("特价管理", TejiaListActivity.class);
        waitFor(() -> texts(list).contains("雅士白大板特价"));
        // Deleting the one offer frees the quota, so add now starts the publish form.
        longPress(list, "雅士白大板特价");
        tap(topWindow(), "确定");
        waitFor(() -> !texts(list).contains("雅士白大板特价"));
        tap(list, "添加特价信息");
        assertNotNull(started(list, TejiaFabuActivity.class));
    }

    @Test
    public void priceOfOnlyADecimalPointIsRefused() throws Exception {
        signIn();
        TejiaListActivity list = fromUserCentre("特价管理", TejiaListActivity.class);
        tap(list, "添加特价信息");
        TejiaFabuActivity fabu = next(list, TejiaFabuActivity.class);
        // A lone . passes the required-field check as text, yet is refused as a price once a
        // picture is in.
        fill(fabu, "芝麻灰特价板", "120", ".");
        pickPicture(fabu);
        tap(fabu, "发布");
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertFalse(fabu.isFinishing());
    }

    @Test
    public void typePickerCancelledKeepsTheOffersType() {
        // The offer gets type 12, 荒料, before the list opens; cancelling the picker and publishing
        // must keep tpId 12.
        server.db.byId("discount", "id", "1").fluentPut("tpId", 12).put("tpNm", "荒料");
        signIn();
        TejiaListActivity list = fromUserCentre("特价管理", TejiaListActivity.class);
        waitFor(() -> texts(list).contains("雅士白大板特价"));
        tap(list, "雅士白大板特价");
        TejiaEditActivity edit = next(list, TejiaEditActivity.class);
        waitFor(() -> texts(edit).contains("荒料"));
        settle();
        tap(edit, "荒料");
        tap(topWindow(), "取消");
        tap(edit, "发布");
        waitFor(edit::isFinishing);
        assertEquals(12, server.db.byId("discount", "id", "1").getIntValue("tpId"));
    }

    @Test
    public void listWithoutSessionOpensLogin() {
        signIn();
        MainActivity main = start();
        tap(main, "我的");
        waitShown(main, "特价管理");
        settle(); // the user centre's own login check is answered while the session still holds
        server.db.table("token").clear(); // the session has expired on the server
        tap(main, "特价管理");
        TejiaListActivity list = next(main, TejiaListActivity.class);
        // The list finds the session gone, finishes and starts LoginActivity.
        waitFor(list::isFinishing);
        assertNotNull(started(list, LoginActivity.class));
    }

    private static void fill(Activity a, String name, String oprice, String price) {
        // The labels with * mark the required fields; the phone is always filled with the same
        // number.
        type(a, "*特价名称", name);
        type(a, "*原价", oprice);
        type(a, "*现价", price);
        type(a, "*联系电话", "13800000001");
    }

    /** The add tile opens the album picker; the picker leaves its choice in Constans.publish_pics. */
    private static void pickPicture(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // layout gives the grid its cells; the last one is the add tile, whose menu offers 相册 to
        // start the picker.
        GridView grid = a.findViewById(R.id.gv_publish_pics);
        layout(grid);
        tap(grid.getChildAt(grid.getCount() - 1));
        tap(topWindow(), "相册");
        Intent picker = started(a, PicFloderList_Activity.class);
        // The picked picture is a temporary .png file whose path the test puts into
        // Constans.publish_pics itself.
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        Constans.publish_pics.add(f.getPath());
        // After the OK result for the picker's intent, the grid must hold two cells, the picture
        // and the add tile.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals(2, grid.getCount());
    }
}
