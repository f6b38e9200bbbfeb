// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

/** Results of auto-loading. The stand-in only calls onRewardVideoAutoLoadFail. */
public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
