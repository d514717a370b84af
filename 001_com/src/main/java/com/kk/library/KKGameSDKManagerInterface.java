/*
 * Abstract callback base for the SDK. Every callback is an empty method, so a subclass overrides
 * only the results it cares about. KKGameSdkManager calls these methods with numeric status codes.
 * The static string fields name the map keys that callers fill for payment and statistics
 * reporting.
 */
package com.kk.library;

import android.support.annotation.Nullable;

import com.kk.library.model.KKDataBean;

public abstract class KKGameSDKManagerInterface {

    /**
     * 登陆
     */
    public void loginStatusCallback(Integer status, @Nullable KKDataBean bean) { }

    /**
     * These keys are read from the caller's pay map. The payment path also writes "paychannel" and
     * "uid" into that same map. PayKey_roleid and Statistics_roleid are the same string, "roleid".
     */
    public static String PayKey_amt = "amt";//商品总金额
    public static String PayKey_paygold = "paygold";//商品价格
    public static String PayKey_cporder = "cporder";//cp订单号
    public static String PayKey_goodsid = "goodsid";//道具ID
    public static String PayKey_roleid = "roleid";//角色编号
    public static String PayKey_server_id = "server_id";//服务器ID
    public static String PayKey_custom = "custom";//支付自定义参数

    /**
     * 统计上报
     */
    public static String Statistics_mark = "mark";//上报类型标识
    public static String Statistics_roleid = "roleid";//角色Id
    public static String Statistics_rolename = "rolename";//角色名称
    public static String Statistics_rolelevel = "rolelevel";//角色等级
    public static String Statistics_zoneid = "zoneid";//分区Id
    public static String Statistics_zonename = "zonename";//分区名称
    /**
     * KKGameSdkManager sends 4003 when no one is logged in, 4001 with the failure reason, and 4004
     * on success.
     */
    public void statisticsCallback(Integer status, String errMsg){ }
    /**
     * @Description: 初始化
     */
    public void initStatusCallback(Integer status, String errMsg) { }


    /**
     * @Description: 获取实名接口
     */
    public void realInfoCallback(Integer status) { }


    /**
     * @Description: 注销
     */
    public void logoutCallback() { }
}
