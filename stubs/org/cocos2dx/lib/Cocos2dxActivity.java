package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the cocos2d-x engine's activity; the engine is not rebuilt here. There is no GL
 * surface, renderer or native engine: a plain view stands where the engine shows its GL view, and
 * work for the GL thread runs at once on the calling thread.
 */
public abstract class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        init();
    }

    /**
     * Puts the game view on the screen; an activity that lays it out otherwise overrides this.
     */
    public void init() {
        // Makes the returned view the whole content view, whereas the engine's init first wraps
        // the game view in a layout that also holds a text-input view.
        setContentView(onCreateView());
    }

    /**
     * The game view: a plain black view in place of the GL view.
     */
    public View onCreateView() {
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.BLACK);
        return gameView;
    }

    public static Context getContext() {
        return sContext;
    }

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
