package com.priratra.yx.baidu;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.HQPlatform;

/** The game's Cocos2d-x activity: it starts the platform bridge and hands it what it asks for. */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HQPlatform.init(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HQPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HQPlatform.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        HQPlatform.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HQPlatform.onResume();
    }

    @Override
    protected void onPause() {
        HQPlatform.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        HQPlatform.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        HQPlatform.onDestroy();
        super.onDestroy();
    }
}
