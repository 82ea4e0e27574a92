package com.stone.community.videoCommunity;

import static com.scb.scb126.Screen.items;
import static com.scb.scb126.Screen.started;
import static com.scb.scb126.Screen.click;
import static com.scb.scb126.Screen.topWindow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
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

/** J36: record a short video from the video tab, describe it and publish it through object storage. */
public class VideoPublishActivityTest extends AppTestBase {

    private MainActivity main;

    private void openVideoTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_enterprise).performClick();
        waitFor(() -> main.findViewById(R.id.rl_fabu) != null);
    }

    /** The short-video pages on screen (each fills the list, so one is laid out at a time). */
    private List<View> videos() {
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
        ByteBuffer b = ByteBuffer.allocate(16 + 92);
        b.putInt(16).put("ftypisom".getBytes()).putInt(0);
        b.putInt(92).put("tkhd".getBytes()).position(b.position() + 76);
        b.putInt(w << 16).putInt(h << 16);
        return b.array();
    }

    /** Describes the video, picks its type on SelectStoneCircleType and confirms the area wheel. */
    private static void describe(VideoPublishActivity publish, String content) {
        ((EditText) publish.findViewById(R.id.et_neirong)).setText(content);
        publish.findViewById(R.id.rl_huati_type).performClick();
        Intent pick = started(publish, SelectStoneCircleType.class);
        SelectStoneCircleType types = Robolectric.buildActivity(SelectStoneCircleType.class, pick).setup().get();
        android.widget.ListView list = types.findViewById(R.id.type_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(publish).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    @Test
    public void recordedVideoIsUploadedPublishedAndShownFirst() throws Exception {
        signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        openVideoTab();
        click(main.findViewById(R.id.rl_fabu));
        waitFor(() -> topWindow().findViewById(R.id.item_popupwindows_camera) != null);
        topWindow().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = started(main, CameraActivity.class);

        File dir = Files.createTempDirectory("clip").toFile();
        File video = new File(dir, "clip.mp4");
        File cover = new File(dir, "clip.jpg");
        Files.write(video.toPath(), mp4(720, 1280));
        Files.write(cover.toPath(), "jpeg bytes of its first frame".getBytes());
        shadowOf(main).receiveResult(camera, 102, new Intent().putExtra("videopath", video.getPath()).putExtra("path", cover.getPath()));
        Intent open = started(main, VideoPublishActivity.class);
        assertEquals(video.getPath(), open.getStringExtra("path"));

        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class, open).setup().get();
        describe(publish, "新到一批鱼肚白，欢迎看板");
        assertEquals("石材供应", text(publish.getWindow().getDecorView(), R.id.tv_type));
        publish.findViewById(R.id.rl_publish_area).performClick();
        topWindow().findViewById(R.id.tv_area_confirm).performClick();
        String area = text(publish.getWindow().getDecorView(), R.id.tv_publish_locatecity);

        click(publish.findViewById(R.id.tv_right));
        waitFor(publish::isFinishing);
        assertEquals(22, shadowOf(publish).getResultCode());
        JSONObject post = server.db.table("topic").get(server.db.table("topic").size() - 1);
        assertEquals("新到一批鱼肚白，欢迎看板", post.getString("topicContent"));
        assertEquals(17, post.getIntValue("tpId"));
        assertEquals(area, post.getString("area"));
        assertEquals("720x1280", post.getString("tags"));
        byte[] stored = server.db.file("topic/" + post.getString("videoUrl"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored);

        shadowOf(main).receiveResult(open, 22, new Intent());
        waitFor(() -> videos().size() > 0 && "新到一批鱼肚白，欢迎看板".equals(text(videos().get(0), R.id.tv_content)));
        assertEquals(2, ((RecyclerView) videos().get(0).getParent()).getAdapter().getItemCount());
    }

    /** The device's media store as the picker queries it: the videos listed in VIDEOS. */
    public static class MediaStoreStandIn extends ContentProvider {
        static final List<Object[]> VIDEOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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
        MediaStoreStandIn.VIDEOS.clear();
        MediaStoreStandIn.VIDEOS.add(new Object[]{mov, "video/quicktime", 8000L});
        MediaStoreStandIn.VIDEOS.add(new Object[]{mp4, "video/mp4", 12000L});
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");

        openVideoTab();
        click(main.findViewById(R.id.rl_fabu));
        waitFor(() -> topWindow().findViewById(R.id.item_popupwindows_Photo) != null);
        topWindow().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = started(main, VideoFloderListActivity.class);
        VideoFloderListActivity folders = Robolectric.buildActivity(VideoFloderListActivity.class, pick).setup().get();
        ListView folderList = folders.findViewById(R.id.gv_xc);
        waitFor(() -> folderList.getAdapter() != null && folderList.getAdapter().getCount() == 1);
        folderList.performItemClick(folderList.getAdapter().getView(0, null, folderList), 0, 0);

        AddVideoAcitvity videos = Robolectric.buildActivity(AddVideoAcitvity.class, started(folders, AddVideoAcitvity.class)).setup().get();
        GridView grid = videos.findViewById(R.id.gv_add);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
        assertEquals("只能选取mp4文件", ShadowToast.getTextOfLatestToast());
        assertEquals("", Constans.headUrl);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
        videos.findViewById(R.id.tv_choice).performClick();
        assertTrue(videos.isFinishing() && folders.isFinishing());

        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(mp4, started(main, VideoPublishActivity.class).getStringExtra("path"));
    }

    @Test
    public void publishNeedsTypeAndArea() throws Exception {
        signIn();
        File video = File.createTempFile("clip", ".mp4");
        File cover = File.createTempFile("clip", ".jpg");
        VideoPublishActivity publish = Robolectric.buildActivity(VideoPublishActivity.class, new Intent()
                .putExtra("path", video.getPath()).putExtra("imagePath", cover.getPath())).setup().get();
        click(publish.findViewById(R.id.tv_right));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_neirong)).setText("新到一批鱼肚白");
        click(publish.findViewById(R.id.tv_right));
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        describe(publish, "新到一批鱼肚白");
        click(publish.findViewById(R.id.tv_right));
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        assertEquals(4, server.db.table("topic").size());
    }

    @Test
    public void guestIsSentToLogin() {
        openVideoTab();
        click(main.findViewById(R.id.rl_fabu));
        waitFor(() -> started(main, LoginActivity.class) != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
