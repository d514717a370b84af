/*
 * Abstract base for the login back ends: each subclass implements init, login and logout, and
 * reports results through the ILoginCallBack stored here.
 */
package com.alrivex.fmz.europesdk;

import android.app.Activity;

public abstract class BaseLoginSDK {
    
    //enum platform type
    public enum PlatformType {
        
        /**
         * Platform_None (-1) marks that no platform is chosen; the other values are the ints that
         * LoginSDK.sdkLoginWithPlatform compares its type argument against.
         */
        Platform_None( -1 ),
        Platform_GooglePlus( 199 ),
        Platform_Valtaren( 200 ),
        Platform_FB( 201 );

        private final int value;
        public int getValue(){
            return this.value;
        }

        private PlatformType( int value ){
            this.value = value;
        }

    }
    

    //delegate
    protected ILoginCallBack callBackDelegate = null;
    
    public ILoginCallBack getDelegate(){

        return this.callBackDelegate;
    }

    public void setDelegate( ILoginCallBack delegate )
    {
        this.callBackDelegate = delegate;
    }
    
    //function:init sdk
    public abstract void sdkInit(Activity act);
    
    //function:login
    public abstract void  sdkLogin();
    
    //function:logOut
    public abstract void  sdkLogout();
}
