/*
 * Shares a link, or the app's "icon" drawable as a photo, to Facebook for one activity at a time,
 * and reports the outcome to Config.sharCallback. getInstance keeps one static helper and rebuilds
 * it whenever it is called with a different activity. The constructor takes the callback manager
 * and token from the application object and registers shareCallback on a ShareDialog. Each share
 * method builds its content and then either shows the dialog, if the dialog can show that content
 * type, or posts through ShareApi when the current token holds publish_actions. For photos with
 * neither option it asks for that permission through LoginManager. The caller's onActivityResult
 * has to pass results to getCallbackManager() for dialog outcomes to reach shareCallback.
 */
package com.valtaren.libs.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.valtaren.libs.config.Config;
import com.valtaren.libs.exception.ExceptionApplacation;

import java.util.ArrayList;
import java.util.Arrays;

public class FBShareUtil{

    private View view;
	private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private ShareDialog shareDialog;
    
    private AccessTokenTracker accessTokenTracker;
	/**
	 * This is the token the application object held when this helper was built. It is not
	 * refreshed later.
	 */
	AccessToken accessToken;
    private Activity act;
    /**
     * Worked out once in the constructor with ShareDialog.canShow, one flag per content class. The
     * link and photo paths each check their own flag.
     */
    private boolean canPresentShareDialog;
    private boolean canPresentShareDialogWithPhotos;

    private static final String PERMISSION = "publish_actions";
    
    /**
     * Holds the helper for the last activity passed to getInstance, so it keeps that activity
     * referenced until another activity replaces it.
     */
    public static FBShareUtil mFBShareUtil=null;
    
    /**
     * Cancel and error both go to onFail, with fixed text for a cancel and the exception message
     * for an error. Success goes to onSuccess. The title and message strings are looked up but
     * only logged or dropped.
     */
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.i("fb", "分享取消");
            Config.sharCallback.onFail("分享取消");
        }

        @Override
        public void onError(FacebookException error) {
            String title = ResUtils.getString("error", act);
            String alertMessage = error.getMessage();
            Log.i("fb", "分享出错");
            Config.sharCallback.onFail(alertMessage);
        }

        @Override
        public void onSuccess(Sharer.Result result) {
        	// A success without a post id (no publish permission) reports an empty id.
        	if(result.getPostId() != null){
                String title = ResUtils.getString("success", act);
                String id = result.getPostId();
                String alertMessage = ResUtils.getString("successfully_posted_post", act);
                Log.i("fb", "分享成功");
                Config.sharCallback.onSuccess(id);
        	}else{
        		Config.sharCallback.onSuccess("");
        	}
        }
    };
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }
    
    /**
     * Records which kind of share was last attempted. Both share methods set it before posting,
     * and the post methods set it again when they cannot post.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    
    private FBShareUtil(Activity act1){
    	this.act=act1;
        ExceptionApplacation exceptionApplacation=(ExceptionApplacation) act.getApplication();
		callbackManager=exceptionApplacation.callbackManager;
		accessTokenTracker=exceptionApplacation.accessTokenTracker;
		accessToken=exceptionApplacation.accessToken;
		
        shareDialog=new ShareDialog(act);
        shareDialog.registerCallback(callbackManager, shareCallback);
        canPresentShareDialog=ShareDialog.canShow(ShareLinkContent.class);
        canPresentShareDialogWithPhotos=ShareDialog.canShow(SharePhotoContent.class);
    }
    
    /**
     * A call with another activity than the current one builds the helper anew for that activity.
     */
    public static FBShareUtil getInstance(Activity yourActivity){
    	// Activities are compared by identity, and the second check inside the lock stops two
    	// threads from both building a helper. For example, calls with activity A, then B, then A
    	// build three helpers, each replacing the last.
    	if(mFBShareUtil==null || mFBShareUtil.act!=yourActivity){
    		synchronized (FBShareUtil.class) {
				if(mFBShareUtil==null || mFBShareUtil.act!=yourActivity){
					mFBShareUtil=new FBShareUtil(yourActivity);
				}
			}
    	}
    	return mFBShareUtil;
    }
    
    public CallbackManager getCallbackManager(){
    	return callbackManager;
    }
    
    /**
     * 分享link
     */
    public void shareLink(String title, String desc, String url, String iconUrl){

        // The gate uses the token captured at construction, not the current one. If there was no
        // token and the dialog cannot show links, nothing is posted and sharCallback is never
        // called.
        if( accessToken != null || canPresentShareDialog){
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        	postStatusUpdate(title, desc, url, iconUrl);
        }
    }
    
    /**
     * 分享图片
     */
    public void sharePhoto(){
        if(accessToken != null || canPresentShareDialogWithPhotos){
            pendingAction = PendingAction.POST_PHOTO;
            postPhoto(ResUtils.getDrawable("icon", act));
        }
    }

    /**
     * 分享link 方法
     * @param linkTitle
     * @param linkDesc
     * @param linkUrl
     * @param imageUrl
     */
   private void postStatusUpdate(String linkTitle, String linkDesc, String linkUrl, String imageUrl){
        // The profile only matters for the ShareApi path, which needs a logged-in profile as well
        // as publish permission.
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(linkTitle)
                .setContentDescription(linkDesc)
                .setContentUrl(Uri.parse(linkUrl))
                .setImageUrl(Uri.parse(imageUrl))
                .build();
        // The dialog is used whenever it can show links, even if a publishing token exists, so
        // ShareApi is only the fallback.
        if (canPresentShareDialog) {
            shareDialog.show(linkContent);
        } else if (profile != null && hasPublishPermission()) {
            ShareApi.share(linkContent, shareCallback);
        } else {
            // In this branch nothing is posted and no permission is requested, so the caller gets
            // no callback.
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }
   
   /**
    * 分享图片方法
    * @param drawID
    */
    private void postPhoto(int drawID) {
        // The bitmap comes from the drawable id that postPhoto receives. sharePhoto always passes
        // the "icon" resource.
        Bitmap image = BitmapFactory.decodeResource(act.getResources(), drawID);
        SharePhoto sharePhoto = new SharePhoto.Builder()
                .setBitmap(image)
                .build();
        ArrayList<SharePhoto> photos = new ArrayList<>();
        photos.add(sharePhoto);
        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                .setPhotos(photos)
                .build();
        if (canPresentShareDialogWithPhotos) {
            shareDialog.show(sharePhotoContent);
        } else if (hasPublishPermission()) {
            ShareApi.share(sharePhotoContent, shareCallback);
        } else {
            pendingAction = PendingAction.POST_PHOTO;
            // Request publish permissions.
            LoginManager.getInstance().logInWithPublishPermissions(act, Arrays.asList(PERMISSION));
        }
    }

    /**
     * Reads the SDK's current token, not the field captured at construction, so a permission
     * granted later is seen here.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    private void performPublish(PendingAction action, boolean allowNoToken) {}
}
