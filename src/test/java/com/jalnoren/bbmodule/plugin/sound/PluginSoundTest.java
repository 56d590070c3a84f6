/*
 * Each test starts Main afresh, takes its loaded PluginSound and checks the players through
 * MediaPlayerUtil.playerHashMap and the ShadowMediaPlayer states. Together the tests fix how ids
 * are handed out, that a player paused by request or finished isn't woken by Main's pause and
 * resume, and that bad input is logged through MessageUtil instead of being thrown.
 */
package com.jalnoren.bbmodule.plugin.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.jalnoren.bbmodule.plugin.sound.util.MediaPlayerUtil;
import com.ralbetec.jalnoren.song4.Main;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The sound plugin as Main loads it. Robolectric reads no media: each source is given 1234 ms, and
 * the frame images in the assets stand for sound assets.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginSoundTest {

    private static final String ASSET = "frame/frame_top.png";

    private ActivityController<Main> main;
    private PluginSound sound;

    @Before
    public void setUp() {
        // Every source reports 1234 ms and no preparation delay, so prepare succeeds and
        // getSoundDuration has a fixed value to return.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1234, 0));
        main = Robolectric.buildActivity(Main.class).setup();
        sound = (PluginSound) main.get().getPlugin(PluginSound.class.getName());
    }

    /**
     * Looks a player up by its id; this is null for a slot that was released or an id that was
     * never given.
     */
    private static MediaPlayer player(int id) {
        return MediaPlayerUtil.playerHashMap.get(id);
    }

    @Test
    public void playSoundGivesIdsInTurnAndDurationAddsNoPlayer() throws Exception {
        // A real temporary file gives an absolute path, which PathUtil sorts as a file and not as
        // an asset.
        String file = File.createTempFile("sound", ".mp3").getAbsolutePath();

        // Ids count up from 0 with each playSound, whatever kind of source it plays.
        assertEquals(0, sound.playSound(ASSET, false));
        assertEquals(1, sound.playSound(file, true));
        assertEquals(2, sound.playSound(ASSET, false));
        final List<MediaPlayer> measuring = new ArrayList<MediaPlayer>();
        // Set up after the three plays, this listener sees only the players that getSoundDuration
        // creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> measuring.add(player));
        assertEquals(1234L, (long) sound.getSoundDuration(file));
        assertEquals(1234L, (long) sound.getSoundDuration(ASSET));

        // Each measuring player is released once it has given the duration.
        assertEquals(2, measuring.size());
        for (MediaPlayer player : measuring) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        // Measuring added nothing to the map, so only the three playing sounds are in it.
        assertEquals(3, MediaPlayerUtil.playerHashMap.size());
        assertTrue(player(0).isPlaying() && player(1).isPlaying() && player(2).isPlaying());
        assertTrue(player(1).isLooping());
        assertFalse(player(0).isLooping());
    }

    @Test
    public void aPausedSoundStaysPausedAcrossMainsPauseAndResumeUntilResumeSound() {
        sound.playSound(ASSET, true);
        sound.playSound(ASSET, true);

        // Player 0 is paused by request before Main pauses, so the resume below must restart
        // player 1 only.
        sound.pauseSound(0);
        main.pause().resume();

        assertFalse(player(0).isPlaying());
        assertTrue(player(1).isPlaying());
        sound.resumeSound(0);
        assertTrue(player(0).isPlaying());
    }

    @Test
    public void changeAudioVolumeSetsBothChannels() {
        sound.playSound(ASSET, false);

        sound.changeAudioVolume(0, 0.25f);

        // A tolerance of zero holds because the volume is expected to pass through unchanged.
        assertEquals(0.25f, shadowOf(player(0)).getLeftVolume(), 0f);
        assertEquals(0.25f, shadowOf(player(0)).getRightVolume(), 0f);
    }

    @Test
    public void stopSoundReleasesThePlayerAndItsIdIsNotHandedOn() {
        for (int i = 0; i < 3; i++) {
            sound.playSound(ASSET, true);
        }
        // Kept aside because the map no longer yields this player after stopSound.
        MediaPlayer stopped = player(1);

        sound.stopSound(1);

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
        // The next id is 3, not the freed 1.
        assertEquals(3, sound.playSound(ASSET, true));
        assertNull(player(1));
        assertTrue(player(2).isPlaying());
    }

    @Test
    public void aFinishedSoundIsReleasedNotReplayedAndItsIdNotHandedOn() {
        sound.playSound(ASSET, false);
        sound.playSound(ASSET, true);
        MediaPlayer finished = player(0);

        // Runs the completion path as if the one-shot sound had reached its end.
        shadowOf(finished).invokeCompletionListener();
        // A pause and a resume after completion must not restart the released player.
        main.pause().resume();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
        assertNull(player(0));
        assertTrue(player(1).isPlaying());
        // The id 0 freed by completion is skipped, so the next sound gets 2.
        assertEquals(2, sound.playSound(ASSET, false));
    }

    @Test
    public void aMissingOrEmptySoundIsReportedNotThrown() {
        ShadowLog.clear();

        // Four bad calls, each expected to log one report in this order: a null name, a missing
        // asset, an empty path and a null id.
        assertEquals(-1, sound.playSound(null, false));
        assertEquals(-1, sound.playSound("sound/no_such.mp3", false));
        assertEquals(0L, (long) sound.getSoundDuration(""));
        sound.pauseSound(null);

        List<String> reports = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessageUtil")) {
            reports.add(item.msg);
        }
        assertEquals(4, reports.size());
        assertTrue(reports.get(0), reports.get(0).startsWith("PluginSound.playSound failed"));
        // The report prints the parameter map, so the sound name shows as soundName=...
        assertTrue(reports.get(1), reports.get(1).contains("soundName=sound/no_such.mp3"));
        assertTrue(reports.get(2), reports.get(2).startsWith("PluginSound.getSoundDuration failed"));
        assertTrue(reports.get(3), reports.get(3).contains("soundId=null"));
    }
}
