package com.stone.shouye;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.JixieListActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TypeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The machine channel (机械 home tab): a machine type chosen there opens the type page on its merchants, beside the machine sub-types. */
public class JixieChannelTest extends AppTestBase {

    @Test
    public void machineTypeShowsItsMerchants() {
        MainActivity main = Screen.homeTab("机械");
        Screen.waitShown(main, "切割机");
        Screen.tap(main, "切割机");
        TypeDetailActivity types = Screen.next(main, TypeDetailActivity.class);
        waitFor(() -> Screen.texts(types).contains("水头精工石材机械")); // the merchant of type 切割机
        assertTrue(Screen.texts(types).containsAll(Arrays.asList("全部", "切割机", "磨机")));
    }

    /** In the machine list, a machine type with no sub-types, then its 所有 entry: the list reloads filtered by that type. */
    @Test
    public void machineListTypeWithoutSubTypesIsPickedWhole() {
        JixieListActivity machines = Robolectric.buildActivity(JixieListActivity.class).setup().get();
        pickTypeWithoutSubTypes(machines);
        assertTrue(Screen.texts(machines).contains("磨机"));
        assertFalse(Screen.text(machines).contains("水头精工石材机械"));
    }

    /** In the machine sub-type list (nothing hosts it), a type with no sub-types, then its 所有 entry: the list reloads filtered by that type. */
    @Test
    public void machineSubTypeListTypeWithoutSubTypesIsPickedWhole() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new JixieFenleiFragment()).commitNow();
        pickTypeWithoutSubTypes(host);
        assertTrue(Screen.texts(host).contains("磨机"));
        assertFalse(Screen.text(host).contains("水头精工石材机械"));
    }

    /** On a screen showing the machine of type 切割机: 分类 → 磨机 (a type with no sub-types) → its 所有 entry. */
    private static void pickTypeWithoutSubTypes(Activity a) {
        Screen.waitShown(a, "水头精工石材机械");
        Screen.tap(a, "分类");
        Screen.tap(Screen.topWindow(), "磨机");
        Screen.tap(Screen.topWindow().findViewById(R.id.listView_pop_city), "所有");
        Screen.settle();
    }
}
