/*
 * Each field is a plain value with no checks, kept beside the MediaPlayer state; the player itself
 * never reads them.
 */
package com.jalnoren.bbmodule.plugin.sound.util;

import android.media.MediaPlayer;

/**
 * A MediaPlayer that knows its player id in MediaPlayerUtil.playerHashMap, its sound name, and
 * whether it was paused by pauseSound rather than by the activity's pause.
 */
public class JalnorenMediaPlayer extends MediaPlayer {

    private int playerId;
    private String soundName;
    /**
     * Starts false; only setPeoplePause changes it, and nothing here clears it on start or
     * release.
     */
    private boolean peoplePause;

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public boolean isPeoplePause() {
        return peoplePause;
    }

    public void setPeoplePause(boolean peoplePause) {
        this.peoplePause = peoplePause;
    }
}
