package com.stone.usercenter;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J60: the merchant publishes, edits and deletes price quotes (报价管理). */
public class QiyeBaojiaActivityTest extends AppTestBase {

    @Test
    public void addedQuoteShowsInListWithItsPriceRange() {
        signIn();
        QiyeBaojiaActivity list = Robolectric.buildActivity(QiyeBaojiaActivity.class).setup().get();
        waitFor(() -> texts(list).contains("¥280-420"));

        list.findViewById(R.id.rl_usercenter_add).performClick();
        Intent toAdd = shadowOf(list).getNextStartedActivity();
        assertEquals(QiyeAddBaojiaActivity.class.getName(), toAdd.getComponent().getClassName());
        QiyeAddBaojiaActivity add = Robolectric.buildActivity(QiyeAddBaojiaActivity.class, toAdd).setup().get();
        waitFor(() -> texts(add).contains("等级"));
        ((EditText) add.findViewById(R.id.et_photo_aname)).setText("芝麻白");
        choose(add, R.id.tv_material, 0);
        choose(add, R.id.tv_thinkness, 1);
        choose(add, R.id.tv_processed, 0);
        price(add, "100", "150");
        assertTrue(texts(add).contains("A级"));
        assertTrue(texts(add).contains("20mm"));
        assertTrue(texts(add).contains("抛光"));
        add.findViewById(R.id.tv_tijiao).performClick();
        waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("芝麻白"));
        assertTrue(texts(list).contains("¥100-150"));
    }

    @Test
    public void submitAndAddRowNeedEveryColumnOfTheLastRow() {
        signIn();
        QiyeAddBaojiaActivity add = Robolectric.buildActivity(QiyeAddBaojiaActivity.class).setup().get();
        waitFor(() -> texts(add).contains("等级"));
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_photo_aname)).setText("芝麻白");
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请填写等级", ShadowToast.getTextOfLatestToast());
        choose(add, R.id.tv_material, 0);
        add.findViewById(R.id.tv_addmore).performClick();
        assertEquals("请填写厚度", ShadowToast.getTextOfLatestToast());
        choose(add, R.id.tv_thinkness, 0);
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请填写加工类型", ShadowToast.getTextOfLatestToast());
        choose(add, R.id.tv_processed, 1);
        add.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("请填写价格", ShadowToast.getTextOfLatestToast());
        price(add, "", "150");
        assertEquals("请输入价格区间", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.db.table("offer").size());

        price(add, "120", "150");
        add.findViewById(R.id.tv_addmore).performClick();
        assertEquals(2, rows(add));
    }

    @Test
    public void editDeletesAPriceRowAndListDeletesAQuote() {
        signIn();
        QiyeBaojiaActivity list = Robolectric.buildActivity(QiyeBaojiaActivity.class).setup().get();
        waitFor(() -> texts(list).contains("¥280-420"));
        Screen.row(list, R.id.recycleview_qiye_product_tp, 1).findViewById(R.id.usercenter_item_clicks).performClick();
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        assertEquals("1", toEdit.getStringExtra("baojia"));
        QiyeAddBaojiaActivity edit = Robolectric.buildActivity(QiyeAddBaojiaActivity.class, toEdit).setup().get();
        waitFor(() -> texts(edit).contains("B级"));
        assertTrue(texts(edit).contains("雅士白"));

        Screen.row(edit, R.id.recyclerview_baojia, 1).findViewById(R.id.tv_price).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> !texts(edit).contains("B级"));
        edit.findViewById(R.id.tv_tijiao).performClick();
        waitFor(edit::isFinishing);
        shadowOf(list).receiveResult(toEdit, Activity.RESULT_OK, null);
        waitFor(() -> texts(list).contains("¥360-420"));

        Screen.row(list, R.id.recycleview_qiye_product_tp, 1).findViewById(R.id.usercenter_item_clicks).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        waitFor(() -> !texts(list).contains("雅士白"));
        assertEquals(null, server.db.byId("offer", "id", "1"));
    }

    private static int rows(QiyeAddBaojiaActivity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview_baojia)).getAdapter().getItemCount();
    }

    /** Opens the option popup of column `column` of the last row and picks option `option`. */
    private static void choose(QiyeAddBaojiaActivity a, int column, int option) {
        Screen.row(a, R.id.recyclerview_baojia, rows(a) - 1).findViewById(column).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        Screen.layout(content);
        if (column == R.id.tv_processed) {
            ((GridView) content.findViewById(R.id.grid_baojia)).getChildAt(option).findViewById(R.id.check_baojia).performClick();
        } else {
            RadioGroup g = content.findViewById(R.id.radiogroup);
            g.check(g.getChildAt(option).getId());
        }
        content.findViewById(R.id.item_popupwindows_queding).performClick();
    }

    /** Opens the price dialog of the last row and confirms min and max. */
    private static void price(QiyeAddBaojiaActivity a, String min, String max) {
        Screen.row(a, R.id.recyclerview_baojia, rows(a) - 1).findViewById(R.id.tv_price).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_min)).setText(min);
        ((EditText) d.findViewById(R.id.edit_max)).setText(max);
        d.findViewById(R.id.tv_queren).performClick();
    }
}
