/*
 * Mirrors an R class: one nested class per resource type, with static int fields holding resource
 * numbers under the names of view ids, layouts, a string and a style. Types with no entries are
 * left as empty classes.
 */
package com.tkdjz.xwkp;

/**
 * The resource numbers that com.kk.library.R hands on; res/values/public.xml pins them for aapt.
 */
public class R_belrevex {
    /**
     * Empty classes still exist as types, so code naming R_belrevex.anim or R_belrevex.drawable
     * compiles though they hold no fields.
     */
    public static class animator {
    }

    public static class anim {
    }

    public static class attr {
    }

    public static class bool {
    }

    public static class color {
    }

    public static class dimen {
    }

    public static class drawable {
    }

    /**
     * The fields are static but not final, so they are not compile-time constants: callers read
     * them at run time and cannot use them as switch case labels.
     */
    public static class id {
        /**
         * If a value here drifts from the number the built resources assign to the same name, a
         * lookup by it finds another resource or none.
         */
        public static int et_id_card = 0x7f0a0087;
        public static int et_login_pwd = 0x7f0a0096;
        public static int et_login_username = 0x7f0a0092;
        public static int et_name = 0x7f0a0085;
        public static int et_new_pwd1 = 0x7f0a00a5;
        public static int et_new_pwd2 = 0x7f0a00a7;
        public static int et_old_pwd = 0x7f0a00a3;
        public static int et_regist_pwd = 0x7f0a009c;
        public static int et_regist_username = 0x7f0a009a;
        public static int iv_close = 0x7f0a0082;
        public static int iv_del = 0x7f0a0080;
        public static int iv_id_card_clear = 0x7f0a0088;
        public static int iv_login_account_clear = 0x7f0a0093;
        public static int iv_login_account_down = 0x7f0a0094;
        public static int iv_login_pwd_clear = 0x7f0a0097;
        public static int iv_name_clear = 0x7f0a0086;
        public static int iv_new_pwd_clear1 = 0x7f0a00a6;
        public static int iv_new_pwd_clear2 = 0x7f0a00a8;
        public static int iv_old_pwd_clear = 0x7f0a00a4;
        public static int iv_pay_close = 0x7f0a007e;
        public static int iv_random = 0x7f0a009b;
        public static int iv_regist_pwd_clear = 0x7f0a009d;
        public static int ll_auth = 0x7f0a0083;
        public static int ll_auth_result = 0x7f0a008a;
        public static int ll_content = 0x7f0a0078;
        public static int ll_group = 0x7f0a00ab;
        public static int ll_login_old = 0x7f0a0091;
        public static int ll_login_regist = 0x7f0a0099;
        public static int ll_login_regist_suc = 0x7f0a009f;
        public static int ll_login_style = 0x7f0a008d;
        public static int ll_old = 0x7f0a008e;
        public static int ll_phone = 0x7f0a00a9;
        public static int ll_quick = 0x7f0a008f;
        public static int ll_regist = 0x7f0a0090;
        public static int rl_bg = 0x7f0a008c;
        public static int rv_account = 0x7f0a0095;
        public static int tv_auth = 0x7f0a007c;
        public static int tv_change_pwd = 0x7f0a0079;
        public static int tv_enter_game = 0x7f0a00a2;
        public static int tv_group = 0x7f0a00ac;
        public static int tv_login = 0x7f0a0098;
        public static int tv_logout = 0x7f0a007a;
        public static int tv_ok = 0x7f0a0089;
        public static int tv_phone = 0x7f0a00aa;
        public static int tv_reg_suc_account = 0x7f0a00a0;
        public static int tv_reg_suc_pwd = 0x7f0a00a1;
        public static int tv_regitst = 0x7f0a009e;
        public static int tv_result_ok = 0x7f0a008b;
        public static int tv_service = 0x7f0a007b;
        public static int tv_tips = 0x7f0a0084;
        public static int tv_title = 0x7f0a0081;
        public static int tv_username = 0x7f0a007f;
        public static int web_view = 0x7f0a007d;
    }

    public static class integer {
    }

    /**
     * Only seven layouts have entries; a layout added to the library needs its own field here and
     * a pinned number to be reachable through this class.
     */
    public static class layout {
        public static int float_item_layout_new = 0x7f03001c;
        public static int kk_activity_pay_h5 = 0x7f03001d;
        public static int kk_item_account = 0x7f03001e;
        public static int kk_layout_auth_name_real_dialog = 0x7f03001f;
        public static int kk_layout_login_dialog = 0x7f030020;
        public static int kk_layout_pwd_change_dialog = 0x7f030021;
        public static int kk_layout_service_customer_dialog = 0x7f030022;
    }

    public static class string {
        /**
         * Like every field here, this can be reassigned at run time, which changes what later
         * readers get.
         */
        public static int library_real_name_tips = 0x7f090029;
    }

    public static class style {
        public static int ThemeDialogCustom = 0x7f05015f;
    }

    /**
     * styleable is empty, so no attribute arrays are available through this class.
     */
    public static class styleable {
    }

    public static class xml {
    }
}
