/*
 * Drives the photo-search flow end to end under Robolectric with native graphics. photo() writes a
 * solid-colour JPEG into the cache. search() goes from the main screen's tab list to the camera
 * screen, presses the album button, hands that file back as the picker's result through
 * Constans.headUrl, confirms the crop and waits for the result screen. The tests check which
 * stones the stub server matches for a colour, the colour filter, a manual-identification request
 * sent once, a purchase post carrying the photo, and the type-and-colour filter screen, which is
 * built directly.
 */
package com.stone.activitysAndInnerFragments.shitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;
import com.stone.picture.PicFloderList_Activity;
import com.stone.urtils.Constans;
import com.stone.urtils.SPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A picked photo is cropped, uploaded and matched by colour; results filter by type and colour, open a stone, and can go to manual identification. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoActivityTest extends AppTestBase {

    @Before
    public void noAd() {
        // The stamp must be in place before Screen.start() runs. That is why it sits in a @Before
        // that runs ahead of every test, and not inside search().
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over these screens
    }

    /**
     * Writes a 600x600 bitmap filled with one ARGB colour as a JPEG at quality 95. The colour is
     * part of the file name, so each colour gets its own file, and a second call with the same
     * colour overwrites the first.
     */
    static File photo(int argb) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slab" + argb + ".jpg");
        Bitmap b = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(argb);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /** From the start: the home tab list's 识图 entry, an album pick, the crop → the result screen. */
    static ShiTuMainActitity search(int argb) throws Exception {
        // Both permissions are granted before any screen starts, so the camera screen and the
        // album pick run without a permission request between the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Screen.start();
        Screen.tap(main, "全部");   // the tab list
        Screen.tap(Screen.topWindow(), "识图");
        TakePhotoActivity camera = Screen.next(main, TakePhotoActivity.class);
        Screen.tap(camera, "相册");
        Intent pick = Screen.started(camera, PicFloderList_Activity.class);
        // The result below carries null data, so the picked path reaches the camera screen only
        // through this static field. It must be set before receiveResult is called.
        Constans.headUrl = photo(argb).getPath(); // what the album picker hands back
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, null);

        ReCropPhotoActivity crop = Screen.next(camera, ReCropPhotoActivity.class);
        Screen.tap(crop, "确定");
        ShiTuMainActitity results = Screen.next(crop, ShiTuMainActitity.class);
        Screen.waitShown(results, "个识图结果：");   // the tabs come with the type list
        return results;
    }

    @Test
    public void pickedPhotoIsMatchedByColourAndFiltered() throws Exception {
        ShiTuMainActitity results = search(0xffebe9e4); // a white slab
        // The '|' separators between the joined texts fix the order as well as the content: a
        // count of 3 results, then the colour tab, then 雅士白 as the first stone.
        assertTrue(Screen.text(results).contains("已为您找到3个识图结果：|颜色|雅士白|"));

        Screen.tap(results, "颜色");
        Screen.tap(Screen.topWindow(), "黑色");
        // After 黑色 is chosen, the list shrinks to the single stone 中国黑 and the tab label changes
        // to 颜色：黑色.
        Screen.waitShown(results, "已为您找到1个识图结果：|颜色：黑色|中国黑|");
        Screen.tap(results, "中国黑");
        // Tapping the stone starts its description screen with pid 3, the id of 中国黑 in the stub
        // data.
        assertEquals(3, Screen.started(results, StoneDescribeActivity.class).getIntExtra("pid", 0));
    }

    @Test
    public void manualIdentificationIsRequestedOncePerPhoto() throws Exception {
        signIn();
        ShiTuMainActitity results = search(0xff1e1e20); // a black slab
        assertTrue(Screen.text(results).contains("个识图结果：|颜色|中国黑|"));
        Screen.tap(results, "人工识别");
        // The first tap sends the request, so a row appears in searchImg and isReport turns true.
        // The second tap then only shows the already-received toast, which is why the table still
        // holds exactly one row.
        waitFor(() -> !server.db.table("searchImg").isEmpty());
        waitFor(() -> results.isReport);
        Screen.tap(results, "人工识别");
        waitFor(() -> "已经收到您的申请，请在我的-识图记录查看回复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.table("searchImg").size());
        // The stub's reply text names the matched stone, here 中国黑 for the black slab.
        assertTrue(server.db.table("searchImg").get(0).getString("replyTxt").contains("中国黑"));
    }

    @Test
    public void purchaseRequestIsPublishedWithThePhoto() throws Exception {
        signIn();
        ShiTuMainActitity results = search(0xffebe9e4);
        Screen.tap(results, "求购");
        ShiTuPublishActivity publish = Screen.next(results, ShiTuPublishActivity.class);
        assertTrue(Screen.text(publish).contains("求购此板，电话：13800000001"));
        // before is the topic table's size ahead of publishing. get(before) therefore reads the
        // row this publish appended, however many topics the seed already holds.
        int before = server.db.table("topic").size();
        Screen.tap(publish, "发布");
        waitFor(publish::isFinishing);
        JSONObject post = server.db.table("topic").get(before);
        assertEquals("石材求购", post.getString("tpNm"));
        assertEquals(1, post.getJSONArray("picList").size());
    }

    /** The type-and-colour filter screen: nothing in the app opens it (the camera's crop stage goes straight on to the crop screen); built directly. */
    @Test
    public void typeAndColourSearchWithoutMatchSaysSo() throws Exception {
        // The filter screen receives the photo's path in the extra named path, the same file
        // search() would produce for a white slab.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShiTuShaiXuanActivity.class)
                .putExtra("path", photo(0xffebe9e4).getPath());
        ShiTuShaiXuanActivity filter = Robolectric.buildActivity(ShiTuShaiXuanActivity.class, i).setup().get();
        Screen.waitShown(filter, "花岗岩");
        Screen.tap(filter, "花岗岩");
        Screen.tap(filter, "白色");
        Screen.tap(filter, "搜索");
        Intent search = Screen.next(filter, ShiTuTiaoJianActivity.class).getIntent();
        // The search passes on the chosen type id 2 (花岗岩) and the colour 白色 as extras. No stone in
        // the stub matches that pair, so the results screen shows the no-pictures toast.
        assertEquals(2, search.getIntExtra("tpId", 0));
        assertEquals("白色", search.getStringExtra("color"));
        waitFor(() -> "暂无相关图片".equals(ShadowToast.getTextOfLatestToast()));
    }
}
