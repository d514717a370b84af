/*
 * Two attribute IDs, consecutive at 2130771968 and 2130771969, as compile-time constants.
 */
package com.misaza.ktby.baidu;

public final class R$attr
{
    public static final int dk_vpiIconPageIndicatorStyle = 2130771968;
    public static final int dk_vpiTabPageIndicatorStyle = 2130771969;

    public R$attr()
    {
    }
}
