package com.stone.shouye;

import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.started;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** J35: the older home video feed lists the circle's video posts and plays one. */
public class VideoFragmentTest extends AppTestBase {

    @Test
    public void listsVideoPostsAndPlaysOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        waitFor(() -> rows(host.findViewById(R.id.recyclerview_video), R.id.img_video).size() > 0);

        List<View> covers = rows(host.findViewById(R.id.recyclerview_video), R.id.img_video);
        assertEquals(1, covers.size());
        View row = host.findViewById(R.id.recyclerview_video);
        assertEquals("认证企业", ((TextView) row.findViewById(R.id.topic_isrz)).getText().toString());
        assertEquals("林先生", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        covers.get(0).performClick();
        assertEquals(server.root() + "upload/topic/2024-06/t3.mp4", started(host, VideoPalyActivity.class).getStringExtra("videoPath"));
    }
}
