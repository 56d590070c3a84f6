/*
 * The setters only store a frame per side, and init reads the frames once, as it builds the
 * layout, so they must be set before the engine calls init. init works out one scale factor, then
 * fills a LinearLayout with a frame, the game view at its scaled design size and a second frame,
 * laid along the axis that has spare room. Frames for the two unused sides are stored but never
 * drawn.
 */
package com.ralbetec.framework.activity;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralbetec.framework.constant.Const;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The game's base activity. It shows the engine's game view scaled to the design size (960x640
 * landscape, 960x540 on TV, 640x960 portrait) as large as the screen allows, centred, with the
 * frames set before onCreate filling the spare sides.
 */
public abstract class FrameworkActivity extends Cocos2dxActivity {

    private static final String TAG = FrameworkActivity.class.getSimpleName();

    /**
     * DRAWABLE takes an Integer drawable id, ASSERT a String asset path; EMPTY is a black frame.
     */
    public enum FrameType {
        DRAWABLE, ASSERT, EMPTY
    }

    /**
     * These index frames and frameTypes, so each side's image and its type sit at the same
     * position in both arrays.
     */
    private static final int TOP = 0, LEFT = 1, RIGHT = 2, BOTTOM = 3;
    private final Object[] frames = new Object[4];
    /**
     * Every side starts as EMPTY, so a side that is never set shows plain black.
     */
    private final FrameType[] frameTypes = {FrameType.EMPTY, FrameType.EMPTY, FrameType.EMPTY, FrameType.EMPTY};

    public void setTopFrame(Object frame, FrameType type) {
        setFrame(TOP, frame, type);
    }

    public void setLeftFrame(Object frame, FrameType type) {
        setFrame(LEFT, frame, type);
    }

    public void setRightFrame(Object frame, FrameType type) {
        setFrame(RIGHT, frame, type);
    }

    public void setBottomFrame(Object frame, FrameType type) {
        setFrame(BOTTOM, frame, type);
    }

    /**
     * The frame's class isn't checked here; a wrong one fails only later in createFrame, with
     * ClassCastException.
     */
    private void setFrame(int side, Object frame, FrameType type) {
        frames[side] = frame;
        frameTypes[side] = type;
    }

    /**
     * Called by the engine's onCreate in place of putting the bare game view on the screen.
     */
    @Override
    public void init() {
        float baseWidth = Const.SCREEN_PROTRAIT ? 640 : 960;
        float baseHeight = Const.SCREEN_PROTRAIT ? 960 : Const.TV ? 540 : 640;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float widthScale = dm.widthPixels / baseWidth;
        // Integer pixels over a float design size give a fractional scale; on a 1280x720 landscape
        // screen, widthScale is 1280/960 = 1.333 and heightScale is 720/640 = 1.125.
        float heightScale = dm.heightPixels / baseHeight;
        // The smaller scale makes the whole design fit; the other direction has room to spare.
        float scale = Math.min(widthScale, heightScale);
        // The cast truncates, so the view can come out up to a pixel short; with scale 1.125 the
        // design becomes 1080x720.
        int width = (int) (baseWidth * scale);
        int height = (int) (baseHeight * scale);

        LinearLayout root = new LinearLayout(this);
        // A larger widthScale means spare width, so the frames go left and right in a row;
        // otherwise they stack above and below.
        root.setOrientation(widthScale > heightScale ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // When the two scales are equal, neither branch runs and the game view fills the screen
        // alone.
        if (widthScale > heightScale) {
            // Each side frame takes half the spare width, as tall as the view: (1280 - 1080) / 2 =
            // 100 px, and integer division drops an odd pixel.
            root.addView(createFrame(LEFT, (dm.widthPixels - width) / 2, height));
        } else if (widthScale < heightScale) {
            // In portrait on a 720x1600 screen, scale min(1.125, 1.667) gives a 720x1080 view and
            // a top frame (1600 - 1080) / 2 = 260 px high.
            root.addView(createFrame(TOP, width, (dm.heightPixels - height) / 2));
        }
        // The game view gets its exact scaled size, not MATCH_PARENT, so the frames keep their
        // share of the screen.
        root.addView(onCreateView(), new LinearLayout.LayoutParams(width, height));
        if (widthScale > heightScale) {
            root.addView(createFrame(RIGHT, (dm.widthPixels - width) / 2, height));
        } else if (widthScale < heightScale) {
            root.addView(createFrame(BOTTOM, width, (dm.heightPixels - height) / 2));
        }
        setContentView(root);
    }

    private View createFrame(int side, int width, int height) {
        ImageView frame = new ImageView(this);
        frame.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // FIT_XY stretches the image to the frame's size, whatever its aspect.
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        if (frameTypes[side] == FrameType.DRAWABLE) {
            // The cast unboxes the stored Integer; a null or a non-Integer frame throws here.
            frame.setImageResource((Integer) frames[side]);
        } else if (frameTypes[side] == FrameType.ASSERT) {
            // try-with-resources closes the asset stream whether or not decoding succeeds; an
            // asset that can't be opened turns the frame black instead.
            try (InputStream in = getAssets().open((String) frames[side])) {
                frame.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                Log.e(TAG, "Frame asset " + frames[side] + " can't be read", e);
                frame.setBackgroundColor(Color.BLACK);
            }
        } else {
            frame.setBackgroundColor(Color.BLACK);
        }
        return frame;
    }
}
