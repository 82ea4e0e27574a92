package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.rzFragments.RzLuxianFragment;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J21: a certified logistics company's page lists its routes; a station's number is called after a confirm. */
public class WuLiuRzTest extends AppTestBase {

    @Test
    public void routeStationIsCalledAfterConfirm() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WuLiuRz.class).putExtra("wlId", "101");
        WuLiuRz page = Robolectric.buildActivity(WuLiuRz.class, i).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("水头顺达石材物流", name.getText().toString());

        RecyclerView routes = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RzLuxianFragment).findFirst().get().getView().findViewById(R.id.recyclerview);
        waitFor(() -> routes.getAdapter().getItemCount() == 2);
        routes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        routes.layout(0, 0, 1080, 4000);
        View first = routes.getChildAt(0);
        assertEquals("上海市", ((TextView) first.findViewById(R.id.tv_luxian_end)).getText().toString());

        first.findViewById(R.id.rl_luxian_end).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_daishangkexueyuan_queding).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02156000101", call.getDataString());
        waitFor(() -> !server.db.table("smsNotice").isEmpty());
        assertTrue(server.db.table("smsNotice").get(0).getString("tel").equals("02156000101"));
    }
}
