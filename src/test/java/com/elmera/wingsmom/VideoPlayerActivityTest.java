/*
 * Plays a two-video list in VideoPlayerActivity and checks both ways it can end: after the last
 * video, answering no, and when its time limit runs out, answering ok.
 */
package com.elmera.wingsmom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private VideoPlayerActivity play(String timeOver) {
        // Two videos, so one completion moves to the second and the next one ends the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("mediaJson", "{\"player\":[\"http://m.kidsapp.example/1.mp4\",\"http://m.kidsapp.example/2.mp4\"]}")
                .putExtra("timeOver", timeOver);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheListInTurnThenAnswersNo() {
        VideoPlayerActivity player = play("10");
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.mVideo));
        assertEquals("http://m.kidsapp.example/1.mp4", video.getVideoURIString());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("http://m.kidsapp.example/2.mp4", video.getVideoURIString());
        // After the first completion the player moves on without finishing.
        assertFalse(player.isFinishing());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
        // Ending the list normally answers no.
        assertEquals("no", shadowOf(player).getResultIntent().getStringExtra("timeOverPlayer"));
    }

    @Test
    public void closesWhenTheTimeRunsOutAndAnswersOk() {
        // The limit string 2 makes the player close after 120 seconds.
        VideoPlayerActivity player = play("2");
        // At 119 seconds the player is still open; one more second finishes it.
        ShadowLooper.idleMainLooper(119, TimeUnit.SECONDS);
        assertFalse(player.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
        // Ending through the time limit answers ok, which MainActivity passes to the page.
        assertEquals("ok", shadowOf(player).getResultIntent().getStringExtra("timeOverPlayer"));
    }
}
