/*
 * Defines string names for tracking events around login, registration, tourist accounts and the
 * old-user screen. The constants are public static but not final, so any code can reassign them at
 * runtime, and every later reader then sees the new value.
 */
package com.kk.library.model;

public class KKTrack {
    public static String EVENTS_CACHE_URLS_EMPTY = "CacheUrlsEmpty";
    public static String EVENTS_NETWORK_LOGIN_FAILURE = "NetworkLogingFailure";//请求登录接口失败
    public static String EVENTS_NETWORK_REGISTERED_FAILURE = "NetworkRegisteredFailure";//请求正常注册接口失败
    public static String EVENTS_NETWORK_TOURSTS_REGISTERED_FAILURE = "NetworkTouristsRegisteredFailure";//请求游客注册接口失败
    public static String EVENTS_TOURIST_REGISTERED_ACCOUNT = "TouristsRegisteredAccount";

    public static String EVENTS_LOGIN_UI_CREATE_SUCCESS="LoginUiCreateSuccess";//登陆界面创建成功
    public static String EVENTS_OLD_USER_EMPTY_ACCOUNT="ShowOldUserUIEmptyAccount";

    public static String EVENTS_CLICK_OLD_USER_UI_LOGIN_BTN="ClickOldUserUILoginBtn";
    public static String EVENTS__SHOW_OLD_USER_UI="showOldUserUI";
    public static String EVENTS__CLICK_OLD_USER_BTN="ClickOldUserBtn";

    /**
     * These three names record presses of the registration buttons.
     */
    public static String EVENTS_CLICK_REGISTERED_RANDOM_ACCOUNT_BTN="ClickRegisteredRandomAccountBtn";
    public static String EVENTS_CLICK_ACCOUNT_REGISTERED_REQUEST="ClickRegisteredAccountBtn";
    public static String EVENTS_CLICK_REGISTE_BTN="ClickRegisteredBtn";
}
