/*
 * Bridges the in-app purchase back end to Unity. getInstance lazily creates one IAPSDK, registers
 * it as the delegate of InAppPurchase's IIAPInterface, and returns that interface rather than the
 * IAPSDK. Purchase callbacks then send order data to the Unity object "Main Camera" and log
 * tracking events.
 */
package com.alrivex.fmz.europesdk;

import android.util.Log;

import com.welvatix.purchase.InAppPurchase;
import com.sdk.iapsdkinterface.IIAPCallBack;
import com.sdk.iapsdkinterface.IIAPInterface;
import com.alrivex.fmz.tracksdk.AppsFlyerTrackSdk;
import com.alrivex.fmz.tracksdk.FacebookTrackSdk;
import com.alrivex.fmz.tracksdk.TrackSdkData;
import com.unity3d.player.UnityPlayer;

public class IAPSDK implements IIAPCallBack{
	
	private static IAPSDK iapSdk = null;   //单例
	private IIAPInterface m_PlatformIAP = null;
	
	public static IIAPInterface getInstance()
    {
        if( iapSdk == null )
        {
        	iapSdk = new IAPSDK();
        	iapSdk.m_PlatformIAP = InAppPurchase.getIAPInstance();
        	iapSdk.m_PlatformIAP.setDelegate(iapSdk);
        	
        }
        return iapSdk.m_PlatformIAP;
    }

	@Override
	public void purchaseProductInfo(String data, String signdata,
			String orderId, int index) {
		
		Log.e("Nerissa ", "purchase product info received");	

		// Builds a single-quoted, JSON-like string in which payindex is the zero-based index plus
		// one, so index 0 becomes '1'. index must also be in range for the TrackSdkData arrays
		// used below.
		String jsonstr =  "{'pdata':'"+data+"','sign':'"+signdata+"','platform':'"+iapSdk.m_PlatformIAP.getMarketDes()
				+ "','payindex':'"+(index + 1)+"'}";
		
		UnityPlayer.UnitySendMessage("Main Camera", "PayCallBack", jsonstr);
		
		AppsFlyerTrackSdk.TrackEvent(TrackSdkData.TrackIAPvents[index], TrackSdkData.TrackPayNum[index]);
		FacebookTrackSdk.TrackEvent(TrackSdkData.TrackIAPvents[index]);
		
		AppsFlyerTrackSdk.TrackEvent("Paid User", "");
		FacebookTrackSdk.TrackEvent("Paid User");
	}

	@Override
	public void purchaseResult(boolean isSuccess) {
		if(!isSuccess)
		{
			// A failure also tells Unity that the payment was cancelled; both outcomes log a
			// purchase_success or purchase_failure event.
			UnityPlayer.UnitySendMessage("Main Camera", "CancelledPay", " ");
		}
		
		String sate = "purchase_failure";
		if(isSuccess)
		{
			 sate = "purchase_success";
		}
		AppsFlyerTrackSdk.TrackEvent(sate, "");
		FacebookTrackSdk.TrackEvent(sate);
		
	}

	
	@Override
	public void checkResultWithProductInfo(String data, String signdata,
			String orderId, int index) {
		
		
		// Joins the fields with underscores; for example, data d, signdata s, market m and index 2
		// give d_s_m_3.
		String content = data+"_"+signdata+"_"+iapSdk.m_PlatformIAP.getMarketDes()+"_"+(index + 1);
		UnityPlayer.UnitySendMessage("Main Camera", "ProvideContent", content);
	}

}
