/*
 * Lets Lua scripts open a full-screen video screen and get the outcome back through a Lua function
 * id. playMovie saves the video path and the two display flags in static fields, hands this
 * plugin's Handler to VideoActivity, and starts that activity on the UI thread with a fade. A
 * message sent to the Handler carries an int "result", which goes back to the stored Lua function
 * as a string. pause and resume keep videoView's playback position across lifecycle changes.
 */
package com.jalnoren.bbmodule.plugin.videoview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.plugin.videoview.activity.VideoActivity;
import com.jalnoren.bbmodule.plugin.videoview.widget.FullScreenVideoView;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectLuaCallerUtil;

/**
 * 播放视频的插件类
 */
public class PluginVideoView extends Plugin {


    /**
     * 播放成功
     */
    public static final int PLAY_SUCCESS = 11;

    /**
     * 播放取消
     */
    public static final int PLAY_CANCEL = 12;

    /**
     * 播放错误
     */
    public static final int PLAY_ERROR = 13;

    /**
     * 视频地址
     */
    public static String videoPath;

    /**
     * 显示控制条以及播放、暂停按钮
     */
    public static boolean showControllerBarFlag;

    /**
     * 显示退出按钮
     */
    public static boolean showButtonCloseFlag;

    /**
     * Lua function ids set by umengVideoTime and videoTimeRefresh. They are static, so all
     * instances share one value and the last call wins.
     */
    public static int umengHandlerCallback = 0;
    public static int umengRefreshHandler = 0;
    /**
     * Lua function id that results are sent to. playMovie sets it; until then it is 0.
     */
    private int handlerCallback = 0;

    private VideoActivity videoActivity;

    private FullScreenVideoView videoView;

    /**
     * Position saved by pause and used again by resume. It stays 0 until pause runs while the view
     * is playing.
     */
    private int videoPosition;

    private FrameLayout videoLayout;

    /**
     * 接收播放结果的 Handler
     */
    private Handler handler = new Handler() {
        // Reads the int under "result", or 0 when it is absent, and passes it to Lua as a decimal
        // string, so PLAY_ERROR arrives as "13". The Handler was built with no Looper, so it runs
        // on the looper of the thread that created the plugin.
        public void handleMessage(
                Message msg) {

            // 获取执行状态
            int result = msg.getData().getInt("result", 0);

            // 把执行结果返回给lua
            ReflectLuaCallerUtil.callLuaFunctionV_IS(handlerCallback, result + "");
        }
    };

    public PluginVideoView(Activity activity) {
        super(activity);
    }

    public PluginVideoView() {
        super();
    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {
    }

    public void init(ViewGroup midLayout) {
    }

    @Override
    public void resume() {
        // Seeks before start so playback continues from the position pause saved.
        if (videoView != null) {
            videoView.seekTo(videoPosition);
            videoView.start();
        }
        super.resume();
    }

    @Override
    public void pause() {
        // The position is saved only while the view is playing, so a second pause keeps the
        // earlier value.
        if (videoView != null && videoView.isPlaying()) {
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        super.pause();
    }

    /**
     * 打开视频播放界面，播放结果通过 fnCallback 回调给 lua
     */
    public void playMovie(String path, Integer fnCallback, Boolean isShowButtonClose, Boolean isShowControllerBar) {

        // This line and the two flag assignments unbox their arguments, so a null fnCallback,
        // isShowButtonClose or isShowControllerBar throws NullPointerException before the try.
        this.handlerCallback = fnCallback;

        //是否启动关闭按钮
        showButtonCloseFlag = isShowButtonClose;

        //是否启动显示控制条
        showControllerBarFlag = isShowControllerBar;

        //视频地址路径
        videoPath = path;

        // If this is called on the UI thread, runOnUiThread runs the task at once and its
        // exceptions reach this catch. From any other thread the task is only posted. On failure
        // Lua receives PLAY_ERROR.
        try {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //调用视频播放器
                    videoActivity = new VideoActivity();
                    // The handler is set before startActivity, so results from VideoActivity reach
                    // this plugin's callback.
                    VideoActivity.setHandler(handler);
                    Intent intent = new Intent(activity,
                            VideoActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                }
            });
        } catch (Exception e) {
            ReflectLuaCallerUtil.callLuaFunctionV_IS(handlerCallback, PLAY_ERROR + "");
            System.out.println("===============================");
            System.out.println("[" + PluginVideoView.class.getSimpleName() + "] startPLayVideo error!");
            System.out.println("===============================");
            e.printStackTrace();
        }

    }

    public static void prepareMovie(String path) {
    }


    public static void closeMovie() {

    }

    public void umengVideoTime(Integer handler) {
        umengHandlerCallback = handler;
    }

    public void videoTimeRefresh(Integer handler) {
        umengRefreshHandler = handler;
    }

}
