/*
 * Declares integer IDs for animation resources, one public static final int per entry, for other
 * code to pass to Android's resource lookups; the class has no behaviour and no mutable state.
 * Each field is a compile-time constant, so the compiler copies its number into every class that
 * uses it, and a changed value reaches those classes only when they are recompiled.
 */
package com.misaza.ktby.baidu;

public final class R {
    public static final class anim
    {
        /**
         * IDs rise by one per field in the same order as the sorted names, from 2130968576 here to
         * 2130968597 for the twenty-second and last entry.
         */
        public static final int dk_float_big_bubble_in = 2130968576;
        public static final int dk_float_big_bubble_out = 2130968577;
        public static final int dk_float_frameanimation_nomal = 2130968578;
        public static final int dk_float_frameanimation_nomal_hint = 2130968579;
        public static final int dk_float_popwindow_in = 2130968580;
        public static final int dk_float_popwindow_out = 2130968581;
        public static final int ebpay_slide_from_left = 2130968582;
        public static final int ebpay_slide_from_right = 2130968583;
        public static final int ebpay_slide_to_left = 2130968584;
        public static final int ebpay_slide_to_right = 2130968585;
        public static final int wallet_base_alpha_pwd_hide = 2130968586;
        public static final int wallet_base_alpha_pwd_show = 2130968587;
        public static final int wallet_base_dismiss_dialog_anim = 2130968588;
        public static final int wallet_base_rotate_down = 2130968589;
        public static final int wallet_base_rotate_up = 2130968590;
        public static final int wallet_base_safekeyboard_slide_from_down = 2130968591;
        public static final int wallet_base_safekeyboard_slide_to_down = 2130968592;
        public static final int wallet_base_show_dialog_anim = 2130968593;
        public static final int wallet_base_slide_from_left = 2130968594;
        public static final int wallet_base_slide_from_right = 2130968595;
        public static final int wallet_base_slide_to_left = 2130968596;
        public static final int wallet_base_slide_to_right = 2130968597;

        /**
         * Nothing needs an instance, since every field is static.
         */
        public anim()
        {
        }
    }

    /*
     * Two attribute IDs, consecutive at 2130771968 and 2130771969, as compile-time constants.
     */
    public static final class attr
    {
        public static final int dk_vpiIconPageIndicatorStyle = 2130771968;
        public static final int dk_vpiTabPageIndicatorStyle = 2130771969;

        public attr()
        {
        }
    }

    /*
     * A single boolean-resource ID, kept as a compile-time int constant.
     */
    public static final class bool
    {
        public static final int bd_wallet_switch_global_debug = 2131230720;

        public bool()
        {
        }
    }

    /*
     * Declares integer IDs for colour resources as public static final int fields, sorted by name and
     * falling into prefix groups (bd_wallet, bdp, dk, ebpay, wallet). There is no behaviour here:
     * other code reads these fields and hands them to Android's resource lookups, which return the
     * actual colour or colour list. Each field is a compile-time constant, so the compiler copies its
     * number into every class that refers to it, and a changed value reaches those classes only after
     * they are recompiled. Every value lies between 2131296256 and 2131296505, but the numeric order
     * follows neither the prefix groups nor the name order.
     */
    public static final class color
    {
        /**
         * Name order is not numeric order. The four balance_trans_queqiao IDs run fafafa 2131296476,
         * aaaaaa 2131296477, d9d9d9 2131296478 and 111111 2131296479, the reverse of how they are
         * listed, so an entry's ID can't be worked out from its neighbours in this list.
         */
        public static final int bd_wallet_balance_trans_queqiao_111111 = 2131296479;
        public static final int bd_wallet_balance_trans_queqiao_aaaaaa = 2131296477;
        public static final int bd_wallet_balance_trans_queqiao_d9d9d9 = 2131296478;
        public static final int bd_wallet_balance_trans_queqiao_fafafa = 2131296476;
        /**
         * The bank_card group takes 2131296483 to 2131296487, and its _bg entry, listed second, holds
         * the lowest of these, 2131296483.
         */
        public static final int bd_wallet_bank_card_999999 = 2131296484;
        public static final int bd_wallet_bank_card_bg = 2131296483;
        public static final int bd_wallet_bank_card_cbcbcb = 2131296486;
        public static final int bd_wallet_bank_card_e6e6e6 = 2131296485;
        public static final int bd_wallet_bank_card_f8f8f8 = 2131296487;
        public static final int bd_wallet_base_color_0a555bc = 2131296471;
        public static final int bd_wallet_base_f4b2b1 = 2131296488;
        /**
         * Going by Android's R convention, each value is a resource ID to hand to a lookup, not a
         * colour in itself. A hex-like suffix is only part of the name, and nothing in this class
         * checks it.
         */
        public static final int bd_wallet_bg_color_gray = 2131296440;
        public static final int bd_wallet_bg_color_gray2 = 2131296441;
        /**
         * bd_wallet_black, black3, blue, red, gray, white, the text_gray pair and a few more form a
         * compact block from 2131296327 to 2131296340, just below ebpay. The remaining bd_wallet
         * entries come after ebpay, from 2131296395 up.
         */
        public static final int bd_wallet_black = 2131296330;
        public static final int bd_wallet_black3 = 2131296331;
        public static final int bd_wallet_blue = 2131296332;
        public static final int bd_wallet_circle_blue = 2131296410;
        public static final int bd_wallet_circle_gray = 2131296409;
        public static final int bd_wallet_dialog_bg = 2131296417;
        public static final int bd_wallet_dialog_btndisable = 2131296425;
        public static final int bd_wallet_dialog_btnpress_bg = 2131296423;
        public static final int bd_wallet_dialog_contenttext = 2131296424;
        public static final int bd_wallet_dialog_lineblue = 2131296420;
        public static final int bd_wallet_dialog_linegray = 2131296422;
        public static final int bd_wallet_dialog_linegray_d9d9d9 = 2131296421;
        public static final int bd_wallet_dialog_text_999999 = 2131296427;
        public static final int bd_wallet_dialog_text_e94643 = 2131296426;
        public static final int bd_wallet_dialog_titletext = 2131296418;
        public static final int bd_wallet_dialog_titletext_111111 = 2131296419;
        /**
         * discount_selected, at 2131296395, is one below discount_normal and opens the later bd_wallet
         * run.
         */
        public static final int bd_wallet_discount_normal = 2131296396;
        public static final int bd_wallet_discount_selected = 2131296395;
        public static final int bd_wallet_divide_line_gray = 2131296429;
        public static final int bd_wallet_edittextdialog_textcolor_gray = 2131296449;
        public static final int bd_wallet_edittextdialog_textcolor_normal = 2131296448;
        /**
         * The fp entries spread from 2131296397 (fp_text_error) to 2131296407 (fp_txt_select). The
         * exception is fp_text_white, which sits back at 2131296336 in the earlier block.
         */
        public static final int bd_wallet_fp_boader = 2131296399;
        public static final int bd_wallet_fp_disable = 2131296400;
        public static final int bd_wallet_fp_fix_character = 2131296404;
        public static final int bd_wallet_fp_fix_tip = 2131296402;
        public static final int bd_wallet_fp_history = 2131296401;
        public static final int bd_wallet_fp_history_pressed = 2131296403;
        public static final int bd_wallet_fp_select = 2131296398;
        public static final int bd_wallet_fp_text_error = 2131296397;
        public static final int bd_wallet_fp_text_white = 2131296336;
        public static final int bd_wallet_fp_txt_default = 2131296406;
        public static final int bd_wallet_fp_txt_disable = 2131296405;
        public static final int bd_wallet_fp_txt_select = 2131296407;
        public static final int bd_wallet_gray = 2131296334;
        /**
         * The thirteen home entries fill 2131296450 to 2131296462 without gaps, from home_bg at
         * 2131296450 to user_name_text_yellow at 2131296462.
         */
        public static final int bd_wallet_home_bg = 2131296450;
        public static final int bd_wallet_home_cashback_text_color = 2131296451;
        public static final int bd_wallet_home_inner_separator = 2131296454;
        public static final int bd_wallet_home_item_normal_bg = 2131296452;
        public static final int bd_wallet_home_item_pressed_bg = 2131296453;
        public static final int bd_wallet_home_o2o_text_0 = 2131296458;
        public static final int bd_wallet_home_o2o_text_1 = 2131296459;
        public static final int bd_wallet_home_outer_separator = 2131296455;
        public static final int bd_wallet_home_text_gray = 2131296456;
        public static final int bd_wallet_home_text_highlight_dark = 2131296457;
        public static final int bd_wallet_home_user_level_text_yellow = 2131296461;
        public static final int bd_wallet_home_user_name_text_yellow = 2131296462;
        public static final int bd_wallet_home_user_title_text_yellow = 2131296460;
        public static final int bd_wallet_item_bg_blue = 2131296337;
        public static final int bd_wallet_item_bg_blue_hover = 2131296338;
        public static final int bd_wallet_lightapp_title_background_color = 2131296447;
        public static final int bd_wallet_lightapp_title_btntext_sel = 2131296446;
        public static final int bd_wallet_listitem_bg_grey2 = 2131296335;
        /**
         * These use the same suffix order as balance_trans_queqiao, four lower: fafafa is 2131296472,
         * so this group's 111111 entry is 2131296475, while balance_trans_queqiao_111111 is
         * 2131296479. Equal suffixes in different groups are still separate resources.
         */
        public static final int bd_wallet_mytransrecords_queqiao_111111 = 2131296475;
        public static final int bd_wallet_mytransrecords_queqiao_aaaaaa = 2131296473;
        public static final int bd_wallet_mytransrecords_queqiao_d9d9d9 = 2131296474;
        public static final int bd_wallet_mytransrecords_queqiao_fafafa = 2131296472;
        /**
         * The pwdfree entries run from protocol_text at 2131296463 to faces_selected_color at
         * 2131296467.
         */
        public static final int bd_wallet_pwdfree_faces_default_color = 2131296466;
        public static final int bd_wallet_pwdfree_faces_selected_color = 2131296467;
        public static final int bd_wallet_pwdfree_gray = 2131296464;
        public static final int bd_wallet_pwdfree_gray2 = 2131296465;
        public static final int bd_wallet_pwdfree_protocol_text = 2131296463;
        public static final int bd_wallet_pwdpay_light_gray = 2131296428;
        public static final int bd_wallet_pwdpay_nopwd_protocol_text = 2131296433;
        public static final int bd_wallet_pwdpay_text_before_channel = 2131296432;
        public static final int bd_wallet_pwdpay_text_blue = 2131296431;
        public static final int bd_wallet_pwdpay_title_bg = 2131296430;
        public static final int bd_wallet_red = 2131296333;
        /**
         * The safekeyboard IDs are 2131296435 to 2131296438, with linegray lowest and keynum_textcolor
         * highest.
         */
        public static final int bd_wallet_safekeyboard_keynum_textcolor = 2131296438;
        public static final int bd_wallet_safekeyboard_linegray = 2131296435;
        public static final int bd_wallet_safekeyboard_title_bg = 2131296436;
        public static final int bd_wallet_safekeyboard_title_textcolor = 2131296437;
        /**
         * The security_center group follows balance_trans at 2131296480 to 2131296482, in the order
         * 111111, d9d9d9, cccccc.
         */
        public static final int bd_wallet_security_center_queqiao_111111 = 2131296480;
        public static final int bd_wallet_security_center_queqiao_cccccc = 2131296482;
        public static final int bd_wallet_security_center_queqiao_d9d9d9 = 2131296481;
        /**
         * The selectbindcard group sits at 2131296468 to 2131296470, in the order ededed, fafafa,
         * aaaaaa, just before bd_wallet_base_color_0a555bc at 2131296471.
         */
        public static final int bd_wallet_selectbindcard_queqiao_aaaaaa = 2131296470;
        public static final int bd_wallet_selectbindcard_queqiao_ededed = 2131296468;
        public static final int bd_wallet_selectbindcard_queqiao_fafafa = 2131296469;
        public static final int bd_wallet_text_999999 = 2131296340;
        public static final int bd_wallet_text_banner_bg_color = 2131296442;
        public static final int bd_wallet_text_banner_color = 2131296443;
        public static final int bd_wallet_text_banner_divider_color = 2131296444;
        public static final int bd_wallet_text_e4e4e4 = 2131296339;
        public static final int bd_wallet_text_gray = 2131296328;
        public static final int bd_wallet_text_gray2 = 2131296329;
        public static final int bd_wallet_text_gray3 = 2131296445;
        public static final int bd_wallet_text_gray_color = 2131296439;
        public static final int bd_wallet_text_press_bg_color = 2131296434;
        public static final int bd_wallet_traffic_txt_default = 2131296408;
        /**
         * bd_wallet_white holds 2131296327, the lowest bd_wallet ID, yet it comes last in its group
         * because the list is sorted by name.
         */
        public static final int bd_wallet_white = 2131296327;
        /**
         * The bdp entries take the bottom of the range, 2131296256 to 2131296285, with no gaps. The
         * lowest value goes to bdp_pager_sliding_background_tab_pressed, listed near the end of the
         * group, and bdp_white follows at 2131296257.
         */
        public static final int bdp_bg = 2131296271;
        public static final int bdp_black = 2131296258;
        public static final int bdp_blue = 2131296266;
        public static final int bdp_color_000000 = 2131296278;
        public static final int bdp_color_333333 = 2131296272;
        public static final int bdp_color_666666 = 2131296277;
        public static final int bdp_color_999999 = 2131296274;
        public static final int bdp_color_account_balance = 2131296282;
        public static final int bdp_color_account_name = 2131296281;
        public static final int bdp_color_custom_hotline = 2131296280;
        /**
         * bdp_color_f08f1e (2131296284) and dk_color_f08f1e (2131296296) share a suffix but are
         * distinct IDs, so the resource behind one can change without affecting the other.
         */
        public static final int bdp_color_f08f1e = 2131296284;
        public static final int bdp_color_fdf2db = 2131296275;
        public static final int bdp_color_ff3300 = 2131296273;
        public static final int bdp_color_orangeyellow = 2131296279;
        public static final int bdp_color_text_hint = 2131296285;
        public static final int bdp_dark_gray = 2131296260;
        public static final int bdp_deep_blue = 2131296264;
        public static final int bdp_deep_gray = 2131296261;
        public static final int bdp_gamesdk_white = 2131296276;
        public static final int bdp_gray = 2131296262;
        public static final int bdp_gray_blue = 2131296265;
        public static final int bdp_light_gray = 2131296263;
        public static final int bdp_lighter_gray = 2131296270;
        public static final int bdp_orange = 2131296267;
        public static final int bdp_pager_sliding_background_tab_pressed = 2131296256;
        public static final int bdp_paycenter_color_61B11F = 2131296283;
        public static final int bdp_red = 2131296268;
        public static final int bdp_rice_white = 2131296269;
        public static final int bdp_transparent = 2131296259;
        public static final int bdp_white = 2131296257;
        /**
         * The dk entries without a selector-style name run from dk_transparent at 2131296286 to
         * dk_vpi__bright_foreground_disabled_holo_light at 2131296321, directly after the bdp block.
         */
        public static final int dk_background_tab_pressed = 2131296313;
        public static final int dk_bg = 2131296288;
        /**
         * The value jumps here to 2131296493. This field and the others valued 2131296493 to
         * 2131296505 form a block above all the rest, spread over both the dk and wallet groups.
         */
        public static final int dk_btn_download_opencolor_selector = 2131296493;
        public static final int dk_btn_download_opentextcolor_selector = 2131296494;
        public static final int dk_color_0066cc = 2131296293;
        public static final int dk_color_207ae8 = 2131296297;
        public static final int dk_color_333333 = 2131296289;
        public static final int dk_color_33a1ff = 2131296299;
        public static final int dk_color_666666 = 2131296292;
        public static final int dk_color_999999 = 2131296291;
        public static final int dk_color_a9a9a9 = 2131296294;
        public static final int dk_color_aaaaaa = 2131296300;
        public static final int dk_color_dc5f02 = 2131296302;
        public static final int dk_color_f08f1e = 2131296296;
        public static final int dk_color_fbc000 = 2131296298;
        public static final int dk_color_ff5555 = 2131296290;
        public static final int dk_color_ff6d00 = 2131296301;
        public static final int dk_color_ffffff = 2131296295;
        public static final int dk_download_btn_open = 2131296305;
        public static final int dk_download_btn_selected = 2131296306;
        public static final int dk_download_cancel_btn = 2131296309;
        public static final int dk_download_canceled_btn = 2131296310;
        public static final int dk_download_divide = 2131296307;
        public static final int dk_download_text_color = 2131296308;
        public static final int dk_download_title_size = 2131296303;
        public static final int dk_download_white = 2131296304;
        public static final int dk_gamesdk_white = 2131296287;
        public static final int dk_listview_header_background = 2131296311;
        public static final int dk_suspension_big_bubble_close_color_selector = 2131296495;
        public static final int dk_suspension_big_bubble_go_color_selector = 2131296496;
        public static final int dk_suspension_text_color_selector = 2131296497;
        public static final int dk_tab_hall_pressed = 2131296315;
        public static final int dk_title_color_red = 2131296312;
        public static final int dk_title_text = 2131296314;
        public static final int dk_transparent = 2131296286;
        /**
         * The six dk_vpi__ entries come in dark and light pairs from 2131296316 to 2131296321, with
         * each dark entry one below its light partner.
         */
        public static final int dk_vpi__background_holo_dark = 2131296316;
        public static final int dk_vpi__background_holo_light = 2131296317;
        public static final int dk_vpi__bright_foreground_disabled_holo_dark = 2131296320;
        public static final int dk_vpi__bright_foreground_disabled_holo_light = 2131296321;
        public static final int dk_vpi__bright_foreground_holo_dark = 2131296318;
        public static final int dk_vpi__bright_foreground_holo_light = 2131296319;
        /**
         * dk_vpi_dark_theme, at 2131296498, belongs to the high block rather than sitting next to the
         * dk_vpi__ entries above it.
         */
        public static final int dk_vpi_dark_theme = 2131296498;
        /**
         * The ebpay entries fill 2131296341 to 2131296394 with no gaps, between the two bd_wallet
         * blocks. ebpay_black_transparent holds the lowest of these values and ebpay_text_link_nomal
         * the highest.
         */
        public static final int ebpay_action_bar_line_ccccccc = 2131296355;
        public static final int ebpay_bg_fafafafa = 2131296344;
        public static final int ebpay_black = 2131296343;
        public static final int ebpay_black_transparent = 2131296341;
        public static final int ebpay_blue = 2131296373;
        public static final int ebpay_button_disable_ec6d6b = 2131296366;
        public static final int ebpay_button_red = 2131296365;
        public static final int ebpay_dash_rect_line_normal = 2131296369;
        public static final int ebpay_dash_rect_line_press = 2131296370;
        public static final int ebpay_gray = 2131296348;
        public static final int ebpay_gray2 = 2131296349;
        public static final int ebpay_gray3 = 2131296350;
        public static final int ebpay_gray4 = 2131296351;
        public static final int ebpay_gray_999999 = 2131296357;
        public static final int ebpay_gray_disable = 2131296353;
        public static final int ebpay_gray_pressed = 2131296352;
        public static final int ebpay_item_divider_d9d9d9 = 2131296368;
        public static final int ebpay_item_divider_e5e5e5 = 2131296367;
        public static final int ebpay_list_ffe09f = 2131296360;
        public static final int ebpay_red = 2131296356;
        public static final int ebpay_red_dark = 2131296358;
        public static final int ebpay_scroll_bar = 2131296374;
        public static final int ebpay_six_number_pwd_9f9f9f = 2131296345;
        public static final int ebpay_six_number_pwd_cccccc = 2131296346;
        public static final int ebpay_sub_text_color = 2131296372;
        public static final int ebpay_text_111111 = 2131296386;
        public static final int ebpay_text_222222 = 2131296387;
        /**
         * ebpay_text_333 (2131296384) and ebpay_text_333333 (2131296385) are two IDs, so code using
         * each refers to a different resource, whatever colours those resolve to.
         */
        public static final int ebpay_text_333 = 2131296384;
        public static final int ebpay_text_333333 = 2131296385;
        public static final int ebpay_text_blue = 2131296380;
        public static final int ebpay_text_blue2 = 2131296381;
        public static final int ebpay_text_blue3 = 2131296390;
        public static final int ebpay_text_btn_disable = 2131296363;
        public static final int ebpay_text_btn_enable = 2131296364;
        public static final int ebpay_text_cashback_red = 2131296388;
        public static final int ebpay_text_copyright = 2131296392;
        public static final int ebpay_text_gray = 2131296383;
        public static final int ebpay_text_hint = 2131296382;
        public static final int ebpay_text_link_hover = 2131296389;
        public static final int ebpay_text_link_nomal = 2131296394;
        public static final int ebpay_text_negative = 2131296393;
        public static final int ebpay_text_normal = 2131296375;
        public static final int ebpay_text_orange = 2131296362;
        public static final int ebpay_text_orange1 = 2131296391;
        public static final int ebpay_text_re3 = 2131296379;
        public static final int ebpay_text_red = 2131296377;
        public static final int ebpay_text_red2 = 2131296378;
        public static final int ebpay_text_red_queqiao = 2131296376;
        public static final int ebpay_textcolor_scancode_logo_text = 2131296371;
        public static final int ebpay_title_bg = 2131296354;
        public static final int ebpay_toast_bg = 2131296347;
        public static final int ebpay_translucence_color = 2131296361;
        public static final int ebpay_transparent = 2131296359;
        public static final int ebpay_white = 2131296342;
        /**
         * The wallet_balance_baizhuanfen entries take 2131296322 to 2131296326, between the dk block
         * and the first bd_wallet block, so entries sharing the wallet prefix are not kept together by
         * number.
         */
        public static final int wallet_balance_baizhuanfen_orange = 2131296322;
        public static final int wallet_balance_baizhuanfen_red = 2131296323;
        public static final int wallet_balance_baizhuanfen_text_blue = 2131296325;
        public static final int wallet_balance_baizhuanfen_text_normal = 2131296324;
        public static final int wallet_balance_baizhuanfen_text_transparent = 2131296326;
        public static final int wallet_bank_card_add_btntext_color_selector = 2131296499;
        /**
         * wallet_base_6c, blue, text_blue, text_red and the two window_bg entries take 2131296411 to
         * 2131296416. That places them inside the later bd_wallet run, between bd_wallet_circle_blue
         * at 2131296410 and bd_wallet_dialog_bg at 2131296417.
         */
        public static final int wallet_base_6c = 2131296414;
        public static final int wallet_base_blue = 2131296413;
        public static final int wallet_base_btn_sendsms_color_selector = 2131296500;
        public static final int wallet_base_btntext_color_selector = 2131296501;
        public static final int wallet_base_click_text_color = 2131296502;
        public static final int wallet_base_dialog_btntext_color_selector = 2131296503;
        public static final int wallet_base_text_blue = 2131296415;
        public static final int wallet_base_text_red = 2131296416;
        public static final int wallet_base_window_bg = 2131296411;
        public static final int wallet_base_window_bg2 = 2131296412;
        public static final int wallet_lightapp_title_btntext_color_selector = 2131296504;
        public static final int wallet_pwdfree_faces_text_color = 2131296505;
        /**
         * The wallet_scancode entries take 2131296489 to 2131296492, right after bd_wallet_base_f4b2b1
         * at 2131296488 and right before the high block.
         */
        public static final int wallet_scancode_actionbar_background_color = 2131296490;
        public static final int wallet_scancode_actionbar_text_color = 2131296492;
        public static final int wallet_scancode_widget_shapeprogressbar_roudcolor = 2131296489;
        /**
         * This last field is 2131296491, below the actionbar_text_color listed above it, so the name
         * order and number order differ here too.
         */
        public static final int wallet_scancode_widget_shapeprogressbar_roudprogresscolor = 2131296491;

        /**
         * The constructor is empty. Every field is static, so an instance carries no data, and the IDs
         * are reached through the class name.
         */
        public color()
        {
        }
    }
}
