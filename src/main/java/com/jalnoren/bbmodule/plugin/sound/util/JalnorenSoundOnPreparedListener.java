/*
 * A listener that does nothing, so attaching it to a player changes nothing when the player is
 * prepared.
 */
package com.jalnoren.bbmodule.plugin.sound.util;

import android.media.MediaPlayer;

/**
 * playSound prepares synchronously and starts the player itself, so being prepared asks for
 * nothing more.
 */
public class JalnorenSoundOnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
    }
}
