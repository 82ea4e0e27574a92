/*
 * Tests publishing a short video from the 企业商圈 tab, either by recording through the camera result
 * or by picking from the album, then VideoPublishActivity's checks and upload. The helpers share
 * the main field: openVideoTab starts the app and waits for the video pages. recordAndOpen
 * delivers a camera result and returns the publish screen, which describe and pickType then fill.
 * MediaStoreStandIn answers media queries from a static list and PlatformBitmapFactory turns
 * decode failures into null; the picker test registers the first and configures the second.
 * Results are checked in the server's topic table and file store.
 */
package com.stone.community.videoCommunity;

import static com.scb.scb126.Screen.items;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.seldalix.MainActivity;
import com.stone.community.SelectStoneCircleType;
import com.stone.mainTabFragments.XiaoshipinFragment;
import com.stone.mainTabFragments.videosFragments.DyVideoFragment;
import com.stone.menu.LoginActivity;
import com.stone.urtils.Constans;
import com.stone.video.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Record a short video from the video tab, describe it and publish it through object storage. */
public class VideoPublishActivityTest extends AppTestBase {

    /**
     * Set by openVideoTab, which every other helper that reads it needs called first.
     */
    private MainActivity main;

    /** From the start: the bottom tab of the video pages, its short videos shown. */
    private void openVideoTab() {
        main = Screen.start();
        // Location is refused at start, so no location prompt stays over the tab.
        Screen.denyLocation(main);
        Screen.tap(main, "企业商圈");
        // videos() stays empty until DyVideoFragment's view exists and holds items.
        waitFor(() -> videos().size() > 0);
        Screen.settle();
    }

    /** 发布 → 录制; the camera (a missing screen) hands back the clip, and the publish screen opens. */
    private VideoPublishActivity recordAndOpen(File video, File cover) {
        Screen.tap(main, "发布");
        waitFor(() -> Screen.text(topWindow()).contains("录制"));
        Screen.tap(topWindow(), "录制");
        // A one-element array lets the polling lambda hand the started Intent back to this method.
        Intent[] camera = new Intent[1];
        waitFor(() -> (camera[0] = started(main, CameraActivity.class)) != null);
        // Result code 102 with videopath and path extras is the camera result; main then opens the
        // publish screen with it.
        shadowOf(main).receiveResult(camera[0], 102, new Intent().putExtra("videopath", video.getPath()).putExtra("path", cover.getPath()));
        VideoPublishActivity publish = Screen.next(main, VideoPublishActivity.class);
        // The publish screen receives the video file, not the cover, under path.
        assertEquals(video.getPath(), publish.getIntent().getStringExtra("path"));
        return publish;
    }

    /** The short-video pages on screen (each fills the list, so one is laid out at a time). */
    private List<View> videos() {
        // Walks main's fragments to XiaoshipinFragment, then its child DyVideoFragment; the list
        // is empty while either is absent or has no view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof XiaoshipinFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p instanceof DyVideoFragment && p.getView() != null) {
                        return items(p.getView().findViewById(R.id.viewpager), R.id.tv_content);
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A portrait MP4 as far as its size goes: a file-type box and a track header of w x h. */
    private static byte[] mp4(int w, int h) {
        // 16 bytes for the file-type box plus 92 for the track header box.
        ByteBuffer b = ByteBuffer.allocate(16 + 92);
        // File-type box: size 16 = 4 (size) + 8 (type and brand) + 4 (minor version 0).
        b.putInt(16).put("ftypisom".getBytes()).putInt(0);
        // Track header box: size 92 = 4 + 4 (type) + 76 skipped + 8, so width and height fill its
        // last 8 bytes.
        b.putInt(92).put("tkhd".getBytes()).position(b.position() + 76);
        // Width and height are 16.16 fixed point: 720 is written as 720 << 16 = 47185920, and
        // shifting right by 16 gives 720 back.
        b.putInt(w << 16).putInt(h << 16);
        return b.array();
    }

    /** Types the description and picks the first type (石材供应). */
    private static void describe(VideoPublishActivity publish, String content) {
        Screen.type(publish.getWindow().getDecorView(), "请填写内容", content);
        pickType(publish);
    }

    /** Picks the first type (石材供应) on SelectStoneCircleType. */
    private static void pickType(VideoPublishActivity publish) {
        Screen.tap(publish, "请选择分类");
        SelectStoneCircleType types = Screen.next(publish, SelectStoneCircleType.class);
        // The type list loads from the server, so the entry is awaited before the tap.
        waitFor(() -> Screen.text(types).contains("› 石材供应"));
        Screen.tap(types, "› 石材供应");
        // Going back returns the chosen type to the publish screen.
        Screen.back(publish, types);
    }

    @Test
    public void recordedVideoIsUploadedPublishedAndShownFirst() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        openVideoTab();
        File dir = Files.createTempDirectory("clip").toFile();
        File video = new File(dir, "clip.mp4");
        File cover = new File(dir, "clip.jpg");
        Files.write(video.toPath(), mp4(720, 1280));
        Files.write(cover.toPath(), "jpeg bytes of its first frame".getBytes());
        VideoPublishActivity publish = recordAndOpen(video, cover);
        describe(publish, "新到一批鱼肚白，欢迎看板");
        assertEquals("石材供应", text(publish.getWindow().getDecorView(), R.id.tv_type));
        // The area label is tapped by its current text to open the area picker; 确定 accepts its
        // choice, which is read back below.
        Screen.tap(publish, text(publish.getWindow().getDecorView(), R.id.tv_publish_locatecity));
        Screen.tap(topWindow(), "确定");
        String area = text(publish.getWindow().getDecorView(), R.id.tv_publish_locatecity);

        Screen.tap(publish, "发布");
        waitFor(publish::isFinishing);
        // Result code 22 is what the publish screen returns to main on success.
        assertEquals(22, shadowOf(publish).getResultCode());
        // The new post is the last row of the topic table.
        JSONObject post = server.db.table("topic").get(server.db.table("topic").size() - 1);
        assertEquals("新到一批鱼肚白，欢迎看板", post.getString("topicContent"));
        // Picking 石材供应 stores tpId 17.
        assertEquals(17, post.getIntValue("tpId"));
        assertEquals(area, post.getString("area"));
        // tags holds the size read from the track header: 720 by 1280 gives 720x1280.
        assertEquals("720x1280", post.getString("tags"));
        // videoUrl is stored relative to the topic/ prefix of the file store.
        byte[] stored = server.db.file("topic/" + post.getString("videoUrl"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored);

        Screen.back(main, publish);
        waitFor(() -> videos().size() > 0 && "新到一批鱼肚白，欢迎看板".equals(text(videos().get(0), R.id.tv_content)));
        // Two items: the video already on the server plus the new one, shown first.
        assertEquals(2, ((RecyclerView) videos().get(0).getParent()).getAdapter().getItemCount());
    }

    /** The device's media store as the picker queries it: the videos listed in VIDEOS. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so a test fills it before the provider is built; each array is added as a row
         * unchanged, so its values must follow the column order of the caller's projection.
         */
        static final List<Object[]> VIDEOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are whatever the caller asks for; uri, selection, args and order are
            // ignored, so every query returns all listed rows.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] v : VIDEOS) {
                c.addRow(v);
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

    /**
     * The platform's BitmapFactory.decodeResource answers null for a resource it can't decode (the
     * picker grid asks it for a colour); Robolectric's throws instead.
     */
    @Implements(BitmapFactory.class)
    public static class PlatformBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
            try {
                // Delegates to Robolectric and maps any exception to null.
                return ShadowBitmapFactory.decodeResource(res, id, options);
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Test
    @Config(shadows = PlatformBitmapFactory.class)
    public void pickerTakesAShortMp4ForThePublishScreen() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Files.createTempDirectory("DCIM").toFile();
        String mov = new File(dir, "a.mov").getPath(), mp4 = new File(dir, "b.mp4").getPath();
        // The list is static and keeps rows from earlier tests in the same JVM, so it is cleared
        // first.
        MediaStoreStandIn.VIDEOS.clear();
        MediaStoreStandIn.VIDEOS.add(new Object[]{mov, "video/quicktime", 8000L});
        MediaStoreStandIn.VIDEOS.add(new Object[]{mp4, "video/mp4", 12000L});
        // Registered under the authority media, which MediaStore content URIs use, so the picker's
        // queries reach this provider.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");

        openVideoTab();
        Screen.tap(main, "发布");
        waitFor(() -> Screen.text(topWindow()).contains("相册"));
        Screen.tap(topWindow(), "相册");
        VideoFloderListActivity folders = Screen.next(main, VideoFloderListActivity.class);
        waitFor(() -> Screen.text(folders).contains("相册:DCIM"));
        // The folder label starts with 相册:DCIM and goes on with more text, so it is matched by
        // prefix.
        Screen.tap(folders, Screen.texts(folders).stream().filter(t -> t.startsWith("相册:DCIM")).findFirst().get());

        AddVideoAcitvity videos = Screen.next(folders, AddVideoAcitvity.class);
        GridView grid = videos.findViewById(R.id.gv_add);
        // Both listed videos must be in the adapter before the grid is laid out and tapped.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        Screen.layout(grid);
        Screen.tap(grid.getChildAt(0).findViewById(R.id.image));
        waitFor(() -> "只能选取mp4文件".equals(ShadowToast.getTextOfLatestToast()));
        // The .mov was refused by type, so nothing was chosen and headUrl stays empty.
        assertEquals("", Constans.headUrl);
        Screen.tap(grid.getChildAt(1).findViewById(R.id.image));
        Screen.tap(videos, "完成");
        // Completing the pick finishes both picker screens.
        waitFor(() -> videos.isFinishing() && folders.isFinishing());

        // Going back from the folder list returns to main, which then opens the publish screen
        // with the chosen mp4.
        Screen.back(main, folders);
        assertEquals(mp4, Screen.next(main, VideoPublishActivity.class).getIntent().getStringExtra("path"));
    }

    @Test
    public void publishNeedsTypeAndArea() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        openVideoTab();
        // Empty temp files are enough here, since each publish tap is refused by validation before
        // any upload.
        VideoPublishActivity publish = recordAndOpen(File.createTempFile("clip", ".mp4"), File.createTempFile("clip", ".jpg"));
        Screen.tap(publish, "发布");
        waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        Screen.type(publish.getWindow().getDecorView(), "请填写内容", "新到一批鱼肚白");
        Screen.tap(publish, "发布");
        waitFor(() -> "请选择类别".equals(ShadowToast.getTextOfLatestToast()));
        pickType(publish);
        Screen.tap(publish, "发布");
        waitFor(() -> "请选择地区".equals(ShadowToast.getTextOfLatestToast()));
        // No post was added: the table still holds its 4 starting rows.
        assertEquals(4, server.db.table("topic").size());
    }

    @Test
    public void guestIsSentToLogin() {
        openVideoTab();
        Screen.tap(main, "发布");
        // A guest is sent to LoginActivity instead of the publish menu.
        waitFor(() -> started(main, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
