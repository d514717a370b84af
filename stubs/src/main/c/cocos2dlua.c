/*
 * Stand-in for the native side of the Cocos2d-x Lua games (libcocos2dlua): it binds the native
 * methods through which the parts' Java bridges hand results to the engine, and shows each call
 * through the Java class stubs.EngineLog. It runs no game.
 */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>

static void tell(JNIEnv *env, const char *format, ...) {
    char text[4096];
    va_list args;
    va_start(args, format);
    vsnprintf(text, sizeof text, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "stubs/EngineLog");
    jmethodID received = (*env)->GetStaticMethodID(env, log, "received", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, log, received, (*env)->NewStringUTF(env, text));
}

/* A Java string as C text for one call; release with DONE. */
#define TEXT(s) const char *s##_c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "null"
#define DONE(s) if (s) (*env)->ReleaseStringUTFChars(env, s, s##_c)
#define BOOL(b) ((b) ? "true" : "false")

/* 001: org.cocos2dx.lua.BelrevexSDK */
#define BELREVEX(name) JNICALL Java_org_cocos2dx_lua_BelrevexSDK_##name

JNIEXPORT void BELREVEX(setCCBelrevexSDKInitStatus)(JNIEnv *env, jclass c, jint status, jstring info, jboolean isExit) {
    TEXT(info); tell(env, "setCCBelrevexSDKInitStatus(%d, %s, %s)", status, info_c, BOOL(isExit)); DONE(info);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKPayStatus)(JNIEnv *env, jclass c, jint status, jstring info) {
    TEXT(info); tell(env, "setCCBelrevexSDKPayStatus(%d, %s)", status, info_c); DONE(info);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKLoginStatus)(JNIEnv *env, jclass c, jint result, jstring uid) {
    TEXT(uid); tell(env, "setCCBelrevexSDKLoginStatus(%d, %s)", result, uid_c); DONE(uid);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKLoginStatusAccessToken)(JNIEnv *env, jclass c, jstring token) {
    TEXT(token); tell(env, "setCCBelrevexSDKLoginStatusAccessToken(%s)", token_c); DONE(token);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKLoginStatusChannel)(JNIEnv *env, jclass c, jstring channel, jstring channelUid) {
    TEXT(channel); TEXT(channelUid);
    tell(env, "setCCBelrevexSDKLoginStatusChannel(%s, %s)", channel_c, channelUid_c);
    DONE(channel); DONE(channelUid);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKLoginStatusBind)(JNIEnv *env, jclass c, jboolean phone, jboolean email) {
    tell(env, "setCCBelrevexSDKLoginStatusBind(%s, %s)", BOOL(phone), BOOL(email));
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKLoginStatusVar)(JNIEnv *env, jclass c, jint status) {
    tell(env, "setCCBelrevexSDKLoginStatusVar(%d)", status);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKExitStatus)(JNIEnv *env, jclass c, jint status, jstring info) {
    TEXT(info); tell(env, "setCCBelrevexSDKExitStatus(%d, %s)", status, info_c); DONE(info);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKKeyBackStatus)(JNIEnv *env, jclass c, jint status) {
    tell(env, "setCCBelrevexSDKKeyBackStatus(%d)", status);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKPermissions)(JNIEnv *env, jclass c, jstring obj) {
    TEXT(obj); tell(env, "setCCBelrevexSDKPermissions(%s)", obj_c); DONE(obj);
}
JNIEXPORT void BELREVEX(setCCBelrevexSDKSpecialInvokeVar)(JNIEnv *env, jclass c, jstring var) {
    TEXT(var); tell(env, "setCCBelrevexSDKSpecialInvokeVar(%s)", var_c); DONE(var);
}

/* 002: org.cocos2dx.utils.HQPlatform */
#define HQ(name) JNICALL Java_org_cocos2dx_utils_HQPlatform_##name

JNIEXPORT void HQ(OnSwitchAccount)(JNIEnv *env, jclass c, jint code, jstring token, jstring uid) {
    TEXT(token); TEXT(uid); tell(env, "OnSwitchAccount(%d, %s, %s)", code, token_c, uid_c); DONE(token); DONE(uid);
}
JNIEXPORT void HQ(OnLogoutEnd)(JNIEnv *env, jclass c, jint code) {
    tell(env, "OnLogoutEnd(%d)", code);
}
JNIEXPORT void HQ(OnExitGameEnd)(JNIEnv *env, jclass c, jint code) {
    tell(env, "OnExitGameEnd(%d)", code);
}
JNIEXPORT void HQ(SetGamePlatformLoginRet)(JNIEnv *env, jclass c, jstring ret) {
    TEXT(ret); tell(env, "SetGamePlatformLoginRet(%s)", ret_c); DONE(ret);
}
JNIEXPORT void HQ(SetGamePlatformInfo)(JNIEnv *env, jclass c, jstring token, jstring uid) {
    TEXT(token); TEXT(uid); tell(env, "SetGamePlatformInfo(%s, %s)", token_c, uid_c); DONE(token); DONE(uid);
}
JNIEXPORT void HQ(OnBuyGoodsEnd)(JNIEnv *env, jclass c, jint code, jstring orderId) {
    TEXT(orderId); tell(env, "OnBuyGoodsEnd(%d, %s)", code, orderId_c); DONE(orderId);
}
JNIEXPORT void HQ(OnInitGoogleAIDDone)(JNIEnv *env, jclass c, jstring aid) {
    TEXT(aid); tell(env, "OnInitGoogleAIDDone(%s)", aid_c); DONE(aid);
}
JNIEXPORT void HQ(OnGamePlatformInitRet)(JNIEnv *env, jclass c, jint code) {
    tell(env, "OnGamePlatformInitRet(%d)", code);
}
JNIEXPORT void HQ(OnBlocFinished)(JNIEnv *env, jclass c) {
    tell(env, "OnBlocFinished()");
}
JNIEXPORT void HQ(OnReddotResult)(JNIEnv *env, jclass c, jstring result) {
    TEXT(result); tell(env, "OnReddotResult(%s)", result_c); DONE(result);
}
JNIEXPORT void HQ(OnBlocSetSwitch)(JNIEnv *env, jclass c, jstring state) {
    TEXT(state); tell(env, "OnBlocSetSwitch(%s)", state_c); DONE(state);
}
JNIEXPORT void HQ(ShowDefaultLogin)(JNIEnv *env, jclass c) {
    tell(env, "ShowDefaultLogin()");
}
