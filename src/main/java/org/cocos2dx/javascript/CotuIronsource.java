/*
 * Wraps the IronSource SDK for rewarded video and also gives a short device vibration. initAdSDK
 * must run first: it stores the Activity in the static mActivity that onResume, onPause and shock
 * use, and it registers the listener that handles rewards. openVideoAd stores the caller's
 * RewardVideo and shows an ad if one is available; if none is, it answers false at once. The
 * listener sets mIsGiveReward when a reward is granted, passes it to the stored callback when the
 * ad closes, and then clears it for the next ad.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Service;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class CotuIronsource {

    public static Activity mActivity;

    private static RewardVideo videoOpenCallback;
    /**
     * Set by the reward event and read by the close event; cleared after delivery so one ad's
     * reward does not carry into the next.
     */
    private boolean mIsGiveReward = false;


    private static CotuIronsource mSingleton;        // 该类的变量可以理解为一个Singleton模式

    /**
     * Creates the single instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each making an instance.
     */
    public static CotuIronsource getInstance(){
        if(mSingleton == null){
            synchronized (CotuIronsource.class) {
                if (mSingleton == null){
                    mSingleton = new CotuIronsource();
                }
            }
        }
        return mSingleton;
    }

    private CotuIronsource(){
    }


    public void onResume() {
        IronSource.onResume(mActivity);
    }

    public void onPause() {
        IronSource.onPause(mActivity);
    }

    public void initAdSDK(Activity activity) {
        mActivity = activity;
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY");
        IronSource.setRewardedVideoListener(mRewardedVideoListener);
        IntegrationHelper.validateIntegration(mActivity);
    }

    public boolean isAdReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    public void openVideoAd(final RewardVideo videoListener) {

        // Stored before the ad is shown so the listener's close event can reach this caller; it
        // stays in the static field until the next call replaces it.
        videoOpenCallback = videoListener;
        if (IronSource.isRewardedVideoAvailable()) {
            Log.d("11111", "--------  showRewardedVideo  --------");
            IronSource.showRewardedVideo();
        } else {
            Log.d("11111", "--------  openVideoAd  --------");
            // No ad is available, so the caller gets false right away, without going through the
            // listener.
            videoListener.isGiveReward(false);
        }
    }

    /**
     * Vibrates for 50 ms when the device has a vibrator; relies on initAdSDK having set mActivity.
     */
    public void shock() {
        Vibrator vib = (Vibrator) mActivity.getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null) {
            if (vib.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 新版本震动方式
                    vib.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                } else { // 以前的震动方式
                    vib.vibrate(50);
                }
            }
        }
    }

    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            Log.d("11111", "视频状态发生了改变 是否可用 = " + available);
        }

        @Override
        public void onRewardedVideoAdStarted() {
        }

        @Override
        public void onRewardedVideoAdEnded() {
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            // Only records the reward; the result goes to the game when the ad is closed.
            mIsGiveReward = true;
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError error) {
            // A failed show is treated as no reward.
            mIsGiveReward = false;
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // A close with no stored caller delivers nothing and leaves the flag as it is.
            if (videoOpenCallback != null) {
                Log.d("11111", "--------  onRewardedVideoAdClosed  --------");
                videoOpenCallback.isGiveReward(mIsGiveReward);
                mIsGiveReward = false;
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

    };

}
