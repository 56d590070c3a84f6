package com.jalnoren.bbmodule.plugin.sound.util;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.jalnoren.bbmodule.utils.PathUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description :播放音效工具类
 */

public class MediaPlayerUtil {

    // 存储音乐播放器
    public static HashMap<Integer, JalnorenMediaPlayer> playerHashMap;


    // 声明一个activity的引用
    private static Activity activity;

    /**
     * 单例模式的标准写法
     */
    private MediaPlayerUtil() {
    }

    /**
     * JVM class initialization creates INSTANCE lazily and exactly once. All state lives in static
     * fields, so every caller shares the same players.
     */
    private static class MediaPlayerUtilHolder {
        private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();
    }

    public static synchronized MediaPlayerUtil getInstance() {
        return MediaPlayerUtilHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void onInit(Activity act) {
        // Every call starts from a fresh empty map. playSound uses this map without a null check,
        // so this must run first.
        playerHashMap = new HashMap<Integer, JalnorenMediaPlayer>();
        MediaPlayerUtil.activity = act;
    }

    /**
     * resume当前正在播放的音效
     */
    public void onResume() {
        // Only players not paused through pauseSound are restarted, so a manual pause survives an
        // activity pause and resume.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap.entrySet().iterator();
            while (iter.hasNext()) {
                JalnorenMediaPlayer value = iter.next().getValue();

                if (value != null) {
                    // 判断当前的音效是不是被我们人工暂停的
                    if (!value.isPeoplePause()) {
                        value.start();
                    }
                }
            }
        }
    }


    /**
     * 暂停当前正在播放的所有音效
     */
    public void onPause() {
        // Manually paused players are skipped; they are already paused and keep their flag.
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap.entrySet().iterator();
            while (iter.hasNext()) {
                JalnorenMediaPlayer value = iter.next().getValue();

                if (value != null) {
                    // 判断当前的音效是不是被我们人工暂停的
                    if (!value.isPeoplePause()) {
                        value.pause();
                    }
                }
            }
        }
    }


    /**
     * 释放资源
     */
    public void onDestroy() {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            Iterator<Map.Entry<Integer, JalnorenMediaPlayer>> iter = playerHashMap.entrySet().iterator();
            while (iter.hasNext()) {
                JalnorenMediaPlayer value = iter.next().getValue();
                // Entries with a null value are left by this loop. The clear() after it removes
                // them.
                if (value != null) {
                    value.stop();
                    value.release();
                    // 通过迭代器删除，避免遍历时修改集合
                    iter.remove();
                }
            }
            playerHashMap.clear();
        }
        // The activity is let go with its players; onInit hands in the next one.
        MediaPlayerUtil.activity = null;
    }


    /**
     * 播放对应名称的音效
     *
     * @param soundName :音效的名称或者路径
     * @param isLoop    ：是否需要无限循环：true:是；false:反之；
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalStateException
     * @throws IOException
     */
    public int playSound(String soundName, boolean isLoop) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        // 播放器的Id，需要和存放音乐播放器的集合的位置作出关联。
        int playerId = 0;
        // The id is the map size at call time. With players 0 and 1 stored, the next id is 2.
        if (playerHashMap != null) {
            playerId = playerHashMap.size();
        }
        System.out.println("playerId" + playerId);
        JalnorenMediaPlayer mp = new JalnorenMediaPlayer();
        mp.setPlayerId(playerId);
        mp.setSoundName(soundName);
        mp.setOnPreparedListener(new JalnorenSoundOnPreparedListener());
        mp.setOnCompletionListener(new JalnorenSoundOnCompletionListener());
        // The player is stored before the source is set. If a later step throws, it is released
        // and its entry removed, and no id is returned.
        playerHashMap.put(playerId, mp);
        try {
            mp.reset();

            // 路径类型由PathUtil.checkPath判断
            int pathType = PathUtil.checkPath(soundName);
            // A file or URL passes soundName to setDataSource as a path. An asset is opened from the
            // activity's assets by descriptor, offset and length. Any other type sets no source, and
            // prepare() then throws IllegalStateException.
            switch (pathType) {
                case PathUtil.PATH_IS_FILE:
                    System.out.println("PATH_IS_FROM_ASSETS");
                    mp.setDataSource(soundName);
                    break;
                case PathUtil.PATH_IS_URL:
                    System.out.println("PATH_IS_FROM_ASSETS");
                    mp.setDataSource(soundName);
                    break;
                case PathUtil.PATH_IS_FROM_ASSETS:
                    System.out.println("PATH_IS_FROM_ASSETS");
                    AssetManager assetManager = activity.getAssets();
                    AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
                    mp.setDataSource(fileDescriptor.getFileDescriptor(),
                            fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    // The player holds its own copy of the descriptor once the source is set.
                    fileDescriptor.close();
                    break;
            }


            // prepare() is synchronous and blocks the caller until the source is ready.
            mp.prepare();

            // 设置有音效是否循环播放
            mp.setLooping(isLoop);

            // Looping is set before start(), so the first playback already loops.
            mp.start();
        } catch (IOException | RuntimeException e) {
            mp.release();
            playerHashMap.remove(playerId);
            throw e;
        }

        return mp.getPlayerId();
    }


    /**
     * 获得音效的播放时长
     *
     * @param soundName :音效的名称
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws IllegalStateException
     * @throws IOException
     */
    public long getSoundDuration(String soundName) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        // This separate player is never stored in the map, so measuring a duration creates no
        // playable id.
        MediaPlayer mp = new MediaPlayer();
        try {
            int pathType = PathUtil.checkPath(soundName);
            switch (pathType) {
                case PathUtil.PATH_IS_FILE:
                    mp.setDataSource(soundName);
                    break;
                case PathUtil.PATH_IS_URL:
                    mp.setDataSource(soundName);
                    break;
                case PathUtil.PATH_IS_FROM_ASSETS:
                    AssetManager assetManager = activity.getAssets();
                    AssetFileDescriptor fileDescriptor = assetManager.openFd(soundName);
                    mp.setDataSource(fileDescriptor.getFileDescriptor(),
                            fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                    break;
            }
            mp.prepare();
            // The duration is in milliseconds, widened from int.
            return mp.getDuration();
        } finally {
            // The measuring player is released whether or not it gave a duration.
            mp.release();
        }
    }


    /**
     * 重新播放指定id的音效
     *
     * @param soundId :音效的播放器的id
     */
    public void resumeSound(int soundId) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            JalnorenMediaPlayer value = playerHashMap.get(soundId);
            if (value != null) {
                // Clearing the flag puts this sound back under onPause and onResume control.
                value.start();
                //设置音效未被人为的暂停
                value.setPeoplePause(false);
            }
        }
    }


    /**
     * 暂停指定id的音效
     *
     * @param soundId :音效的播放器的id
     */
    public void pauseSound(int soundId) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            JalnorenMediaPlayer value = playerHashMap.get(soundId);
            if (value != null) {
                // The flag keeps onResume from restarting this sound after an activity resume.
                value.pause();
                //设置当前的音效被人为的暂停了
                value.setPeoplePause(true);

            }
        }
    }


    /**
     * 停止id的音效并且释放资源
     *
     * @param soundId :音效的播放器的位置
     */
    public void stopSound(int soundId) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            JalnorenMediaPlayer value = playerHashMap.get(soundId);
            if (value != null) {
                // The player is released, so it can't be restarted. Its entry stays, as null, so
                // its id maps to nothing and is not handed to the next sound.
                value.stop();
                value.release();
                playerHashMap.put(soundId, null);
            }
        }
    }


    /**
     * 用来设置指定id音效的音量的大小
     *
     * @param soundId :音效的播放器的位置
     * @param volume  :音量调节的大小(0的时候是静音)
     */
    public void changeAudioVolume(int soundId, float volume) {
        if (playerHashMap != null && playerHashMap.size() > 0) {
            JalnorenMediaPlayer value = playerHashMap.get(soundId);
            if (value != null) {
                // The same value goes to both channels; MediaPlayer scales each from 0.0 to 1.0.
                value.setVolume(volume, volume);
            }
        }
    }


}
