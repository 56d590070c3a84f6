package com.jalnoren.bbmodule.plugin.videoview;

public final class R {

    public static final class id {
        public static final int jalnoren_va_framelayout = 0x7f050000;
        public static final int jalnoren_va_videoview = 0x7f050001;
    }


    public static final class layout {
        public static final int jalnoren_videoview_activity_main = 0x7f030000;
    }

    public static final class drawable {
        public static final int btnback = 0x7f020001;
        public static final int btnpause = 0x7f020002;
        public static final int btnplay = 0x7f020003;
        public static final int frame_bottom = 0x7f020004;
        public static final int frame_left = 0x7f020005;
        public static final int frame_right = 0x7f020006;
        public static final int frame_top = 0x7f020007;
    }
}
