/*
 * Robolectric tests of picking pictures from the device albums for two upload forms: a single
 * picture to crop for a quote, and several pictures, capped at six, for an offer. Before each
 * test, Gallery is registered under the media store authority and answers every query with the
 * seven pictures that phoneHasPictures writes. The helpers chain the screens: fromUserCentre
 * reaches a form, cropPicked and openAlbum walk through the album list and the album grid, and tap
 * touches one grid cell.
 */
package com.stone.picture;

import static com.scb.scb126.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.urtils.Constans;
import com.stone.usercenter.CropImageActivity;
import com.stone.usercenter.QiyeAddBaojiaActivity;
import com.stone.usercenter.QiyeBaojiaActivity;
import com.stone.usercenter.TejiaFabuActivity;
import com.stone.usercenter.TejiaListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pick pictures from the phone's albums (one to crop, or several) for an upload form. Real
 * bitmap decoding (native graphics): as on a phone, decoding a colour resource gives no bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicFloderList_ActivityTest extends AppTestBase {

    /** The phone's picture library: one album of the pictures in `pictures`. */
    public static class Gallery extends ContentProvider {
        /**
         * Static state shared across tests, which is why phoneHasPictures clears it before each
         * run.
         */
        static final List<String> pictures = new ArrayList<>();
        /**
         * Records whether any query ran on the main looper and is reset only by phoneHasPictures;
         * it is volatile because queries may arrive from a background thread.
         */
        static volatile boolean readOnMainThread;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // OR-ing keeps a single main-thread query recorded even if later queries run
            // elsewhere.
            readOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            // Each row holds two values, path then type, so this works only for a two-column
            // projection in that order, since MatrixCursor rejects rows of another length.
            MatrixCursor c = new MatrixCursor(projection);
            for (String p : pictures) {
                c.addRow(new Object[]{p, "image/png"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phoneHasPictures() throws Exception {
        Gallery.pictures.clear();
        Gallery.readOnMainThread = false;
        // The pictures go in a folder named Camera, which the album list later shows as 相册:Camera.
        File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
        album.mkdirs();
        for (int i = 0; i < 7; i++) {
            // Pictures 0 to 5 are 2000x1500, and picture 6 is 600x400, the small one the crop
            // screen turns down.
            Gallery.pictures.add(picture(new File(album, "p" + i + ".png"), i == 6 ? 600 : 2000, i == 6 ? 400 : 1500));
        }
        // Registering under MediaStore.AUTHORITY routes the app's media queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedPictureIsCroppedAndUploadedWithTheQuote() {
        signIn();
        QiyeBaojiaActivity quotes = fromUserCentre("报价管理", QiyeBaojiaActivity.class);
        waitFor(() -> texts(quotes).contains("雅士白"));
        Screen.tap(quotes, "雅士白");
        QiyeAddBaojiaActivity form = Screen.next(quotes, QiyeAddBaojiaActivity.class);
        waitFor(() -> texts(form).contains("B级"));

        // Picture 6 at 600x400 is too small: 确定 only shows a toast, and the crop screen stays open
        // until it is cancelled.
        CropImageActivity small = cropPicked(form, 6);
        Screen.tap(small, "确定");
        waitFor(() -> "图片太小,请重新截取".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(small.isFinishing());
        Screen.tap(small, "取消");
        Screen.back(form, small);

        CropImageActivity crop = cropPicked(form, 0);
        // The crop screen receives the picked file's path as repath.
        assertEquals(Gallery.pictures.get(0), crop.getIntent().getStringExtra("repath"));
        Screen.tap(crop, "确定");
        waitFor(crop::isFinishing);
        // The crop result carries CLIP_PIC as its code and a non-empty cropped file under imgpath,
        // which the form later uploads.
        assertEquals(Constans.CLIP_PIC, shadowOf(crop).getResultCode());
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("imgpath")).length() > 0);
        Screen.back(form, crop);
        // The offer's stored picture name is read before and after submitting; a changed name plus
        // a non-empty file under quote/ shows that the cropped picture was uploaded.
        String before = server.db.byId("offer", "id", "1").getString("pic");
        Screen.tap(form, "提交");
        waitFor(form::isFinishing);
        String pic = server.db.byId("offer", "id", "1").getString("pic");
        assertNotEquals(before, pic);
        assertTrue(server.db.file("quote/" + pic).length > 0);
    }

    @Test
    public void severalPicturesUpToSix() {
        signIn();
        TejiaListActivity offers = fromUserCentre("特价管理", TejiaListActivity.class);
        Screen.tap(offers, "添加特价信息");
        TejiaFabuActivity form = Screen.next(offers, TejiaFabuActivity.class);
        GridView tiles = form.findViewById(R.id.gv_publish_pics);
        // Laying out the grid on every check creates its child views, so the wait can see a single
        // add tile that has its drawable loaded.
        waitFor(() -> {
            Screen.layout(tiles);
            return tiles.getChildCount() == 1 && ((ImageView) tiles.getChildAt(0).findViewById(R.id.iv_simple)).getDrawable() != null;
        });
        Screen.tap(tiles.getChildAt(0).findViewById(R.id.iv_simple));     // the add tile
        Screen.tap(Screen.topWindow(), "相册");
        PicFloderList_Activity albums = Screen.next(form, PicFloderList_Activity.class);
        Addpic_Activity grid = openAlbum(albums);
        // Seven taps on an album of seven pictures: the seventh goes past the limit of six and
        // only shows a toast.
        for (int i = 0; i < 7; i++) {
            tap(grid, i);
        }
        waitFor(() -> "最多只能选择6张图片".equals(ShadowToast.getTextOfLatestToast()));
        Screen.tap(grid, "完成");
        waitFor(grid::isFinishing);
        Screen.back(form, albums);
        // The six picks land in publish_pics, and the form's grid adapter reports six items.
        assertEquals(6, Constans.publish_pics.size());
        assertEquals(6, tiles.getCount());
    }

    /** From the start: 我的, once it shows who is signed in, then its entry `entry`. */
    private static <T extends Activity> T fromUserCentre(String entry, Class<T> cls) {
        MainActivity main = Screen.start();
        Screen.tap(main, "我的");
        // Waiting for the name field to fill ensures the signed-in user's data has loaded before
        // an entry is tapped.
        waitFor(() -> main.findViewById(R.id.tv_setting_name) != null
                && ((TextView) main.findViewById(R.id.tv_setting_name)).length() > 0);
        Screen.tap(main, entry);
        return Screen.next(main, cls);
    }

    /** The quote form's 上传报价图片 → 相册 → the album's picture i → 完成: the crop screen that follows. */
    private static CropImageActivity cropPicked(QiyeAddBaojiaActivity form, int i) {
        Screen.tap(form, "上传报价图片");
        Screen.tap(Screen.topWindow(), "相册");
        PicFloderList_Activity albums = Screen.next(form, PicFloderList_Activity.class);
        Addpic_Activity grid = openAlbum(albums);
        tap(grid, i);
        Screen.tap(grid, "完成");
        waitFor(grid::isFinishing);
        // The form starts the crop screen after the album screens return, so the crop screen is
        // fetched from the form only after this step.
        Screen.back(form, albums);
        return Screen.next(form, CropImageActivity.class);
    }

    /** Shows the album list and opens its one album. */
    private static Addpic_Activity openAlbum(PicFloderList_Activity albums) {
        waitFor(() -> texts(albums).contains("相册:Camera"));
        assertTrue(texts(albums).contains("照片:7"));
        // Fails if Gallery was queried on the main looper.
        assertFalse("a large library would hold the screen", Gallery.readOnMainThread);
        Screen.tap(albums, "相册:Camera");
        Addpic_Activity grid = Screen.next(albums, Addpic_Activity.class);
        // The grid's adapter appears only once loading has finished, so waiting for it keeps taps
        // from landing on an empty grid.
        waitFor(() -> ((GridView) grid.findViewById(R.id.gv_add)).getAdapter() != null);
        return grid;
    }

    /** Touches the picture of cell i of the album grid. */
    private static void tap(Addpic_Activity grid, int i) {
        GridView g = grid.findViewById(R.id.gv_add);
        Screen.layout(grid.getWindow().getDecorView());
        // Child views exist only for visible cells, so cell i is found at its offset from the
        // first visible position; the layout just before makes those children current.
        Screen.tap(g.getChildAt(i - g.getFirstVisiblePosition()).findViewById(R.id.image));
    }

    /**
     * Writes a solid w by h PNG to f and returns its path for the Gallery list.
     */
    private static String picture(File f, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFCCBBAA);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
