// Stand-in for the AnyThink ad SDK: never fills.
package com.anythink.rewardvideo.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;

import java.util.Map;

/**
 * A manually loaded reward video. Every load fails with "no fill", reported on the main thread
 * to the listener set at that moment; the ad is never ready.
 */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener listener) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdFailed(AdError.noFill(placementId));
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }
}
