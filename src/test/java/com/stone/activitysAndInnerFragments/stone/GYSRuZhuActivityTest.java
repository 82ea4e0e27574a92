package com.stone.activitysAndInnerFragments.stone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J23: a merchant applies as supplier of a stone with a picture; a pending application can be withdrawn. */
public class GYSRuZhuActivityTest extends AppTestBase {

    @Before
    public void signedIn() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static GYSRuZhuActivity open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GYSRuZhuActivity.class).putExtra("stoneId", 1);
        return Robolectric.buildActivity(GYSRuZhuActivity.class, i).setup().get();
    }

    @Test
    public void applicationWithAPictureIsStored() throws Exception {
        GYSRuZhuActivity form = open();
        EditText company = form.findViewById(R.id.edit_name);
        waitFor(() -> company.getText().length() > 0);
        assertEquals("南安雅石石业有限公司", company.getText().toString());
        assertEquals("雅士白", ((EditText) form.findViewById(R.id.edit_product)).getText().toString());

        form.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        GridView pics = form.findViewById(R.id.gv_gys_pics);
        pics.performItemClick(null, 0, 0); // the add tile → picture source popup
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(PicFloderList_Activity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(form.getCacheDir(), "slab.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Constans.publish_pics.add(photo.getPath()); // what the album picker hands back
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(2, pics.getAdapter().getCount()); // the picture and the add tile

        form.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请填写联系地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_address)).setText("水头镇石材城");
        form.findViewById(R.id.tv_tijiao).performClick();
        waitFor(form::isFinishing);
        JSONObject stored = server.db.table("stoneCheck").get(0);
        assertEquals("水头镇石材城", stored.getString("address"));
        assertEquals(1, stored.getJSONArray("pics").size());
    }

    @Test
    public void pendingApplicationIsWithdrawn() {
        server.db.table("stoneCheck").add(new JSONObject().fluentPut("usrId", 1).fluentPut("stoneId", 1));
        GYSRuZhuActivity form = open();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pending = ShadowDialog.getLatestDialog();
        assertEquals("您已提交过该产品，请等待审核", ((TextView) pending.findViewById(R.id.dangedaohang_neirong)).getText().toString());
        pending.findViewById(R.id.dialog_daishangkexueyuan_quxiao).performClick(); // 撤回
        waitFor(() -> server.db.table("stoneCheck").isEmpty());
        assertTrue(form.isFinishing());
    }
}
