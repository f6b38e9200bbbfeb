// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/** Results of auto-loading. The stand-in only calls onInterstitialAutoLoadFail. */
public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
