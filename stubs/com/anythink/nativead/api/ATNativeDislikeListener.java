// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Told when the close button of a native ad is clicked; never called by the stand-in. */
public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo);
}
