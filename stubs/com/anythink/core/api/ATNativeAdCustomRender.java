// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.core.api;

import android.view.View;

import com.anythink.nativead.api.ATNativeMaterial;

/**
 * Builds the view for a native ad that fills an interstitial placement. The stand-in never fills,
 * so it is never asked.
 */
public interface ATNativeAdCustomRender {
    View getMediationViewFromNativeAd(ATNativeMaterial material, ATAdInfo atAdInfo);
}
