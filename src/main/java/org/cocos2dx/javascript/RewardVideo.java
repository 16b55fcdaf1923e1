/*
 * A one-method callback that reports whether a rewarded video earned its reward.
 */
package org.cocos2dx.javascript;

public interface RewardVideo {
    void isGiveReward(boolean isGiveReward);
    //广告播放回调
}
