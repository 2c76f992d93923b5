/*
 * Checks that each YandexVideoBridge call both forwards to the player and reports to
 * VideoEventsManager, and that reporting never stops the player call from running. RecordingPlayer
 * appends each call, in order, to the shared calls list. The tests then read Robolectric's
 * captured logs to count reports and errors.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.TextureView;

import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YandexVideoBridgeTest {
    private final List<String> calls = new ArrayList<>();
    private final TextureView view = new TextureView(RuntimeEnvironment.getApplication());

    /**
     * Inner class so it can write to calls and compare against view. "view" proves that the bridge
     * passes the same TextureView through.
     */
    private class RecordingPlayer implements Player {
        @Override public void setVideoTextureView(TextureView textureView) { calls.add(textureView == view ? "view" : "other"); }
        @Override public void stop() { calls.add("stop"); }
        @Override public void release() { calls.add("release"); }
    }

    @After
    public void clearProperty() {
        // System properties are JVM-wide, so the disabled flag must be cleared or it would silence
        // reporting in later tests.
        System.clearProperty("safedk.disabled");
    }

    private void runAll(Player player) {
        YandexVideoBridge.exoPlayer3SetVideoTextureView(player, view);
        YandexVideoBridge.exoPlayer3Stop(player);
        YandexVideoBridge.exoPlayer3Release(player);
    }

    @Test
    public void callsAreReportedAndReachPlayer() {
        runAll(new RecordingPlayer());
        assertEquals(List.of("view", "stop", "release"), calls);
        // One report log per bridge call, three in all.
        assertEquals(3, ShadowLog.getLogsForTag("VideoEventsManager").size());
    }

    @Test
    public void disabledSafeDkReportsNothingButPlayerStillRuns() {
        // Makes SafeDK.ad() return false, so the bridge must skip reporting and still call the
        // player.
        System.setProperty("safedk.disabled", "true");
        runAll(new RecordingPlayer());
        assertEquals(List.of("view", "stop", "release"), calls);
        assertTrue(ShadowLog.getLogsForTag("VideoEventsManager").isEmpty());
    }

    @Test
    public void failingReportIsLoggedAndPlayerStillRuns() {
        runAll(new RecordingPlayer() {
            // VideoEventsManager builds its log text from the player, so this toString makes every
            // report throw. The bridge must catch that, log it under VideoBridge with the
            // exception, and still call the player.
            @Override public String toString() { throw new IllegalStateException("report"); }
        });
        assertEquals(List.of("view", "stop", "release"), calls);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VideoBridge");
        assertEquals(3, logs.size());
        for (ShadowLog.LogItem item : logs) {
            assertEquals(Log.ERROR, item.type);
            assertTrue(item.throwable instanceof IllegalStateException);
        }
    }
}
