/*
 * Exercises the supplier application form reached from a stone's page through
 * StoneDescribeActivityTest.open(). The before-hook turns the seeded first member into a personal
 * member (usrTp 5), signs in and grants storage, so each test starts signed in with the 供应商入驻
 * entry available. One test walks the form's checks in order (a picture first, then the contact
 * address) and then stores the application in stoneCheck. The other seeds an existing application,
 * so the form opens with a withdraw dialog.
 */
package com.stone.activitysAndInnerFragments.stone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A member applies as supplier of a stone with a picture; a pending application can be withdrawn. */
public class GYSRuZhuActivityTest extends AppTestBase {

    @Before
    public void personalMemberSignedIn() {
        server.db.table("member").get(0).put("usrTp", 5);   // the supplier entry is offered to personal members
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** From the start: the stone 雅士白 in the library, then its 供应商入驻 button. */
    private static GYSRuZhuActivity open() {
        StoneDescribeActivity stone = StoneDescribeActivityTest.open();
        Screen.tap(stone, "供应商入驻");
        return Screen.next(stone, GYSRuZhuActivity.class);
    }

    @Test
    public void applicationWithAPictureIsStored() throws Exception {
        GYSRuZhuActivity form = open();
        View root = form.getWindow().getDecorView();
        Screen.waitShown(form, "南安雅石石业有限公司");
        assertTrue(Screen.text(form).contains("|产品名称|雅士白|"));

        Screen.tap(form, "提交");
        // With nothing filled in, the picture is the first thing checked. The address message
        // appears only once a picture is present.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        GridView pics = form.findViewById(R.id.gv_gys_pics);
        // While no picture is chosen, the grid's first child is the add tile.
        Screen.tap(pics.getChildAt(0).findViewById(R.id.iv_simple)); // the add tile → picture source popup
        Screen.tap(Screen.topWindow(), "相册");
        Intent pick = Screen.started(form, PicFloderList_Activity.class);
        File photo = new File(form.getCacheDir(), "slab.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The path is put into Constans.publish_pics before the result is delivered, because the
        // result itself carries no data.
        Constans.publish_pics.add(photo.getPath()); // what the album picker hands back
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(2, pics.getAdapter().getCount()); // the picture and the add tile

        Screen.tap(form, "提交");
        assertEquals("请填写联系地址", ShadowToast.getTextOfLatestToast());
        Screen.type(root, "请填写联系地址", "水头镇石材城");
        Screen.tap(form, "提交");
        waitFor(form::isFinishing);
        // get(0) is this application because nothing else is added to stoneCheck in this test.
        JSONObject stored = server.db.table("stoneCheck").get(0);
        assertEquals("水头镇石材城", stored.getString("address"));
        assertEquals(1, stored.getJSONArray("pics").size());
    }

    @Test
    public void pendingApplicationIsWithdrawn() {
        // A row for member 1 and stone 1 counts as a pending application, so opening the form
        // shows the already-submitted dialog with its withdraw button.
        server.db.table("stoneCheck").add(new JSONObject().fluentPut("usrId", 1).fluentPut("stoneId", 1));
        GYSRuZhuActivity form = open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.text(Screen.dialog()).contains("您已提交过该产品，请等待审核"));
        Screen.tap(Screen.dialog(), "撤回");
        waitFor(() -> server.db.table("stoneCheck").isEmpty());
        // Withdrawing deletes the row on the server and also closes the form.
        assertTrue(form.isFinishing());
    }
}
