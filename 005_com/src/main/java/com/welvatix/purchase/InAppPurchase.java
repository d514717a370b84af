/*
 * Hands out a single, lazily created in-app purchase backend, which is always the Google Play
 * implementation.
 */
package com.welvatix.purchase;

import com.sdk.iapsdkinterface.IIAPInterface;

public class InAppPurchase {
	
	private static IIAPInterface platformIAP = null;
	
	public static IIAPInterface getIAPInstance(){
		
		if(platformIAP == null){
			
			platformIAP = new GoogleInPurchase();
		}
		
		return platformIAP;
	}

}
