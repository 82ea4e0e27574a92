package com.stone.activitysAndInnerFragments.renzhengqiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.rzFragments.RzChanPinFragment;
import com.stone.menu.LoginActivity;
import com.stone.urtils.SPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J19: a certified market merchant's page shows its shop, contact and products; favouring it needs login. */
public class ShiChangQiYeTest extends AppTestBase {

    @Test
    public void shopPageShowsContactAndProductsAndFavouriteNeedsLogin() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over this screen
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShiChangQiYe.class).putExtra("qiyeID", "1");
        ShiChangQiYe page = Robolectric.buildActivity(ShiChangQiYe.class, i).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("雅石石材门店", name.getText().toString());
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.tv_dianhua)).getText().toString());
        assertEquals("水头石材城A区18号", ((TextView) page.findViewById(R.id.tv_dizhi)).getText().toString());
        RecyclerView products = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RzChanPinFragment).findFirst().get().getView().findViewById(R.id.recyclerview);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 1); // type header + products

        page.findViewById(R.id.ll_addfavorites).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.db.table("favorite").isEmpty());
    }
}
