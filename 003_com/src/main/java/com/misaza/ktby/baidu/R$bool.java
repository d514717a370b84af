/*
 * A single boolean-resource ID, kept as a compile-time int constant.
 */
package com.misaza.ktby.baidu;

public final class R$bool
{
    public static final int bd_wallet_switch_global_debug = 2131230720;

    public R$bool()
    {
    }
}
