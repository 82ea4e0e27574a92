/*
 * Robolectric tests, with native graphics, of the full-screen picture viewers reached from an
 * offer list, from the offer form and from an offer's page. The png helper generates PNGs in
 * memory, and the tests store them in the test server's files, so the viewers load and save real
 * bitmaps. The offers helper signs in and walks to the offer list for the first two tests. Saved
 * files are decoded from the save directory so their size and pixels can be checked.
 */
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
import android.widget.ImageView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.activitysAndInnerFragments.TejiaActivity;
import com.stone.urtils.Constans;
import com.stone.usercenter.TejiaFabuActivity;
import com.stone.usercenter.TejiaListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** Pictures full-screen — a list's picture with its name, saved with the watermark; a form's picked pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePagerActivityTest extends AppTestBase {

    @Test
    public void listPictureOpensFullScreenAndSavesWithWatermark() {
        // A 400x300 picture of colour 0xFF336699 for the offer and a 40x20 white watermark; the
        // contrast lets single pixel reads tell the mark from the picture.
        server.db.putFile("discount/z1.png", png(400, 300, 0xFF336699));
        server.db.putFile("app/down_water1.png", png(40, 20, 0xFFFFFFFF));
        TejiaListActivity list = offers();
        waitFor(() -> texts(list).contains("雅士白大板特价"));
        Screen.tap(Screen.row(list.getWindow().getDecorView(), "雅士白大板特价").findViewById(R.id.usercenter_item_pic));
        ImagePagerActivityneirong pager = Screen.next(list, ImagePagerActivityneirong.class);
        assertTrue(texts(pager).contains("雅士白大板特价"));
        assertTrue(texts(pager).contains("暂无相关介绍！"));
        // 1/1 is the position counter: the list row opens the pager on its single picture.
        assertTrue(texts(pager).contains("1/1"));

        // Without the permission, 保存 only asks for it, so the test answers the request with a
        // denial, since no system dialog exists here.
        Screen.tap(pager, "保存");
        pager.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请打开存储权限", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(pager, "保存");
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file keeps the picture's name z1.png and its full 400 width, so the watermark
        // is drawn onto the picture rather than resizing it.
        Bitmap saved = BitmapFactory.decodeFile(new File(Constans.DIR_IMAGE_SAVE, "z1.png").getPath());
        assertEquals(400, saved.getWidth());
        // At (390,295), near the bottom-right corner, red is above 240, which is the white mark;
        // at (10,10) red stays below 80, since the picture's own red is 0x33 = 51.
        assertTrue(Color.red(saved.getPixel(390, 295)) > 240);
        assertTrue(Color.red(saved.getPixel(10, 10)) < 80);

        // Saving the same name a second time is refused with a toast instead of overwriting the
        // file.
        Screen.tap(pager, "保存");
        waitFor(() -> "文件已经存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void formPictureOpensAtTheTappedOneOfAll() throws Exception {
        // Granting the permission first keeps the album path from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TejiaListActivity list = offers();
        Screen.tap(list, "添加特价信息");
        TejiaFabuActivity form = Screen.next(list, TejiaFabuActivity.class);
        GridView tiles = form.findViewById(R.id.gv_publish_pics);
        // The form's grid starts with the add tile, whose drawable loads asynchronously, so the
        // tap waits until it is set.
        ImageView add = (ImageView) Screen.rows(tiles, R.id.iv_simple).get(0);
        waitFor(() -> add.getDrawable() != null);
        Screen.tap(add);
        Screen.tap(Screen.topWindow(), "相册");
        // The album Intent is kept so that a result can be delivered to the form as if the album
        // screen had returned.
        Intent toAlbums = shadowOf(form).getNextStartedActivity();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("pick", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(png(300, 200, 0xFF996633));
            }
            // The form takes its picked paths from the shared publish_pics list, so two generated
            // files added here become its two pictures.
            Constans.publish_pics.add(f.getPath());
        }
        // The result has code 0 and a null Intent, so the form can only learn the picked paths
        // from publish_pics, not from the result.
        shadowOf(form).receiveResult(toAlbums, 0, null);
        Screen.tap(Screen.rows(tiles, R.id.iv_simple).get(1));
        ImagePagerActivity pager = Screen.next(form, ImagePagerActivity.class);
        assertTrue(texts(pager).contains("2/2"));
        assertEquals("file://" + Constans.publish_pics.get(1), pager.getIntent().getStringArrayExtra("image_urls")[1]);
    }

    @Test
    public void seedPictureOfAnOfferSavesFromTheStart() {
        // No picture is added to the server here, so the offer's seed picture is the one that gets
        // saved.
        MainActivity main = Screen.homeTab("特价");
        Screen.waitShown(main, "雅士白大板特价");
        Screen.tap(main, "雅士白大板特价");
        TejiaActivity offer = Screen.next(main, TejiaActivity.class);
        waitFor(() -> texts(offer).contains("南安雅石石业有限公司"));
        Screen.tap(offer.findViewById(R.id.top_banner));
        ImagePagerActivitymingcheng pager = Screen.next(offer, ImagePagerActivitymingcheng.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.tap(pager, "保存");
        // Any toast starting with 保存 ends the wait, so the following assertion reports which save
        // outcome actually occurred.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Deleting z1.png checks that it was written, and keeps a later save of that name from
        // being refused as already existing.
        assertTrue(new File(Constans.DIR_IMAGE_SAVE, "z1.png").delete());
    }

    /** From the start, signed in: 我的 → 特价管理. */
    private static TejiaListActivity offers() {
        signIn();
        MainActivity main = Screen.start();
        Screen.tap(main, "我的");
        Screen.waitShown(main, "特价管理");
        Screen.tap(main, "特价管理");
        return Screen.next(main, TejiaListActivity.class);
    }

    /**
     * Encodes a solid w by h picture of one ARGB colour as a lossless PNG; the quality value 100
     * has no effect on the PNG format.
     */
    private static byte[] png(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
