/*
 * Purchase results that a back end sends to its delegate; IAPSDK implements them to forward to
 * Unity.
 */
package com.sdk.iapsdkinterface;

public interface IIAPCallBack {

	//=====================得到商品信息
	void purchaseProductInfo(String data,String signdata,String orderId, int index);
	
	//=====================购买结果
	void purchaseResult(boolean isSuccess);
	
	//=====================验证商品信息
	void checkResultWithProductInfo(String data,String signdata,String orderId, int index);
}
