package com.obsalor.sdk;

/**  
 * Wrapper class for Android's R class.
 */
public final class R {
	
	public static final class drawable{
		public static final int stripes = 0x7f020080;
		public static final int ic_richpush_actionbar_back = 0x7f020054;
		public static final int jpush_notification_icon = 0x7f020058;
		public static final int richpush_btn_selector = 0x7f020075;
		public static final int ic_richpush_actionbar_divider = 0x7f020055;
		public static final int border_bg = 0x7f020005;
		public static final int top_bg = 0x7f020082;
		public static final int corners_bg = 0x7f020047;
		public static final int bottom_bg = 0x7f020007;
		public static final int ic_launcher = 0x7f02004f;
		public static final int tiledstripes = 0x7f020081;
	}
	
	public static final class layout{
		public static final int push_set_dialog = 0x7f030020;
		public static final int jpush_richpush_actionbar_layout = 0x7f030015;
		public static final int set_push_time = 0x7f030022;
		public static final int customer_notitfication_layout_one = 0x7f03000f;
		public static final int customer_notitfication_layout = 0x7f03000e;
		public static final int main = 0x7f030019;
	}
	
	public static final class id{
		public static final int bt_alias = 0x7f040086;
		public static final int title = 0x7f040069;
		public static final int end_time = 0x7f040094;
		public static final int m_text = 0x7f04006d;
		public static final int stopPush = 0x7f04007d;
		public static final int m_icon = 0x7f04006b;
		public static final int text = 0x7f04006a;
		public static final int cb_saturday = 0x7f040091;
		public static final int tv_imei = 0x7f04007a;
		public static final int cb_tuesday = 0x7f04008d;
		public static final int m_title = 0x7f04006c;
		public static final int icon = 0x7f040068;
		public static final int cb_friday = 0x7f040090;
		public static final int imgView = 0x7f040074;
		public static final int tvRichpushTitle = 0x7f040075;
		public static final int cb_monday = 0x7f04008c;
		public static final int msg_rec = 0x7f04007f;
		public static final int tv_package = 0x7f040079;
		public static final int setStyle1 = 0x7f040087;
		public static final int layout_root = 0x7f040082;
		public static final int init = 0x7f04007c;
		public static final int cb_thursday = 0x7f04008f;
		public static final int bt_tag = 0x7f040084;
		public static final int resumePush = 0x7f04007e;
		public static final int start_time = 0x7f040093;
		public static final int cb_wednesday = 0x7f04008e;
		public static final int et_tag = 0x7f040083;
		public static final int setting = 0x7f040080;
		public static final int tv_appkey = 0x7f040078;
		public static final int setStyle2 = 0x7f040088;
		public static final int cb_sunday = 0x7f040092;
		public static final int et_alias = 0x7f040085;
		public static final int actionbarLayoutId = 0x7f040072;
		public static final int tv_version = 0x7f04007b;
		public static final int bu_setTime = 0x7f040089;
		public static final int imgRichpushBtnBack = 0x7f040073;
	}
	
	public static final class string{
		public static final int hello = 0x7f05006c;
		public static final int error_tag_gs_empty = 0x7f050073;
		public static final int app_name = 0x7f050013;
		public static final int tag_hint = 0x7f05006d;
		public static final int error_style_empty = 0x7f050070;
		public static final int error_network = 0x7f050074;
		public static final int setting_su = 0x7f050076;
		public static final int logining = 0x7f050075;
		public static final int alias_hint = 0x7f05006e;
		public static final int error_alias_empty = 0x7f050071;
		public static final int error_tag_empty = 0x7f050072;
		public static final int style_hint = 0x7f05006f;
	}
	
	public static final class style{
		public static final int push_tag = 0x7f060026;
		public static final int push_style = 0x7f060024;
		public static final int push_alias = 0x7f060025;
	}
}
