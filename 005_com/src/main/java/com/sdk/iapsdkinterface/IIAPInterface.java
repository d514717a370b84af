/*
 * Contract for the purchase back end that IAPSDK.getInstance returns. It covers setup, purchase by
 * product index and price, order checks and teardown, and the back end reports through the
 * IIAPCallBack given to setDelegate. getMarketDes supplies the sales channel text that IAPSDK adds
 * to each message it sends to Unity.
 */
package com.sdk.iapsdkinterface;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

public interface IIAPInterface {

	//平台不同、设置其他需要的初始化信息
	public void setData( HashMap<String, String> m );

	//=============初始化
	public abstract void initPlatFormWithActivity(Activity act);
	
	//============获得销售渠道
    public abstract String getMarketDes();
    
    //=========处理返回结果
    public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);
    
    //==========是否需根据订单号验证订单
    public abstract void productVerifyWithResult(boolean isVerify);
    
    //===========设置回调
    public abstract void setDelegate(IIAPCallBack callBack);
    
    //=============购买
    public abstract void purchaseById(int index, float price);
    
    //=============查看订单
    public abstract void checkProductOrder();
    
    //===========销毁
    public abstract void destroy();
}
