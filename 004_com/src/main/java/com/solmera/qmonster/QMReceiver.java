package com.solmera.qmonster;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class QMReceiver extends BroadcastReceiver {
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	// Falls back to ID 0 if the extra is missing. notify with an ID already showing replaces
    	// that notification.
    	long now = System.currentTimeMillis();
    	int messageID  = intent.getIntExtra("messageID",0);
    	String messageTitle   = intent.getStringExtra("messageTitle");
    	String messageContent = intent.getStringExtra("messageContent");
    	NotificationManager mNotifyManager = (NotificationManager)context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    	
        //点击消息进入该activity
        Intent notificationIntent = new Intent(context, AndquitActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent that opens AndquitActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder mNotifyBuilder = new Notification.Builder(context);
        mNotifyBuilder.setSmallIcon(R.drawable.app_icon);
        
        
        mNotifyBuilder.setContentTitle(messageTitle);
        mNotifyBuilder.setContentText(messageContent);
        mNotifyBuilder.setAutoCancel(true);// 自动消失
        mNotifyBuilder.setWhen(now);
        mNotifyBuilder.setContentIntent(pendingIntent);
        mNotifyManager.notify(messageID, mNotifyBuilder.build());
       
    }
	
}
