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
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.urtils.Constans;
import com.stone.usercenter.CropImageActivity;
import com.stone.usercenter.QiyeAddBaojiaActivity;
import com.stone.usercenter.TejiaFabuActivity;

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
 * J67: pick pictures from the phone's albums (one to crop, or several) for an upload form. Real
 * bitmap decoding (native graphics): as on a phone, decoding a colour resource gives no bitmap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicFloderList_ActivityTest extends AppTestBase {

    /** The phone's picture library: one album of the pictures in `pictures`. */
    public static class Gallery extends ContentProvider {
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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
        File album = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Camera");
        album.mkdirs();
        for (int i = 0; i < 7; i++) {
            Gallery.pictures.add(picture(new File(album, "p" + i + ".png"), i == 6 ? 600 : 2000, i == 6 ? 400 : 1500));
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pickedPictureIsCroppedAndUploadedWithTheQuote() {
        signIn();
        QiyeAddBaojiaActivity form = Robolectric.buildActivity(QiyeAddBaojiaActivity.class,
                new Intent().putExtra("baojia", "1")).setup().get();
        waitFor(() -> texts(form).contains("B级"));
        // The upload forms are back-office screens (Part 1 layouts, not yet mended): their steps stay performClick.
        form.findViewById(R.id.rl_qiye_photo_img).performClick();
        Intent toAlbums = openAlbums();
        Addpic_Activity grid = openAlbum(toAlbums);
        tap(grid, 0);
        Screen.tap(grid, "完成");
        assertTrue(grid.isFinishing());

        shadowOf(form).receiveResult(toAlbums, Activity.RESULT_CANCELED, null);
        Intent toCrop = Screen.started(form, CropImageActivity.class);
        assertEquals(CropImageActivity.class.getName(), toCrop.getComponent().getClassName());
        assertEquals(Gallery.pictures.get(0), toCrop.getStringExtra("repath"));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        Screen.tap(crop, "确定");
        assertEquals(Constans.CLIP_PIC, shadowOf(crop).getResultCode());
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("imgpath")).length() > 0);

        shadowOf(form).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        String before = server.db.byId("offer", "id", "1").getString("pic");
        form.findViewById(R.id.tv_tijiao).performClick();
        waitFor(form::isFinishing);
        String pic = server.db.byId("offer", "id", "1").getString("pic");
        assertNotEquals(before, pic);
        assertTrue(server.db.file("quote/" + pic).length > 0);
    }

    @Test
    public void severalPicturesUpToSixAndCropsNotTooSmall() {
        signIn();
        TejiaFabuActivity form = Robolectric.buildActivity(TejiaFabuActivity.class).setup().get();
        GridView tiles = form.findViewById(R.id.gv_publish_pics);
        tiles.performItemClick(null, 0, 0);
        Intent toAlbums = openAlbums();
        Addpic_Activity grid = openAlbum(toAlbums);
        for (int i = 0; i < 7; i++) {
            tap(grid, i);
        }
        assertEquals("最多只能选择6张图片", ShadowToast.getTextOfLatestToast());
        Screen.tap(grid, "完成");
        shadowOf(form).receiveResult(toAlbums, Activity.RESULT_CANCELED, null);
        assertEquals(6, Constans.publish_pics.size());
        assertEquals(6, tiles.getCount());

        Constans.headUrl = Gallery.pictures.get(6);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                new Intent().putExtra("repath", Constans.headUrl)).setup().get();
        Screen.tap(crop, "确定");
        assertEquals("图片太小,请重新截取", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
    }

    /** Taps 相册 in the form's picture popup; the album list opens. */
    private static Intent openAlbums() {
        Screen.tap(Screen.topWindow(), "相册");
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!PicFloderList_Activity.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Shows the album list and opens its one album. */
    private static Addpic_Activity openAlbum(Intent toAlbums) {
        PicFloderList_Activity albums = Robolectric.buildActivity(PicFloderList_Activity.class, toAlbums).setup().get();
        waitFor(() -> texts(albums).contains("相册:Camera"));
        assertTrue(texts(albums).contains("照片:7"));
        Screen.tap(albums, "相册:Camera");
        Intent toGrid = Screen.started(albums, Addpic_Activity.class);
        Addpic_Activity grid = Robolectric.buildActivity(Addpic_Activity.class, toGrid).setup().get();
        waitFor(() -> ((GridView) grid.findViewById(R.id.gv_add)).getAdapter() != null);
        return grid;
    }

    /** Touches the picture of cell i of the album grid. */
    private static void tap(Addpic_Activity grid, int i) {
        GridView g = grid.findViewById(R.id.gv_add);
        Screen.layout(grid.getWindow().getDecorView());
        Screen.tap(g.getChildAt(i - g.getFirstVisiblePosition()).findViewById(R.id.image));
    }

    private static String picture(File f, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFCCBBAA);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
