// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/**
 * Events of a manually loaded interstitial: its load results, then the show events. The stand-in
 * only calls onInterstitialAdLoadFail.
 */
public interface ATInterstitialExListener extends ATInterstitialAutoEventListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);
}
