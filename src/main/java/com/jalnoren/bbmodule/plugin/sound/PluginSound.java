/*
 * Exposes sound playback to the plugin host by forwarding each call to the shared MediaPlayerUtil
 * instance, which keeps its players in a map keyed by id. load must run first, because it gives
 * the util its activity and an empty player map. unload stops and releases every player. pause and
 * resume suspend and restart only the players that pauseSound has not paused. Each failed call is
 * caught, printed and reported through MessageUtil.error with the class name, the method name and
 * its arguments, so the caller gets a default value instead of an exception.
 */
package com.jalnoren.bbmodule.plugin.sound;

import android.app.Activity;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.sound.util.MediaPlayerUtil;
import com.jalnoren.bbmodule.utils.MessageUtil;

import java.util.HashMap;
import java.util.Map;

public class PluginSound extends Plugin {

    public PluginSound() {
    }

    public PluginSound(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        try {

            // Creates a new empty player map, so ids start again at 0.
            MediaPlayerUtil.getInstance().onInit(activity);

        } catch (Exception e) {
            System.err.println("[MediaPlayerUtil]load(..) fail!");
            e.printStackTrace();
        }
    }

    @Override
    public void unload() {
        MediaPlayerUtil.getInstance().onDestroy();
    }

    @Override
    public void pause() {
        // Runs before the base pause. Players paused through pauseSound are left as they are, so
        // resume won't restart them either.
        MediaPlayerUtil.getInstance().onPause();
        super.pause();
    }

    @Override
    public void resume() {
        MediaPlayerUtil.getInstance().onResume();
        super.resume();
    }

    /**
     * 播放音效接口
     *
     * @param soundName :音效的路径
     * @param isLoop    :是否需要循环播放
     * @return 音效ID
     */
    public int playSound(String soundName, Boolean isLoop) {

        // -1 is returned on failure. Otherwise the id is the map size at the time of the call: the
        // first sound gets 0 and the second gets 1. Stopped sounds keep their slot, so ids keep
        // growing.
        int soundId = -1;
        try {
            // A null isLoop throws NullPointerException when it is unboxed here, and the catch
            // turns that into -1.
            soundId = MediaPlayerUtil.getInstance().playSound(soundName, isLoop);
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundName", soundName);
            params.put("isLoop", String.valueOf(isLoop));
            MessageUtil.error(getClass().getSimpleName(), "playSound", params);
        }
        return soundId;
    }

    /**
     * 获取播放器的播放时长
     *
     * @param soundName :音效的路径或者名称
     * @return :时长
     */
    public Long getSoundDuration(String soundName) {
        // 0 is returned when the sound can't be measured. Otherwise the value comes from
        // MediaPlayer.getDuration, in milliseconds.
        long duration = 0;
        try {

            duration = MediaPlayerUtil.getInstance().getSoundDuration(soundName);

        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundName", soundName);
            MessageUtil.error(getClass().getSimpleName(), "getSoundDuration", params);
        }
        return duration;
    }


    /**
     * 暂停指定id的音效
     *
     * @param soundId 播放器的id
     */
    public void pauseSound(Integer soundId) {
        try {
            // -1 is the failure id from playSound, so negative ids are skipped, and
            // MediaPlayerUtil ignores an id it doesn't hold. A null soundId throws when it is
            // unboxed, and it is reported with the value null.
            if (soundId > -1) {
                MediaPlayerUtil.getInstance().pauseSound(soundId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundId", soundId + "");
            MessageUtil.error(getClass().getSimpleName(), "pauseSound", params);
        }
    }

    /**
     * 恢复被人为的指定id的音效播放
     *
     * @param soundId 播放器的id
     */
    public void resumeSound(Integer soundId) {
        try {
            if (soundId > -1) {
                MediaPlayerUtil.getInstance().resumeSound(soundId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundId", soundId + "");
            MessageUtil.error(getClass().getSimpleName(), "resumeSound", params);
        }
    }

    /**
     * 停止指定soundId的音效，一旦当前音效停止后，当前soundId的音效就不可以被播放了
     *
     * @param soundId :播放器的id
     */
    public void stopSound(Integer soundId) {
        try {
            if (soundId > -1) {
                MediaPlayerUtil.getInstance().stopSound(soundId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundId", soundId + "");
            MessageUtil.error(getClass().getSimpleName(), "stopSound", params);
        }

    }


    /**
     * 设置指定soundId的音效的音量大小
     *
     * @param soundId 播放器的id
     * @param volume  音量值
     */
    public void changeAudioVolume(Integer soundId, Float volume) {
        try {
            if (soundId > -1) {
                MediaPlayerUtil.getInstance().changeAudioVolume(soundId, volume);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Map<String, String> params = new HashMap<String, String>();
            params.put("soundId", soundId + "");
            params.put("volume", volume + "");
            MessageUtil.error(getClass().getSimpleName(), "changeAudioVolume", params);
        }

    }


}
