/*
 * The test hosts VideoFragment in a bare AppCompatActivity built by Robolectric and attaches it
 * under android.R.id.content. It waits until the video recycler shows rows with a cover image. It
 * then checks that there is one cover and that the poster's line is shown, taps the cover and
 * reads the video URL passed to the player.
 */
package com.stone.shouye;

import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.scb.scb126.Screen;
import com.stone.video.VideoPalyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The older home video feed (nothing hosts it) lists the circle's video posts and plays one. */
public class VideoFragmentTest extends AppTestBase {

    @Test
    public void listsVideoPostsAndPlaysOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the next line
        // looks them up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VideoFragment()).commitNow();
        waitFor(() -> rows(host.findViewById(R.id.recyclerview_video), R.id.img_video).size() > 0);

        List<View> covers = rows(host.findViewById(R.id.recyclerview_video), R.id.img_video);
        assertEquals(1, covers.size());
        // Screen.text joins the visible texts, each followed by '|', as the expected fragment's
        // trailing '|' shows.
        assertTrue(Screen.text(host).contains("林先生|认证企业|"));
        Screen.tap(covers.get(0));
        // The player receives the full URL: the server root joined with the relative path of the
        // post's video.
        assertEquals(server.root() + "upload/topic/2024-06/t3.mp4", started(host, VideoPalyActivity.class).getStringExtra("videoPath"));
    }
}
