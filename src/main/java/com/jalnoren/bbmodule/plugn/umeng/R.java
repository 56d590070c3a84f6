package com.jalnoren.bbmodule.plugn.umeng;

/**
 * 自动生成代码，请勿编辑
 */
public final class R {

	/**
	 * 字符串
	 */
    public static final class string {
		public static final int actionbar_activity_not_found=0x7f050016;
		public static final int intro=0x7f050018;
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
		public static final int umeng_example_xp_home_btn_tab=0x7f05000d;
		public static final int umeng_example_xp_home_btn_textlink=0x7f050012;
		public static final int umeng_example_xp_home_btn_wap=0x7f05000e;
		public static final int umeng_example_xp_home_btn_wap_ufp=0x7f050010;
		public static final int umeng_example_xp_home_btn_push_header=0x7f050011;
		public static final int umeng_example_xp_home_handler_icons=0x7f050014;
	}
}
