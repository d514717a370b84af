/*
 * Singleton front end that owns one of each login back end and routes calls to the back end chosen
 * for login. sdkInit must run first: it builds the Valtaren SDK, hands that SDK's platform manager
 * to the Valtaren Facebook SDK, builds Google+, and registers itself as delegate of all three.
 * Lifecycle and activity-result calls reach Google+ only while Google+ is the chosen platform. As
 * delegate, it turns successful logins into a message and tracking events for the Unity object
 * "Main Camera", and turns logout success into a ResetLogin message.
 */
package com.alrivex.fmz.europesdk;

import android.app.Activity;
import android.content.Intent;

import com.alrivex.fmz.tracksdk.AppsFlyerTrackSdk;
import com.alrivex.fmz.tracksdk.FacebookTrackSdk;
import com.unity3d.player.UnityPlayer;

public class LoginSDK implements ILoginCallBack {

	private static LoginSDK instance = null; // 单例
	public ValtarenFaceBookLoginSdk fbsdk = null;
	public GPlusLoginSDK gPlussdk = null;
	public ValtarenLoginSDK rekoosdk = null;
	public BaseLoginSDK currentsdk = null;
	public BaseLoginSDK.PlatformType nowPlatformType = BaseLoginSDK.PlatformType.Platform_None;
	private Activity mainAct = null;
	private boolean googleHandle = true;

	public static LoginSDK getInstance() {
		if (instance == null) {
			instance = new LoginSDK();
		}
		return instance;
	}

	/**
	 * Clears the singleton and two of the back-end references; a later getInstance builds a new
	 * LoginSDK, which needs sdkInit again.
	 */
	public void destore() {
		instance = null;
		fbsdk = null;
		gPlussdk = null;
	}

	// init
	public void sdkInit(Activity act) {

		this.mainAct = act;
		this.rekoosdk = new ValtarenLoginSDK();
		this.rekoosdk.sdkInit(act);
		this.rekoosdk.setDelegate(this);

		this.fbsdk = new ValtarenFaceBookLoginSdk();
		// The Facebook path logs in through this same platform manager, so the manager must be set
		// before fbsdk.sdkLogin runs.
		this.fbsdk.setValtarenMainSdk(this.rekoosdk.getRKManager());
		this.fbsdk.sdkInit(act);
		this.fbsdk.setDelegate(this);

		this.gPlussdk = new GPlusLoginSDK();
		this.gPlussdk.sdkInit(act);
		this.gPlussdk.setDelegate(this);

	}

	// function: chose platform
	public void sdkLoginWithPlatform(int type) {

		// A type that matches no platform, such as -1, changes neither currentsdk nor
		// nowPlatformType, so any earlier choice logs in again.
		if (type == BaseLoginSDK.PlatformType.Platform_FB.getValue()) {
			this.currentsdk = this.fbsdk;
			this.nowPlatformType = BaseLoginSDK.PlatformType.Platform_FB;
		} else if (type == BaseLoginSDK.PlatformType.Platform_Valtaren.getValue()) {
			this.currentsdk = this.rekoosdk;
			this.nowPlatformType = BaseLoginSDK.PlatformType.Platform_Valtaren;
		} else if (type == BaseLoginSDK.PlatformType.Platform_GooglePlus.getValue()) {
			this.currentsdk = this.gPlussdk;
			this.nowPlatformType = BaseLoginSDK.PlatformType.Platform_GooglePlus;
		}

		if (this.currentsdk != null) {
			// Posts the login to the activity's UI thread, so it may run after this method
			// returns.
			this.mainAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// login
					LoginSDK.this.currentsdk.sdkLogin();
				}
			});
		}
	}

	public void sdkShareLink() {

		if (this.rekoosdk != null) {
			this.rekoosdk
					.sdkSharedLink(
							"Ghost riders",
							"Ghost Rider est un ARPG (Action RPG) très populaire en France , attendez vous à une expérience magique sans précédent. Consultez la page internet du jeu afin de le télécharger et de prendre part aux combats exaltants!",
							"https://www.facebook.com/GhostRidersfr",
							"https://scontent.xx.fbcdn.net/hphotos-xpf1/v/t1.0-9/p720x720/11903931_1617295371842850_5270520319916935029_n.jpg?oh=c55e23d099980b8620ed74755e1683e2&oe=567A267B");
		}

	}

	// function: logout
	public void sdkLogout() {

		// Also runs on the UI thread; nowPlatformType resets to Platform_None even when no back
		// end was chosen, while currentsdk is kept.
		this.mainAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (LoginSDK.this.currentsdk != null) {
					LoginSDK.this.currentsdk.sdkLogout();
				}
				LoginSDK.this.nowPlatformType = BaseLoginSDK.PlatformType.Platform_None;
			}
		});
	}

	public void sdkTrackResume() {

	}

	public void sdkTraceStart() {

		// The first start always connects Google+, whatever the chosen platform; later starts
		// connect only while Google+ is the chosen platform.
		if (this.googleHandle) {
			this.googleHandle = false;
			this.gPlussdk.sdkTrackStart();
		} else {
			if (this.nowPlatformType == BaseLoginSDK.PlatformType.Platform_GooglePlus) {
				this.gPlussdk.sdkTrackStart();
			}
		}

	}

	public void sdkTracePause() {

		if (this.nowPlatformType == BaseLoginSDK.PlatformType.Platform_GooglePlus) {
			this.gPlussdk.sdkTrackPause();
		}

	}

	public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {

		if (this.nowPlatformType == BaseLoginSDK.PlatformType.Platform_GooglePlus) {
			this.gPlussdk.sdkOnActivityResult(requestCode, resultCode, data);
		}

	}

	public void sdkTrackDestory() {

	}

	// callBack
	@Override
	public void sdkLoginCallBack(boolean result, BaseLoginSDK.PlatformType platformName,
			String userID, String userName, String token) {
		if (result) {

			String channel = "";

			switch (platformName) {
			case Platform_GooglePlus:
				channel = "googleplus";
				AppsFlyerTrackSdk.TrackEvent("register_gg", "");
				FacebookTrackSdk.TrackEvent("register_gg");
				break;
			case Platform_Valtaren:
				channel = "valtaren";

				break;
			case Platform_FB:
				channel = "facebook";

				break;

			default:
				break;
			}

			// Only the three known platforms set a channel; for example, Platform_FB gives the
			// ChannelCode eufacebook.
			if (!channel.equals("")) {

				String channelCode = "eu" + channel;
				AppsFlyerTrackSdk.userID = userID;

				// A null or empty token, which Google+ always passes, is replaced by a fixed
				// placeholder before the message is built.
				String tokenString = token;
				if (tokenString == null || tokenString.equals("")) {
					tokenString = "kr1234567890";
				}

				String jsonstr = "{'UserId':'" + userID + "','ChannelCode':'"
						+ channelCode + "','ChannelUserName':'" + userID
						+ "','Token':'" + tokenString + "','IsChange':'N'}";

				UnityPlayer.UnitySendMessage("Main Camera", "OnLoginCallback",
						jsonstr);

				AppsFlyerTrackSdk.TrackEvent("active_game", "");
				FacebookTrackSdk.TrackEvent("active_game");
			}
		}

	}

	@Override
	public void sdkLoginoutCallBack(boolean result) {
		if (result) {
			UnityPlayer.UnitySendMessage("Main Camera", "ResetLogin", "");
		}
	}

}
