/*
 * The player is released, then its map slot is set to null, but only if the slot still holds this
 * same player.
 */
package com.jalnoren.bbmodule.plugin.sound.util;

import android.media.MediaPlayer;

/**
 * A one-shot sound that has played to its end is released, so that a resume can't play it again.
 * Its entry in the player map stays, as null, so that its id is not handed to a new sound while
 * other players live.
 */
public class JalnorenSoundOnCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The cast requires the listener to be set only on JalnorenMediaPlayer objects; any other
        // MediaPlayer throws ClassCastException.
        JalnorenMediaPlayer player = (JalnorenMediaPlayer) mp;
        player.release();
        // Only this player's own entry: the map may have been made anew since it started.
        MediaPlayerUtil.playerHashMap.replace(player.getPlayerId(), player, null);
    }
}
