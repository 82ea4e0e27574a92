package com.stone.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.scb.scb126.Screen.texts;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.menu.LoginActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.shouye.TejiaFragment;
import com.stone.urtils.Constans;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** J59: the merchant publishes, edits and deletes special offers (特价管理). */
public class TejiaListActivityTest extends AppTestBase {

    @Test
    public void publishedOfferShowsInOwnListAndPublicList() throws Exception {
        signIn();
        TejiaListActivity list = Robolectric.buildActivity(TejiaListActivity.class).setup().get();
        waitFor(() -> texts(list).contains("雅士白大板特价"));

        list.findViewById(R.id.rl_usercenter_add).performClick();
        Intent toFabu = shadowOf(list).getNextStartedActivity();
        assertEquals(TejiaFabuActivity.class.getName(), toFabu.getComponent().getClassName());
        TejiaFabuActivity fabu = Robolectric.buildActivity(TejiaFabuActivity.class, toFabu).setup().get();
        fill(fabu, "芝麻灰特价板", "120", "99");
        pickPicture(fabu);
        fabu.findViewById(R.id.tv_publish).performClick();
        waitFor(fabu::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        shadowOf(list).receiveResult(toFabu, Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("芝麻灰特价板"));
        assertTrue(texts(list).contains("¥99"));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TejiaFragment()).commitNow();
        waitFor(() -> texts(host).contains("芝麻灰特价板"));
    }

    @Test
    public void publishChecksRequiredFieldsPictureAndPrice() throws Exception {
        signIn();
        TejiaFabuActivity fabu = Robolectric.buildActivity(TejiaFabuActivity.class).setup().get();
        fabu.findViewById(R.id.tv_publish).performClick();
        assertEquals("带*标记的为必填项", ShadowToast.getTextOfLatestToast());

        fill(fabu, "芝麻灰特价板", "100", "120");
        fabu.findViewById(R.id.tv_publish).performClick();
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

        pickPicture(fabu);
        fabu.findViewById(R.id.tv_publish).performClick();
        assertEquals("现价不能高于原价", ShadowToast.getTextOfLatestToast());
        assertFalse(fabu.isFinishing());
        assertEquals(2, server.db.table("discount").size());
    }

    @Test
    public void editChangesPriceAndLongPressDeletes() {
        signIn();
        TejiaListActivity list = Robolectric.buildActivity(TejiaListActivity.class).setup().get();
        waitFor(() -> texts(list).contains("雅士白大板特价"));

        item(list, 0).findViewById(R.id.usercenter_item_clicks).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        assertEquals(1, toEdit.getIntExtra("tejia", 0));
        TejiaEditActivity edit = Robolectric.buildActivity(TejiaEditActivity.class, toEdit).setup().get();
        EditText price = edit.findViewById(R.id.edit_price);
        waitFor(() -> price.getText().toString().equals("380"));
        price.setText("350");
        edit.findViewById(R.id.tv_publish).performClick();
        waitFor(edit::isFinishing);
        shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("¥350"));
        assertEquals(1, server.db.byId("discount", "id", "1").getJSONArray("picList").size());

        item(list, 0).findViewById(R.id.usercenter_item_clicks).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> server.db.byId("discount", "id", "1") == null);
        waitFor(() -> !texts(list).contains("雅士白大板特价"));
    }

    @Test
    public void quotaReachedOffersUpgradeInsteadOfPublishing() {
        server.db.table("member").get(0).put("qyTejia", 1);
        signIn();
        TejiaListActivity list = Robolectric.buildActivity(TejiaListActivity.class).setup().get();
        waitFor(() -> texts(list).contains("雅士白大板特价"));
        while (shadowOf(list).getNextStartedActivity() != null) {
            // drop what sign-in started
        }
        list.findViewById(R.id.rl_usercenter_add).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.dangedaohang_neirong);
        assertTrue(msg.getText().toString().startsWith("发布个数已超出限制"));
    }

    @Test
    public void listWithoutSessionOpensLogin() {
        TejiaListActivity list = Robolectric.buildActivity(TejiaListActivity.class).setup().get();
        waitFor(list::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    private static void fill(Activity a, String name, String oprice, String price) {
        ((EditText) a.findViewById(R.id.edit_name)).setText(name);
        ((EditText) a.findViewById(R.id.edit_oprice)).setText(oprice);
        ((EditText) a.findViewById(R.id.edit_price)).setText(price);
        ((EditText) a.findViewById(R.id.edit_tell)).setText("13800000001");
    }

    /** The add tile opens the album picker; the picker leaves its choice in Constans.publish_pics. */
    private static void pickPicture(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = a.findViewById(R.id.gv_publish_pics);
        grid.performItemClick(null, grid.getCount() - 1, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(PicFloderList_Activity.class.getName(), picker.getComponent().getClassName());
        File f = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        Constans.publish_pics.add(f.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, null);
        assertEquals(2, grid.getCount());
    }

    /** Offer i of the list (the header is row 0). */
    private static View item(TejiaListActivity a, int i) {
        return Screen.row(a, R.id.recycleview_qiye_product_tp, i + 1);
    }
}
