/*
 * Declares integer IDs for animation resources, one public static final int per entry, for other
 * code to pass to Android's resource lookups; the class has no behaviour and no mutable state.
 * Each field is a compile-time constant, so the compiler copies its number into every class that
 * uses it, and a changed value reaches those classes only when they are recompiled.
 */
package com.misaza.ktby.baidu;

public final class R$anim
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
    public R$anim()
    {
    }
}
