/*
 * Launches Main as a JUnit test and prints what the screen holds, without asserting anything, so
 * it fails only if launch throws. The print method walks the view tree depth first from the
 * content view, one line per view, indented two spaces per level. It then prints the loaded plugin
 * names and whether the window keeps the screen on and sends volume keys to the music stream.
 */
package com.ralbetec.jalnoren.song4;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (see README): launches Main in Robolectric through create, start and resume
 * on a 1280x720 landscape screen and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartMain {

    @Test
    public void start() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ViewGroup root = (ViewGroup) main.findViewById(android.R.id.content);
        System.out.println("=== Main is running; the screen holds:");
        print(root, "");
        System.out.println("=== plugins loaded: " + main.getPlugins().keySet());
        System.out.println("=== screen kept on: "
                + ((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0)
                + ", volume keys on the music stream: "
                + (main.getVolumeControlStream() == AudioManager.STREAM_MUSIC));
    }

    private static void print(View view, String indent) {
        String shows = "";
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            // The centre pixel is masked to its RGB bits so the alpha is dropped; a pixel of
            // 0xFF2E7D32 prints as #2E7D32.
            shows = String.format(" showing a %dx%d image of colour #%06X", bitmap.getWidth(), bitmap.getHeight(),
                    bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
        }
        // getLeft and getTop are relative to the parent view, not to the screen.
        System.out.println(String.format("%s%s %dx%d at (%d,%d)%s", indent, view.getClass().getSimpleName(),
                view.getWidth(), view.getHeight(), view.getLeft(), view.getTop(), shows));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
