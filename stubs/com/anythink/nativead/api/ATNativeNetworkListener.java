// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Result of a native ad request. The stand-in only calls onNativeAdLoadFail. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
