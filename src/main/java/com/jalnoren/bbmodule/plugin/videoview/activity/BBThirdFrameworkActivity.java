/*
 * Base activity that scales a subclass's content view to a fixed design size while keeping its
 * aspect ratio, and fills the spare screen space with border strips. onCreate stores the four
 * border images, then calls handlerBefore, init and handlerAfter in that order. init picks the
 * design size from framework flags and compares the width and height scale factors. The axis with
 * more room gets a border strip on each side, and the content goes between them in a LinearLayout.
 * Each strip is built by one of two createBoard overloads, chosen by the border's FrameType.
 */
package com.jalnoren.bbmodule.plugin.videoview.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnoren.bbmodule.plugin.videoview.R;
import com.jalnoren.bbmodule.utils.frameworkutils.ReflectFrameworkConstUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 基础类：按设计分辨率等比缩放内容视图，并在两侧或上下添加边框（兼顾 tv）
 */
public abstract class BBThirdFrameworkActivity extends Activity {
    /**
     * init overwrites this from the framework's "TV" flag, so a value set before onCreate does not
     * last.
     */
    public boolean activityIsTVUsed;
    /**
     * Static design size and portrait flag. init sets them, and every instance shares them.
     */
    public static boolean SCREEN_PROTRAIT;
    public static float BASE_WIDTH;
    public static float BASE_HEIGHT;
    /**
     * Position and size of the content area in pixels, computed by init. The border helpers use
     * glvWidth and glvHeight to size their strips.
     */
    private float glvTop = 0.0f;
    private float glvLeft = 0.0f;
    private float glvWidth = 0.0f;
    private float glvHeight = 0.0f;
    /**
     * Each side has a type and a source. The source is a String asset path for ASSERT, an Integer
     * drawable id for DRAWABLE, and null for EMPTY.
     */
    private FrameType leftFrameType = FrameType.EMPTY;
    private FrameType rightFrameType = FrameType.EMPTY;
    private FrameType topFrameType = FrameType.EMPTY;
    private FrameType bottomFrameType = FrameType.EMPTY;
    private Object rightFrame;
    private Object leftFrame;
    private Object topFrame;
    private Object bottomFrame;

    public boolean isActivityIsTVUsed() {
        return activityIsTVUsed;
    }

    public void setActivityIsTVUsed(boolean activityIsTVUsed) {
        this.activityIsTVUsed = activityIsTVUsed;
    }

    /**
     * 加载边框后依次调用 handlerBefore、init、handlerAfter
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The frames are stored before anything else, so they are in place when init builds the
        // border strips.
        loadGameFrames();
        super.onCreate(savedInstanceState);


        // handlerBefore runs before any view exists. handlerAfter runs after init has called
        // setContentView, so it can use the finished view tree.
        handlerBefore();

        // 初始化方法
        init();

        handlerAfter();
    }

    /**
     * 加载边框
     */
    private void loadGameFrames() {
        // Every side uses a drawable id from R, so the border helpers take the DRAWABLE branch and
        // call the int overload of createBoard.
        setTopFrame(R.drawable.frame_top, FrameType.DRAWABLE);
        setLeftFrame(R.drawable.frame_left, FrameType.DRAWABLE);
        setRightFrame(R.drawable.frame_right, FrameType.DRAWABLE);
        setBottomFrame(R.drawable.frame_bottom, FrameType.DRAWABLE);
    }

    /**
     * 初始化内部属性，修改板的属性，顺便拿到用户写具体逻辑的viewgroup
     */
    public void init() {
        // The design size depends on the orientation flag: 640x960 in portrait, 960x540 in
        // landscape on TV, and 960x640 in other landscape cases.
        activityIsTVUsed = ReflectFrameworkConstUtil.getStaticPropertyB_S("TV");
        SCREEN_PROTRAIT = ReflectFrameworkConstUtil.getStaticPropertyB_S("SCREEN_PROTRAIT");
        if (SCREEN_PROTRAIT) {
            BASE_WIDTH = 640.0f;
            BASE_HEIGHT = 960.0f;
        } else {
            BASE_WIDTH = 960.0f;
            if (activityIsTVUsed) {
                BASE_HEIGHT = 540.0f;
            } else {
                BASE_HEIGHT = 640.0f;
            }

        }
        // 获取屏幕分辨率，设定图片缩放比例
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 获取当前的分辨率
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 当设备品牌为MBX且高度小于720时，把高度设置为720
        String deviceType = Build.BRAND;
        // For this brand, a reported height below 720 is raised to 720 before the scale factors
        // are computed. The border helpers read the display metrics again and do not see this
        // change.
        if (deviceType.equals("MBX") && screenHeight < 720) {
            screenHeight = 720;
        }


        // Each factor is how many screen pixels one design unit takes on that axis. The smaller
        // factor decides the content size, so the content always fits.
        float cutWidthScale = screenWidth / BASE_WIDTH;
        float cutHeightScale = screenHeight / BASE_HEIGHT;

        // 用来标注当前屏幕方向，默认是未知，表示横纵比例一样
        // HORIZONTAL表示横屏，左右需要增加黑边
        // VERTICAL表示竖屏，上下需要增加黑边
        int orientation = -1;
        // Example in landscape (not TV) on a 1280x720 screen: the factors are 1.333 and 1.125.
        // That gives content 1080x720, glvLeft 100, and a 100-pixel strip on each side.
        if (cutWidthScale > cutHeightScale) {
            orientation = LinearLayout.HORIZONTAL;
            glvHeight = screenHeight;
            glvWidth = cutHeightScale * BASE_WIDTH;
            glvTop = 0;
            glvLeft = (screenWidth - glvWidth) / 2;
        } else if (cutWidthScale < cutHeightScale) {
            orientation = LinearLayout.VERTICAL;
            glvWidth = screenWidth;
            glvHeight = cutWidthScale * BASE_HEIGHT;
            glvTop = (screenHeight - glvHeight) / 2;
            glvLeft = 0;
        } else {
            orientation = -1;
            glvHeight = screenHeight;
            glvWidth = screenWidth;
        }

        ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        LinearLayout rootView = new LinearLayout(this);
        // Borders sit beside the content or above and below it.
        rootView.setOrientation(orientation);
        rootView.setLayoutParams(framelayout_params);

        // 添加左侧或顶部边框
        if (orientation == LinearLayout.HORIZONTAL) {
            addLeftBord(rootView);
        } else if (orientation == LinearLayout.VERTICAL) {
            addTopBord(rootView);
        }

        // The content size is truncated to whole pixels and passed to the subclass through
        // getContentView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) glvWidth, (int) glvHeight);
        // The content is added between the two borders, so the order of the three addView calls
        // sets their placement: the first border already moves it by glvLeft or glvTop, and it
        // takes no margin of its own.
        View sub = this.getContentView(params);
        rootView.addView(sub);

        // 添加右侧或底部边框
        if (orientation == LinearLayout.HORIZONTAL) {
            addRightBord(rootView);
        } else if (orientation == LinearLayout.VERTICAL) {
            addBottomBord(rootView);
        }
        // The root is set as the content view here, inside init, so it replaces any view set
        // earlier.
        setContentView(rootView);
    }

    /**
     * 获得和用户交互的视图
     *
     * @param params 按缩放比例计算好的布局参数
     * @return 内容视图
     */
    public abstract View getContentView(FrameLayout.LayoutParams params);

    /**
     * 在 init 之前调用
     */
    public abstract void handlerBefore();

    /**
     * 在 init 之后调用
     */
    public abstract void handlerAfter();

    protected void setLeftFrame(Object leftFrame, FrameType type) {
        this.leftFrameType = type;
        this.leftFrame = leftFrame;
    }

    protected void setRightFrame(Object rightFrame, FrameType type) {
        this.rightFrameType = type;
        this.rightFrame = rightFrame;
    }

    protected void setTopFrame(Object topFrame, FrameType type) {
        this.topFrameType = type;
        this.topFrame = topFrame;
    }

    protected void setBottomFrame(Object bottomFrame, FrameType type) {
        this.bottomFrameType = type;
        this.bottomFrame = bottomFrame;
    }

    /**
     * Side strips are built only when the content leaves room at the sides, so in both branches
     * of the portrait flag the strip is half the spare width wide and glvHeight tall. A type
     * matching none of the three adds no view.
     */
    private void addLeftBord(LinearLayout rootview) {
        // 获取屏幕的高宽值
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the current width fresh from the display, not the screenWidth used in init.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int oldWidth = dm.widthPixels;
        boolean isProtrait = ReflectFrameworkConstUtil.getStaticPropertyB_S("SCREEN_PROTRAIT");
        if (isProtrait) {
            if (FrameType.EMPTY == leftFrameType) {
                // EMPTY passes null, which only fits the String overload, so the strip comes out
                // solid black. A DRAWABLE source is an Integer that unboxes to reach the int
                // overload.
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, null));
            } else if (FrameType.ASSERT == leftFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, (String) leftFrame));
            } else if (FrameType.DRAWABLE == leftFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, (Integer) leftFrame));
            }
        } else {
            if (FrameType.EMPTY == leftFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, null));
            } else if (FrameType.ASSERT == leftFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, (String) leftFrame));
            } else if (FrameType.DRAWABLE == leftFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, (Integer) leftFrame));
            }
        }
    }

    private void addRightBord(LinearLayout rootview) {
        // 获取屏幕的高宽值
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int oldWidth = dm.widthPixels;
        boolean isProtrait = ReflectFrameworkConstUtil.getStaticPropertyB_S("SCREEN_PROTRAIT");
        if (isProtrait) {
            if (FrameType.EMPTY == rightFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, null));
            } else if (FrameType.ASSERT == rightFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, (String) rightFrame));
            } else if (FrameType.DRAWABLE == rightFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, (Integer) rightFrame));
            }
        } else {
            if (FrameType.EMPTY == rightFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, null));
            } else if (FrameType.ASSERT == rightFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, (String) rightFrame));
            } else if (FrameType.DRAWABLE == rightFrameType) {
                rootview.addView(createBoard(0, 0, (oldWidth - glvWidth) / 2, glvHeight, (Integer) rightFrame));
            }
        }
    }

    /**
     * Top and bottom strips are built only when the content leaves room above and below. They are
     * glvWidth wide and half the spare height tall.
     */
    private void addTopBord(LinearLayout rootview) {
        // 获取屏幕的高宽值
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int oldHeight = dm.heightPixels;

        boolean isProtrait = ReflectFrameworkConstUtil.getStaticPropertyB_S("SCREEN_PROTRAIT");
        if (isProtrait) {
            if (FrameType.EMPTY == topFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, null));
            } else if (FrameType.ASSERT == topFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, (String) topFrame));
            } else if (FrameType.DRAWABLE == topFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, (Integer) topFrame));
            }
        } else {
            if (FrameType.EMPTY == topFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, null));
            } else if (FrameType.ASSERT == topFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, (String) topFrame));
            } else if (FrameType.DRAWABLE == topFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, (Integer) topFrame));
            }
        }

    }

    private void addBottomBord(LinearLayout rootview) {
        // 获取屏幕的高宽值
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int oldHeight = dm.heightPixels;

        boolean isProtrait = ReflectFrameworkConstUtil.getStaticPropertyB_S("SCREEN_PROTRAIT");
        if (isProtrait) {
            if (FrameType.EMPTY == bottomFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, null));
            } else if (FrameType.ASSERT == bottomFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, (String) bottomFrame));
            } else if (FrameType.DRAWABLE == bottomFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, (Integer) bottomFrame));
            }
        } else {
            if (FrameType.EMPTY == bottomFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, null));
            } else if (FrameType.ASSERT == bottomFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, (String) bottomFrame));
            } else if (FrameType.DRAWABLE == bottomFrameType) {
                rootview.addView(createBoard(0, 0, glvWidth, (oldHeight - glvHeight) / 2, (Integer) bottomFrame));
            }
        }
    }

    /**
     * Used for DRAWABLE frames. The resource is set as the ImageView background, so it stretches
     * to the strip. Every caller passes 0 for both margins.
     */
    private ImageView createBoard(float topDistance, float leftDistance, float boardWidth, float boardHeight, int resource) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) boardWidth, (int) boardHeight);
        params.topMargin = ((int) (topDistance));
        params.leftMargin = ((int) (leftDistance));
        ImageView image = new ImageView(this);
        image.setLayoutParams(params);
        image.setBackgroundResource(resource);
        return image;
    }

    /**
     * A null or empty path, or an asset that can't be opened, gives a solid black strip. Otherwise
     * the asset is decoded and stretched to the strip with FIT_XY.
     */
    private ImageView createBoard(float topDistance, float leftDistance, float boardWidth, float boardHeight, String boardResource) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) boardWidth, (int) boardHeight);
        params.topMargin = ((int) (topDistance));
        params.leftMargin = ((int) (leftDistance));
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(params);
        
        // With no asset path, no file is opened, and a black strip is used.
        if (boardResource == null || "".equals(boardResource)) {
            image.setBackgroundColor(Color.BLACK);
        } else {
            InputStream in = null;
            // Opens the file from the app's assets. An IOException while opening or decoding is
            // caught, the trace is printed, and the strip turns black.
            try {
                in = this.getAssets().open(boardResource);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                image.setImageBitmap(bitmap);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                image.setBackgroundColor(Color.BLACK);
            }
        }
        return image;
    }

    @Override
    public void onBackPressed() {
        System.out.println("BBThidFamewokAtivity onBackPressed");
        System.out.println("BBThidFamewokAtivity onBackPressed");
        System.out.println("BBThidFamewokAtivity onBackPressed");
        System.out.println("BBThidFamewokAtivity onBackPressed");
        System.out.println("BBThidFamewokAtivity onBackPressed");
        super.onBackPressed();
    }

    /**
     * ASSERT uses an asset path, DRAWABLE a resource id, and EMPTY a black strip.
     */
    protected enum FrameType {
        DRAWABLE, ASSERT, EMPTY
    }

}
