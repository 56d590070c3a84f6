/*
 * Plays one video full screen and reports how playback ended to a static Handler that the caller
 * supplies. getContentView builds a FrameLayout root holding a FullScreenVideoView, and
 * handlerBefore and handlerAfter add a spinner, keep the screen on and may add a back button to
 * that root. onResume starts playback from PluginVideoView.videoPath, or seeks back when onPause
 * has saved a position. Completion, error and back press each stop the view, post a Message whose
 * "result" is PLAY_SUCCESS, PLAY_ERROR or PLAY_CANCEL, and finish with a fade, while the remote's
 * OK key toggles pause and a centred overlay.
 */
package com.jalnoren.bbmodule.plugin.videoview.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import com.jalnoren.bbmodule.plugin.videoview.PluginVideoView;
import com.jalnoren.bbmodule.plugin.videoview.R;
import com.jalnoren.bbmodule.plugin.videoview.widget.FullScreenVideoView;
import com.jalnoren.bbmodule.utils.BitmapUtil;
import com.jalnoren.bbmodule.utils.SDCardUtil;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectLuaCallerUtil;

/**
 * 说明：视频播放Activity
 */
public class VideoActivity extends BBThirdFrameworkActivity {

    // 基准分辨率
    private static int BASE_WIDTH = 960;
    /**
     * Reference screen height in pixels: button bitmaps are scaled by windowHeight / BASE_HEIGHT,
     * so they keep their bitmap size on a 640-pixel-high screen and double on a 1280-pixel-high
     * one.
     */
    private static int BASE_HEIGHT = 640;
    // 播放器
    private FullScreenVideoView videoView;
    // 是否暂停
    private boolean videoIsPause;
    // 是否使用电视控制
    private boolean videoIsTVUsed;
    // 设备的当前播放时间位置
    private int videoPosition;
    // 根Layout
    private FrameLayout videoRootView;
    // 进度信息
    private ProgressDialog pDialog;
    // 暂停时显示的播放按钮
    private Button pauseBtn;
    // 暂停按钮下的灰色背景
    private ImageView grayImageView;
    // 起始播放时间
    private long movieBeginTime;
    // 播放时长
    private long moviePlayTime;

    /**
     * Static, so one handler serves every instance and stays set until setHandler replaces it;
     * while it is null, completion and error neither finish the screen nor send a result.
     */
    private static Handler videoHandler;

    public static void setHandler(Handler h) {
        videoHandler = h;
    }

    // 显示圈圈
    private void addProgressDialog() {
        // The spinner is created only when the controller bar is enabled; otherwise pDialog stays
        // null and the later cancel and dismiss calls skip it.
        if (PluginVideoView.showControllerBarFlag) {
            pDialog = new ProgressDialog(this);
            pDialog.setTitle("");
            pDialog.setMessage("");
            pDialog.setCancelable(false);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setIndeterminate(false);
            pDialog.show();
        }
    }

    // 返回按钮
    private void addBackBtn() {
        // The real display metrics are read here, so the button size follows the actual screen
        // height rather than the reference one.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int windowHeight = displayMetrics.heightPixels;

        Bitmap bitmap = BitmapUtil.getBitmapFromResId(this, R.drawable.btnback);
        int backBtnW = bitmap.getWidth();
        int backBtnH = bitmap.getHeight();

        // Halving comes before scaling, with integer division: a 120x80 bitmap on a 720-pixel-high
        // screen gives height 40*720/640 = 45 and width 60*720/640 = 67, with margins 4 and 6.
        int lastBackBtnH = (backBtnH / 2) * windowHeight / BASE_HEIGHT;
        int lastBackBtnW = (backBtnW / 2) * windowHeight / BASE_HEIGHT;
        FrameLayout.LayoutParams framelayout_params_backbtn = new FrameLayout.LayoutParams(lastBackBtnW, lastBackBtnH);
        framelayout_params_backbtn.topMargin = lastBackBtnH / 10;
        framelayout_params_backbtn.leftMargin = lastBackBtnW / 10;
        Button backbtn = new Button(this);
        backbtn.setLayoutParams(framelayout_params_backbtn);
        backbtn.setBackgroundResource(R.drawable.btnback);
        backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaving through this button finishes the screen without posting any result to
                // the handler.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        videoRootView.addView(backbtn);
    }

    // 暂停按钮
    private void addPauseBtn() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int windowWidth = displayMetrics.widthPixels;
        int windowHeight = displayMetrics.heightPixels;

        Bitmap bitmap = BitmapUtil.getBitmapFromResId(this, R.drawable.btnpause);
        int pauseBtnW = bitmap.getWidth();
        int pauseBtnH = bitmap.getHeight();

        // Both sides scale by the height ratio, so the aspect ratio holds: a 100x100 bitmap on a
        // 1280x720 screen becomes 112x112 (72000/640 rounded down).
        int pauseBtnLastH = pauseBtnH * windowHeight / BASE_HEIGHT;
        int pauseBtnLastW = pauseBtnW * windowHeight / BASE_HEIGHT;

        if (videoIsTVUsed) {
            // 电视模式下不加灰色背景
        } else {
            /**
             * Add控制条半透明图片
             */
            FrameLayout.LayoutParams framelayout_params_pausebtnGray = new FrameLayout.LayoutParams(pauseBtnLastW,
                    pauseBtnLastH);
            // Centres the overlay: with the numbers above, top is 360 - 56 = 304 and left is 640 -
            // 56 = 584, and the button below uses the same values so it sits exactly on the grey
            // square.
            framelayout_params_pausebtnGray.topMargin = windowHeight / 2 - pauseBtnLastH / 2;
            framelayout_params_pausebtnGray.leftMargin = windowWidth / 2 - pauseBtnLastW / 2;
            grayImageView = new ImageView(this);
            grayImageView.setLayoutParams(framelayout_params_pausebtnGray);
            // Half-transparent grey (alpha 128), so the paused frame stays visible behind the
            // button.
            grayImageView.setBackgroundColor(Color.argb(128, 128, 128, 128));
            videoRootView.addView(grayImageView);
        }

        /**
         * Add暂停按钮
         */
        FrameLayout.LayoutParams framelayout_params_pausebtn = new FrameLayout.LayoutParams(pauseBtnLastW, pauseBtnLastH);
        framelayout_params_pausebtn.topMargin = windowHeight / 2 - pauseBtnLastH / 2;
        framelayout_params_pausebtn.leftMargin = windowWidth / 2 - pauseBtnLastW / 2;
        pauseBtn = new Button(this);
        pauseBtn.setLayoutParams(framelayout_params_pausebtn);
        pauseBtn.setBackgroundResource(R.drawable.btnplay);
        videoRootView.addView(pauseBtn);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        if (videoView != null) {
            // Notifies the Lua side each time the screen resumes with a live view; onPause makes
            // the matching call through the other handler field.
            ReflectLuaCallerUtil.callLuaFunctionV_I(PluginVideoView.umengRefreshHandler);

            // A positive position means onPause saved one, so this is a return to the screen: seek
            // back, and restart only if the user had not paused with the OK key.
            if (videoPosition > 0) {
                videoView.seekTo(videoPosition);
                if (!videoIsPause) {
                    videoView.start();
                }
            } else {
                // Start time used by onBackPressed to work out how long the video played.
                movieBeginTime = System.currentTimeMillis();
                System.out.println("MovieBegin's Time----------------" + movieBeginTime);
                boolean videoPathEnable = false;// 视频地址
                String videoPath = PluginVideoView.videoPath;
                // A slash marks an external file path; a value without one is taken as the name of
                // a raw resource.
                int slashIndex = videoPath.indexOf("/");
                System.out.println("reuslt================" + slashIndex);
                if (slashIndex >= 0) { // 外部资源
                    if (videoPath != null && !"".equals(videoPath)) { // 传入的路径
                        // An external path is used only when the SD card check passes and the file
                        // exists; otherwise no source is set before start is called.
                        if (SDCardUtil.checkSDCARD()) { // SDCard
                            if (SDCardUtil.checkFileExist(videoPath)) { // 路徑
                                videoPathEnable = true;
                            } else {
                                videoPathEnable = false;
                            }
                        } else {
                            videoPathEnable = false;
                        }
                    } else {
                        videoPathEnable = false;
                    }
                    if (videoPathEnable) {
                        videoView.setVideoPath(videoPath);
                    }
                } else { // RAW目录
                    videoPath = "android.resource://" + getPackageName() + "/"
                            + getResources().getIdentifier(videoPath, "raw", getPackageName());
                    int id = getResources().getIdentifier(
                            PluginVideoView.videoPath, "raw", getPackageName());
                    // getIdentifier returns 0 when no raw resource has that name; the URI is then
                    // not set and only the id is logged.
                    if (id != 0) {
                        videoView.setVideoURI(Uri.parse(videoPath));
                    } else {
                        Log.e("id", "id=================" + Integer.toString(id));
                    }
                }

                // The MediaController supplies playback controls that show over the view when it
                // is touched.
                if (PluginVideoView.showControllerBarFlag) { // 是否显示控制条
                    videoView.setMediaController(new MediaController(this));
                }
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer mp) {
                        // 准备完成时无需处理
                    }
                });
                // Error and completion share the same exit steps: show the spinner, post the
                // result, then finish with the fade.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() { // 播放出错
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (videoHandler != null) {
                            addProgressDialog();// 显示同心圆
                            Bundle bundle = new Bundle();
                            // The activity finishes only when a handler is set.
                            bundle.putInt("result", PluginVideoView.PLAY_ERROR);
                            Message msg = new Message();
                            msg.setData(bundle);
                            videoHandler.sendMessageDelayed(msg, 0);
                            finish();
                            overridePendingTransition(android.R.anim.fade_in,
                                    android.R.anim.fade_out);
                        }
                        // Returning false tells the MediaPlayer the error was not handled, so the
                        // VideoView goes on to call the completion listener as well.
                        return false;
                    }
                });
                // Playback is stopped first, so the player is released before the result is
                // posted.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // 播放完毕
                            public void onCompletion(MediaPlayer mp) {
                                videoView.clearFocus();
                                videoView.clearAnimation();
                                videoView.stopPlayback();
                                // After completion the saved position is cleared. The view is
                                // dropped only when the screen closes; one left open keeps it and
                                // plays the video again when it is resumed.
                                videoPosition = 0;
                                if (videoHandler != null) {
                                    addProgressDialog();// 显示同心圆
                                    // With the view nulled, onPause, onDestroy and onBackPressed
                                    // skip it while the screen closes.
                                    videoView = null;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("result", PluginVideoView.PLAY_SUCCESS);
                                    Message msg = new Message();
                                    msg.setData(bundle);
                                    videoHandler.sendMessageDelayed(msg, 0);
                                    finish();
                                    overridePendingTransition(android.R.anim.fade_in,
                                            android.R.anim.fade_out);
                                }
                            }
                        });

                // start is called right after the source is set; the VideoView begins playing once
                // preparation finishes.
                videoView.clearAnimation();
                videoView.start();

                // Hides the spinner that handlerBefore showed, once playback has been requested.
                if (pDialog != null) {
                    pDialog.cancel();
                }
            }
        } else {
            videoView.resume();
        }
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        if (videoView != null) {
            // Saved in milliseconds before pausing, so onResume can seek back to it.
            videoPosition = videoView.getCurrentPosition();
        }

        // A view the user has already paused is left alone, and videoIsPause keeps that state so
        // onResume does not restart it.
        if (!videoIsPause && videoView != null) {
            videoView.pause();
        }

        if (videoView != null) {
            // Lua callback paired with the one in onResume, made only while a view exists.
            ReflectLuaCallerUtil.callLuaFunctionV_I(PluginVideoView.umengHandlerCallback);
        }
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Releases the player if no exit path has done so already; clearing videoPosition stops a
        // stale position from being reused.
        if (videoView != null) {
            videoView.clearFocus();
            videoView.clearAnimation();
            videoView.stopPlayback();
            videoView = null;
            videoPosition = 0;
        }
        // The spinner shown on the way out goes with the screen.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The spinner comes first, so something is on screen while playback stops; onDestroy
        // dismisses it.
        addProgressDialog();
        if (videoView != null) {
            videoView.clearFocus();
            videoView.clearAnimation();
            videoView.stopPlayback();
            videoView = null;
            videoPosition = 0;
        }
        // Without a handler the screen still finishes, but no PLAY_CANCEL result is sent.
        if (videoHandler != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("result", PluginVideoView.PLAY_CANCEL);
            Message msg = new Message();
            msg.setData(bundle);
            videoHandler.sendMessageDelayed(msg, 0);
        }
        // Milliseconds elapsed since playback was started in onResume.
        moviePlayTime = System.currentTimeMillis() - movieBeginTime;
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Returns the key code treated as the remote's OK key; on Xiaomi or MI brand devices it is
     * KEYCODE_ENTER instead.
     */
    private int tvOkKey() {
        // The standard OK key is DPAD_CENTER; devices of two specific brands use ENTER instead,
        // picked by an exact, case-sensitive comparison with Build.BRAND.
        int okKey = KeyEvent.KEYCODE_DPAD_CENTER;
        if (Build.BRAND.equals("Xiaomi")
                || Build.BRAND.equals("MI")) {
            okKey = KeyEvent.KEYCODE_ENTER;
        }
        return okKey;
    }

    /**
     * 电视控制
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the OK key and BACK trigger actions; the other keys listed are just logged or
        // ignored.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            System.out.println("KEYCODE_DPAD_UP");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            System.out.println("KEYCODE_DPAD_DOWN");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // 左右键不处理
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_SELECT) {
            System.out.println("KEYCODE_BUTTON_SELECT");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_START) {
            System.out.println("KEYCODE_BUTTON_START");
        } else if (event.getKeyCode() == tvOkKey()) {
            // On a live view the OK key toggles between play and pause.
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoIsPause = true;

                    // The TV flag is read through reflection at each pause; it decides whether the
                    // grey square is drawn and, on resume, whether one has to be removed.
                    videoIsTVUsed = ReflectFrameworkConstUtil.getStaticPropertyB_S("TV");
                    // The overlay appears only when the controller bar is enabled or on TV;
                    // otherwise the video pauses with no visible marker.
                    if (PluginVideoView.showControllerBarFlag || videoIsTVUsed) {
                        addPauseBtn();
                    }
                } else {
                    videoView.start();
                    videoIsPause = false;
                    if (pauseBtn != null) {
                        pauseBtn.setBackgroundResource(R.drawable.btnplay);
                    }
                    // Uses the TV flag from the last pause, which matches whether addPauseBtn
                    // created the grey view.
                    if (videoIsTVUsed) {
                        // 电视模式下没有灰色阴影
                    } else {
                        videoRootView.removeView(grayImageView);// 移除灰色阴影
                        grayImageView = null;
                    }
                    videoRootView.removeView(pauseBtn);
                    pauseBtn = null;
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            System.out.println("KEYCODE_MENU");
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            System.out.println("KEYCODE_BACK");
            // BACK takes the same exit as the system back press, so it also posts PLAY_CANCEL.
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化界面
     */
    @Override
    public View getContentView(FrameLayout.LayoutParams params) {
        // Must run before addBackBtn, addPauseBtn and onResume, since they all use the
        // videoRootView or videoView created here.
        videoRootView = new FrameLayout(this);
        videoRootView.setLayoutParams(params);
        videoView = new FullScreenVideoView(this);
        android.view.ViewGroup.LayoutParams framelayout_params = new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        videoView.setLayoutParams(framelayout_params);
        videoRootView.addView(videoView);

        return videoRootView;
    }

    private void configActivityFlags() {
        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, so the screen
        // timeout does not interrupt a long video.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void handlerBefore() {
        // Shows the spinner that onResume cancels after calling start.
        addProgressDialog();
    }

    @Override
    public void handlerAfter() {
        // Keeps the screen on for the whole time the window is shown, whether or not the back
        // button is added.
        configActivityFlags();
        // playMovie's isShowButtonClose asks for the close button.
        if (PluginVideoView.showButtonCloseFlag) {
            addBackBtn();
        }
    }
}
