package com.stone.activitysAndInnerFragments.shitu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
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

/** J24: a picked photo is cropped, uploaded and matched by colour; results filter by type and colour, open a stone, and can go to manual identification. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoActivityTest extends AppTestBase {

    @Before
    public void noAd() {
        SPrefUtils.setLong("LastShowTime", System.currentTimeMillis()); // no start-up ad over these screens
    }

    static File photo(int argb) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slab" + argb + ".jpg");
        Bitmap b = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        b.eraseColor(argb);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
    }

    /** Starts the activity of intent next and returns it. */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The user's path from the camera screen: album pick, crop, upload → the result screen. */
    static ShiTuMainActitity search(int argb) throws Exception {
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        camera.findViewById(R.id.rl_xiangce).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(PicFloderList_Activity.class.getName(), pick.getComponent().getClassName());
        Constans.headUrl = photo(argb).getPath(); // what the album picker hands back
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, null);

        ReCropPhotoActivity crop = next(camera, ReCropPhotoActivity.class);
        waitFor(() -> true);
        crop.findViewById(R.id.tv_crop).performClick();
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        ShiTuMainActitity results = next(crop, ShiTuMainActitity.class);
        waitFor(() -> results.findViewById(R.id.tv_title) != null
                && ((TextView) results.findViewById(R.id.tv_title)).getText().length() > 0); // the tabs come with the type list
        return results;
    }

    @Test
    public void pickedPhotoIsMatchedByColourAndFiltered() throws Exception {
        ShiTuMainActitity results = search(0xffebe9e4); // a white slab
        TextView found = results.findViewById(R.id.tv_title);
        assertEquals("已为您找到3个识图结果：", found.getText().toString());
        RecyclerView grid = results.findViewById(R.id.recyclerview);
        assertEquals("雅士白", title(grid, 0));

        results.findViewById(R.id.tv_color).performClick();
        ListView colours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_dialog);
        colours.performItemClick(null, 5, 0); // 黑色
        waitFor(() -> found.getText().toString().equals("已为您找到1个识图结果："));
        assertEquals("中国黑", title(grid, 0));
        grid.getChildAt(0).findViewById(R.id.r_cardview).performClick();
        Intent stone = shadowOf(results).getNextStartedActivity();
        assertEquals(StoneDescribeActivity.class.getName(), stone.getComponent().getClassName());
        assertEquals(3, stone.getIntExtra("pid", 0));
    }

    @Test
    public void manualIdentificationIsRequestedOncePerPhoto() throws Exception {
        signIn();
        ShiTuMainActitity results = search(0xff1e1e20); // a black slab
        assertEquals("中国黑", title(results.findViewById(R.id.recyclerview), 0));
        results.findViewById(R.id.tv_rengong).performClick();
        waitFor(() -> !server.db.table("searchImg").isEmpty());
        waitFor(() -> results.isReport);
        Thread.sleep(850); // taps less than 800 ms apart count as one
        results.findViewById(R.id.tv_rengong).performClick();
        waitFor(() -> "已经收到您的申请，请在我的-识图记录查看回复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.table("searchImg").size());
        assertTrue(server.db.table("searchImg").get(0).getString("replyTxt").contains("中国黑"));
    }

    @Test
    public void purchaseRequestIsPublishedWithThePhoto() throws Exception {
        signIn();
        ShiTuMainActitity results = search(0xffebe9e4);
        results.findViewById(R.id.tv_qiugou).performClick();
        waitFor(() -> shadowOf(results).peekNextStartedActivity() != null);
        ShiTuPublishActivity publish = next(results, ShiTuPublishActivity.class);
        assertEquals("求购此板，电话：13800000001", ((TextView) publish.findViewById(R.id.et_neirong)).getText().toString());
        int before = server.db.table("topic").size();
        publish.findViewById(R.id.tv_right).performClick();
        waitFor(publish::isFinishing);
        JSONObject post = server.db.table("topic").get(before);
        assertEquals("石材求购", post.getString("tpNm"));
        assertEquals(1, post.getJSONArray("picList").size());
    }

    @Test
    public void typeAndColourSearchWithoutMatchSaysSo() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShiTuShaiXuanActivity.class)
                .putExtra("path", photo(0xffebe9e4).getPath());
        ShiTuShaiXuanActivity filter = Robolectric.buildActivity(ShiTuShaiXuanActivity.class, i).setup().get();
        GridView types = filter.findViewById(R.id.grid_fenlei);
        waitFor(() -> types.getAdapter() != null);
        types.performItemClick(null, 2, 0); // 花岗岩
        ((GridView) filter.findViewById(R.id.grid_yanse)).performItemClick(null, 4, 0); // 白色
        filter.findViewById(R.id.tv_search).performClick();
        Intent search = shadowOf(filter).getNextStartedActivity();
        assertEquals(2, search.getIntExtra("tpId", 0));
        assertEquals("白色", search.getStringExtra("color"));
        Robolectric.buildActivity(ShiTuTiaoJianActivity.class, search).setup();
        waitFor(() -> "暂无相关图片".equals(ShadowToast.getTextOfLatestToast()));
    }

    static String title(RecyclerView grid, int i) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return ((TextView) grid.getChildAt(i).findViewById(R.id.textView_style_cardview)).getText().toString();
    }
}
