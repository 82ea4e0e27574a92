package com.stone.picture;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.urtils.Constans;
import com.stone.usercenter.TejiaFabuActivity;
import com.stone.usercenter.TejiaListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** J67: pictures full-screen — a list's picture with its name, saved with the watermark; a form's picked pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePagerActivityTest extends AppTestBase {

    @Test
    public void listPictureOpensFullScreenAndSavesWithWatermark() {
        server.db.putFile("discount/z1.png", png(400, 300, 0xFF336699));
        server.db.putFile("app/down_water1.png", png(40, 20, 0xFFFFFFFF));
        signIn();
        TejiaListActivity list = Robolectric.buildActivity(TejiaListActivity.class).setup().get();
        waitFor(() -> texts(list).contains("雅士白大板特价"));
        Screen.row(list, R.id.recycleview_qiye_product_tp, 1).findViewById(R.id.usercenter_item_pic).performClick();
        Intent toPager = shadowOf(list).getNextStartedActivity();
        ImagePagerActivityneirong pager = Robolectric.buildActivity(ImagePagerActivityneirong.class, toPager).setup().get();
        assertTrue(texts(pager).contains("雅士白大板特价"));
        assertTrue(texts(pager).contains("暂无相关介绍！"));
        assertTrue(texts(pager).contains("1/1"));

        Screen.tap(pager, "保存");
        pager.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开存储权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(pager, "保存");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap saved = BitmapFactory.decodeFile(new File(Constans.DIR_IMAGE_SAVE, "z1.png").getPath());
        assertEquals(400, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(390, 295)) > 240);
        assertTrue(Color.red(saved.getPixel(10, 10)) < 80);

        Screen.tap(pager, "保存");
        waitFor(() -> "文件已经存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formPictureOpensAtTheTappedOneOfAll() throws Exception {
        TejiaFabuActivity form = Robolectric.buildActivity(TejiaFabuActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView tiles = form.findViewById(R.id.gv_publish_pics);
        tiles.performItemClick(null, 0, 0);
        Screen.tap(Screen.topWindow(), "相册");
        Intent toAlbums = shadowOf(form).getNextStartedActivity();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("pick", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(png(300, 200, 0xFF996633));
            }
            Constans.publish_pics.add(f.getPath());
        }
        shadowOf(form).receiveResult(toAlbums, 0, null);
        tiles.performItemClick(null, 1, 1);
        Intent toPager = shadowOf(form).getNextStartedActivity();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, toPager).setup().get();
        assertTrue(texts(pager).contains("2/2"));
        assertEquals("file://" + Constans.publish_pics.get(1), toPager.getStringArrayExtra("image_urls")[1]);
    }

    @Test
    public void seedPictureOfAnOfferSavesFromTheStart() {
        MainActivity main = Screen.start();
        Screen.tap(main, "特价");
        ViewPager pages = main.findViewById(R.id.viewpager_home_main);
        waitFor(() -> settled(pages) && texts(main).contains("雅士白大板特价"));
        Screen.tap(main, "雅士白大板特价");
        TejiaActivity offer = Screen.next(main, TejiaActivity.class);
        waitFor(() -> texts(offer).contains("南安雅石石业有限公司"));
        Screen.tap(offer.findViewById(R.id.top_banner));
        ImagePagerActivitymingcheng pager = Screen.next(offer, ImagePagerActivitymingcheng.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(pager, "保存");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Constans.DIR_IMAGE_SAVE, "z1.png").delete());
    }

    /** Whether the pager has come to rest on its page (while it settles, it takes a touch as a drag). */
    private static boolean settled(ViewPager pages) {
        Screen.layout(pages);
        return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth();
    }

    private static byte[] png(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
