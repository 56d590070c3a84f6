/*
 * Drives PluginVideoView from Main, and the VideoActivity it starts, on a 1280x720 landscape mdpi
 * screen. playMovie leaves a started intent on Main, and the helpers build VideoActivity from that
 * intent and reach its views by position: the screen's row of frames and video area, then the
 * video root, whose first child is the FullScreenVideoView. Lua callbacks are read from the
 * strings that Cocos2dxLuaJavaBridge records in CALLS, in the form function#handle(value).
 */
package com.jalnoren.bbmodule.plugin.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalnoren.bbmodule.plugin.videoview.activity.VideoActivity;
import com.jalnoren.bbmodule.plugin.videoview.widget.FullScreenVideoView;
import com.ralbetec.framework.constant.Const;
import com.ralbetec.jalnoren.song4.Main;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * At mdpi one dp is one pixel, so the sizes below are screen pixels: 960x640 scales by
 * min(1280/960, 720/640) = 1.125 to 1080x720.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PluginVideoViewTest {

    /**
     * The handle given to playMovie; callbacks() keeps only the calls made to it.
     */
    private static final int CALLBACK = 7;

    private Main main;
    private PluginVideoView video;

    @Before
    public void setUp() {
        // CALLS is static, so it is cleared before each test's Main is built.
        Cocos2dxLuaJavaBridge.CALLS.clear();
        main = Robolectric.buildActivity(Main.class).setup().get();
        video = (PluginVideoView) main.getPlugin(PluginVideoView.class.getName());
    }

    /** playMovie as Lua calls it; VideoActivity then starts from the intent that Main was given. */
    private ActivityController<VideoActivity> play(String path, boolean showClose, boolean showBar) {
        video.playMovie(path, CALLBACK, showClose, showBar);
        // Runs the tasks queued on the main looper, so that the activity start playMovie asked for
        // has taken place.
        shadowOf(Looper.getMainLooper()).idle();
        // setup takes the new activity through create, start and resume, so the video has already
        // been started.
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /**
     * The content view's first child; with spare width its children are the left frame, the video
     * area and the right frame.
     */
    private static ViewGroup screen(VideoActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ViewGroup videoRoot(VideoActivity activity) {
        // This expects side frames; the TV test, whose screen has none, reads child 0 instead.
        return (ViewGroup) screen(activity).getChildAt(1);
    }

    private static ShadowVideoView videoView(VideoActivity activity) {
        // The tests expect the FullScreenVideoView to stay the video root's first child, with
        // buttons and overlays after it.
        return shadowOf((FullScreenVideoView) videoRoot(activity).getChildAt(0));
    }

    private static void pressKey(VideoActivity activity, int keyCode) {
        // Only the key-up half of a press is sent, and the tests expect VideoActivity to act on
        // it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static List<String> callbacks() {
        List<String> calls = new ArrayList<String>();
        for (String call : Cocos2dxLuaJavaBridge.CALLS) {
            // Only calls to this test's handle count; calls to other handles are dropped.
            if (call.startsWith("function#" + CALLBACK)) {
                calls.add(call);
            }
        }
        return calls;
    }

    @Test
    public void playMovieOpensTheFramedVideoScreenThatPlaysTheRawVideo() {
        // Called directly instead of through play, so that the intent and the transition can be
        // checked before the activity is built.
        video.playMovie("twotigers", CALLBACK, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(android.R.anim.fade_in, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

        ViewGroup screen = screen(activity);
        assertEquals(R.drawable.frame_left, shadowOf(screen.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.frame_right, shadowOf(screen.getChildAt(2).getBackground()).getCreatedFromResId());
        // The widths follow the scaling: 1080 for the video and (1280 - 1080) / 2 = 100 for each
        // frame.
        assertEquals(Arrays.asList(100, 1080, 100),
                Arrays.asList(screen.getChildAt(0).getWidth(), screen.getChildAt(1).getWidth(), screen.getChildAt(2).getWidth()));
        // The left frame alone moves the content, so the right frame ends at the screen's edge.
        assertEquals(Arrays.asList(0, 100, 1180),
                Arrays.asList(screen.getChildAt(0).getLeft(), screen.getChildAt(1).getLeft(), screen.getChildAt(2).getLeft()));
        View videoView = videoRoot(activity).getChildAt(0);
        assertEquals(Arrays.asList(1080, 720), Arrays.asList(videoView.getWidth(), videoView.getHeight()));
        // A bare name is expected to play as a raw resource of the song5 package, through its
        // android.resource URI.
        assertEquals("android.resource://com.ralbetec.jalnoren.song5/" + com.ralbetec.jalnoren.song5.R.raw.twotigers,
                videoView(activity).getVideoURIString());
        assertEquals(ShadowVideoView.START, videoView(activity).getCurrentVideoState());
        // The close button that playMovie asked for.
        View close = videoRoot(activity).getChildAt(1);
        assertEquals(R.drawable.btnback, shadowOf(close.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aPathPlaysTheFileOnExternalStorageAndAMissingRawNamePlaysNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(main.getExternalFilesDir(null), "clip.mp4");
        assertTrue(file.createNewFile());

        // A path on mounted external storage plays as a file path; a name with no raw resource
        // leaves the view with no source at all.
        VideoActivity fromFile = play(file.getPath(), false, false).get();
        VideoActivity missing = play("no_such_video", false, false).get();

        assertEquals(file.getPath(), videoView(fromFile).getVideoPath());
        // With both showClose and showBar false, the video view is the root's only child.
        assertEquals(1, videoRoot(fromFile).getChildCount());
        assertNull(videoView(missing).getVideoURIString());
        assertNull(videoView(missing).getVideoPath());
    }

    @Test
    public void completionBackAndErrorSendTheirResultToTheLuaCallback() {
        // With the controller bar each of them shows the spinner, which goes with the screen.
        ActivityController<VideoActivity> completed = play("twotigers", false, true);
        // Each screen ends a different way: by completion, by the back key and by a playback
        // error.
        videoView(completed.get()).getOnCompletionListener().onCompletion(null);
        ActivityController<VideoActivity> back = play("twotigers", false, true);
        pressKey(back.get(), KeyEvent.KEYCODE_BACK);
        ActivityController<VideoActivity> failed = play("twotigers", false, true);
        videoView(failed.get()).getOnErrorListener().onError(null, 1, 0);
        // Lets posted work run before the recorded calls are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Completion, back and error pass 11, 12 and 13 to the callback, in the order the screens
        // ended.
        assertEquals(Arrays.asList("function#7(11)", "function#7(12)", "function#7(13)"), callbacks());
        assertTrue(completed.get().isFinishing() && back.get().isFinishing() && failed.get().isFinishing());
        // Destroying each finished screen must dismiss its spinner, which the loop below checks.
        for (ActivityController<VideoActivity> closed : Arrays.asList(completed, back, failed)) {
            closed.pause().stop().destroy();
        }
        for (Dialog spinner : ShadowDialog.getShownDialogs()) {
            assertFalse(spinner.isShowing());
        }
    }

    @Test
    public void withoutAHandlerACompletedVideoStaysOpenNoSpinnerBlocksItAndItPlaysAgainOnReturn() {
        ActivityController<VideoActivity> controller = play("twotigers", false, true);
        // With no handler, completion must neither finish the screen nor leave a spinner showing.
        VideoActivity.setHandler(null);

        videoView(controller.get()).getOnCompletionListener().onCompletion(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().restart().resume();

        assertFalse(controller.get().isFinishing());
        assertEquals(ShadowVideoView.START, videoView(controller.get()).getCurrentVideoState());
    }

    @Test
    public void theOkKeyPausesWithThePlayButtonAndPlaysOnAtTheSecondPress() {
        VideoActivity activity = play("twotigers", false, true).get();
        ViewGroup root = videoRoot(activity);

        // The first OK press pauses the video and adds two views after it: an ImageView, then the
        // play Button.
        pressKey(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ShadowVideoView.PAUSE, videoView(activity).getCurrentVideoState());
        assertEquals(3, root.getChildCount());
        assertTrue(root.getChildAt(1) instanceof ImageView);
        assertEquals(R.drawable.btnplay, shadowOf(((Button) root.getChildAt(2)).getBackground()).getCreatedFromResId());

        // The second press plays on and removes both views it added.
        pressKey(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ShadowVideoView.START, videoView(activity).getCurrentVideoState());
        assertEquals(1, root.getChildCount());

        // On Xiaomi and MI the OK key is ENTER.
        ShadowBuild.setBrand("Xiaomi");
        // With that brand set, DPAD_CENTER no longer pauses and ENTER does.
        pressKey(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(ShadowVideoView.START, videoView(activity).getCurrentVideoState());
        pressKey(activity, KeyEvent.KEYCODE_ENTER);
        assertEquals(ShadowVideoView.PAUSE, videoView(activity).getCurrentVideoState());
    }

    @Test
    public void onTvTheOkKeyShowsThePlayButtonWithoutTheGrayView() {
        // 960x540 scales by 1280/960 = 720/540 = 4/3 on both axes, so neither side of the layout
        // gets a frame.
        Const.TV = true;
        VideoActivity activity = play("twotigers", false, false).get();
        // The TV design size, 960x540, fills the 1280x720 screen: no frames beside the video.
        assertEquals(1, screen(activity).getChildCount());
        ViewGroup root = (ViewGroup) screen(activity).getChildAt(0);

        pressKey(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // On TV the OK key adds only the play Button, without the ImageView.
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(1) instanceof Button);
        pressKey(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void aPortraitDesignOnAWideScreenHasFullHeightFramesBesideIt() {
        // Landscape scales are compared: 1280/640 = 2 against 720/960 = 0.75, so the height scale
        // wins and the spare room lies to the sides.
        Const.SCREEN_PROTRAIT = true;
        ViewGroup screen = screen(play("twotigers", false, false).get());

        // 640x960 scaled to the 720 px height is 480 wide, which leaves 400 on each side.
        assertEquals(Arrays.asList(400, 720, 480, 400, 720), Arrays.asList(screen.getChildAt(0).getWidth(),
                screen.getChildAt(0).getHeight(), screen.getChildAt(1).getWidth(), screen.getChildAt(2).getWidth(),
                screen.getChildAt(2).getHeight()));
    }

    @Test
    public void leavingAndComingBackCallsTheTimeHandlesAndGoesOnFromTheSavedPosition() {
        // Registers the Lua handles that leaving and coming back are expected to call, 21 and then
        // 22.
        video.umengVideoTime(21);
        video.videoTimeRefresh(22);
        ActivityController<VideoActivity> controller = play("twotigers", false, false);
        FullScreenVideoView videoView = (FullScreenVideoView) videoRoot(controller.get()).getChildAt(0);
        // 3000 ms is the place the screen must save as it leaves and restore on its return.
        videoView.seekTo(3000);
        // Cleared so that only the calls made by leaving and coming back are compared.
        Cocos2dxLuaJavaBridge.CALLS.clear();

        controller.pause().stop();
        // The view loses its place while the activity is away.
        videoView.seekTo(0);
        controller.restart().resume();

        // These handles are called with no value, so each one records as function#N().
        assertEquals(Arrays.asList("function#21()", "function#22()"), Cocos2dxLuaJavaBridge.CALLS);
        assertEquals(3000, videoView.getCurrentPosition());
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }
}
