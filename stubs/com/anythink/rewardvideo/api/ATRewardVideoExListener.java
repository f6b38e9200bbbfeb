// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

/**
 * Events of a manually loaded reward video: its load results, then the show events. The stand-in
 * only calls onRewardedVideoAdFailed.
 */
public interface ATRewardVideoExListener extends ATRewardVideoAutoEventListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError adError);
}
