package com.stone.shouye;

import static org.junit.Assert.assertTrue;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.shouyetuijian.TypeDetailActivity;

import org.junit.Test;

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
}
