// Stand-in for the IronSource ads SDK: after init a rewarded video is ready, and showing it plays it
// through the listener at once; a test's own call may leave none ready. Resume and pause are logged.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    private static RewardedVideoListener sListener;
    private static boolean sAvailable;

    public static void init(Activity activity, String appKey) {
        setRewardedVideoAvailable(true);
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sListener = listener;
    }

    /** For tests: whether a rewarded video is ready. */
    public static void setRewardedVideoAvailable(boolean available) {
        sAvailable = available;
    }

    public static boolean isRewardedVideoAvailable() {
        return sAvailable;
    }

    public static void showRewardedVideo() {
        if (!sAvailable) {
            sListener.onRewardedVideoAdShowFailed(new IronSourceError());
            return;
        }
        Placement placement = new Placement();
        sListener.onRewardedVideoAdOpened();
        sListener.onRewardedVideoAdStarted();
        sListener.onRewardedVideoAdEnded();
        sListener.onRewardedVideoAdRewarded(placement);
        sListener.onRewardedVideoAdClosed();
    }

    public static void onResume(Activity activity) {
        Log.d("IronSource", "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d("IronSource", "onPause");
    }
}
