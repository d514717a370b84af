/*
 * Receives login and logout results from each BaseLoginSDK back end; LoginSDK implements it to
 * forward them to Unity.
 */
package com.alrivex.fmz.europesdk;

public interface ILoginCallBack {
    
    //function:login call back
    void sdkLoginCallBack( boolean result,final BaseLoginSDK.PlatformType platformName, final String userID, final String userName, final String token );
    
    //function:loginout call back
    void sdkLoginoutCallBack( boolean result );

}
