/*
 * Measuring ignores the video's own size and aspect.
 */
package com.jalnoren.bbmodule.plugin.videoview.widget;

import android.content.Context;
import android.widget.VideoView;

/**
 * A VideoView that takes the whole size its parent gives it, whatever the video's aspect.
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the spec's size under EXACTLY or AT_MOST, and gives the 0 only
        // under UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
