// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

/**
 * Auto-loading of interstitials. Each placement added fails with "no fill", reported on the main
 * thread to the listener given to init; nothing is ever ready and show does nothing.
 */
public class ATInterstitialAutoAd {
    private static ATInterstitialAutoLoadListener sListener;

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        sListener = listener;
        if (placementIds != null) {
            addPlacementId(placementIds);
        }
    }

    public static void addPlacementId(String... placementIds) {
        final ATInterstitialAutoLoadListener listener = sListener;
        if (listener == null) {
            return;
        }
        for (String placementId : placementIds) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onInterstitialAutoLoadFail(placementId, AdError.noFill(placementId)));
        }
    }

    public static void removePlacementId(String... placementIds) {
    }

    public static boolean isAdReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId, ATShowConfig showConfig,
                            ATInterstitialAutoEventListener listener, ATAdRevenueListener revenueListener) {
    }
}
