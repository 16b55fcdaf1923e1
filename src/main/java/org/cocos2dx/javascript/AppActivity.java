/*
 * The game's main Cocos2d-x activity. On creation it records itself as the shared instance, gets
 * Firebase Analytics, has CotuIronsource start the ads and signs the player in through CyggSDK. A
 * successful sign-in hands the user id to JavaBridge.loginSuccess. Resume and pause are forwarded
 * to CotuIronsource.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.stw.cygg.CyggSDK;
import com.stw.cygg.struct.callback.Callback3;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    private static AppActivity mInstance;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Gives null until onCreate has run at least once; after that it gives the most recently
     * created activity.
     */
    public static AppActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        CotuIronsource.getInstance().initAdSDK(this);
        CyggSDK.getInstance().login(this, new Callback3() {
            @Override
            public void success(String userId) {
                JavaBridge.loginSuccess(userId);
            }

            @Override
            public void failed(String msg) {
                // A failed sign-in is only logged, so JavaBridge.loginSuccess is never called and
                // the scripts get no user id.
                Log.d("11111", "login failed " + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CotuIronsource.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CotuIronsource.getInstance().onPause();
    }
}
