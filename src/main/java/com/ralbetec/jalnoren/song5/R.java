package com.ralbetec.jalnoren.song5;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int btn_download=0x7f020000;
        public static final int btnback=0x7f020001;
        public static final int btnpause=0x7f020002;
        public static final int btnplay=0x7f020003;
        public static final int frame_bottom=0x7f020004;
        public static final int frame_left=0x7f020005;
        public static final int frame_right=0x7f020006;
        public static final int frame_top=0x7f020007;
        public static final int icon=0x7f020008;
    }
    public static final class id {
        public static final int jalnoren_va_framelayout=0x7f060000;
        public static final int jalnoren_va_videoview=0x7f060001;
    }
    public static final class layout {
        public static final int jalnoren_videoview_activity_main=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int twotigers=0x7f040000;
    }
    public static final class string {
        public static final int DeleteOrReturn=0x7f050027;
        public static final int actionbar_activity_not_found=0x7f050016;
        public static final int app_name=0x7f050030;
        public static final int jalnoren_share_cancel=0x7f05002d;
        public static final int jalnoren_share_complete=0x7f05002c;
        public static final int jalnoren_share_error=0x7f05002e;
        public static final int jalnoren_share_loading_content=0x7f05002b;
        public static final int jalnoren_share_loading_title=0x7f05002a;
        public static final int jalnoren_share_site=0x7f050028;
        public static final int jalnoren_share_site_url=0x7f050029;
        public static final int cancel=0x7f05001d;
        public static final int intro=0x7f050018;
        public static final int isdownload=0x7f05001f;
        public static final int isupdate=0x7f050020;
        public static final int no=0x7f05001a;
        public static final int noImage=0x7f050024;
        public static final int nohint=0x7f05001e;
        public static final int quitOrReturn=0x7f05001b;
        public static final int shareText_1=0x7f050025;
        public static final int shareText_2=0x7f050026;
        public static final int share_jalnoren_site=0x7f05002f;
        public static final int txt_popName=0x7f050023;
        public static final int txt_sms=0x7f050021;
        public static final int txt_title=0x7f050022;
        public static final int umeng_example_fb_home_btn_simple=0x7f050015;
        public static final int umeng_example_home_btn_ad=0x7f050002;
        public static final int umeng_example_home_btn_analytics=0x7f050000;
        public static final int umeng_example_home_btn_fb=0x7f050004;
        public static final int umeng_example_home_btn_plus=0x7f050006;
        public static final int umeng_example_home_btn_tools=0x7f050003;
        public static final int umeng_example_home_btn_update=0x7f050005;
        public static final int umeng_example_home_btn_xp=0x7f050001;
        public static final int umeng_example_home_btn_xp_ufp=0x7f050007;
        public static final int umeng_example_home_hint_wait=0x7f050017;
        public static final int umeng_example_xp_home_btn_banner=0x7f050009;
        public static final int umeng_example_xp_home_btn_banner_ufp=0x7f05000a;
        public static final int umeng_example_xp_home_btn_container=0x7f050008;
        public static final int umeng_example_xp_home_btn_container_header=0x7f050013;
        public static final int umeng_example_xp_home_btn_custom=0x7f05000f;
        public static final int umeng_example_xp_home_btn_handler=0x7f05000b;
        public static final int umeng_example_xp_home_btn_handler_ufp=0x7f05000c;
        public static final int umeng_example_xp_home_btn_push_header=0x7f050011;
        public static final int umeng_example_xp_home_btn_tab=0x7f05000d;
        public static final int umeng_example_xp_home_btn_textlink=0x7f050012;
        public static final int umeng_example_xp_home_btn_wap=0x7f05000e;
        public static final int umeng_example_xp_home_btn_wap_ufp=0x7f050010;
        public static final int umeng_example_xp_home_handler_icons=0x7f050014;
        public static final int update=0x7f05001c;
        public static final int yes=0x7f050019;
    }
}
