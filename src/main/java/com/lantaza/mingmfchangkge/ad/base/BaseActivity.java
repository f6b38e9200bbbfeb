/*
 * Groups three nested static classes implementing the ad SDK's revenue, per-source status and
 * native custom-render callbacks. They keep no state between calls and share only the log tag, so
 * instances can be created freely. The SDK, not this code, decides when and in what order the
 * callbacks run.
 */
package com.lantaza.mingmfchangkge.ad.base;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeMaterial;

/**
 * Holds the listeners every screen hands to the ad SDK; no screen extends it. Each one only logs
 * what the SDK reports.
 */
public class BaseActivity {
    /**
     * One tag for every callback, so filtering the log by "AdListener" shows the whole ad flow in
     * order.
     */
    private static final String TAG = "AdListener";

    public static class AdRevenueListenerImpl implements ATAdRevenueListener {
        @Override
        public void onAdRevenuePaid(ATAdInfo atAdInfo) {
            // String concatenation uses the info's toString, so a null info logs "null" instead of
            // throwing.
            Log.i(TAG, "onAdRevenuePaid: " + atAdInfo);
        }
    }

    /**
     * Bidding and plain loading each report attempt, filled and fail for a single ad source. Only
     * the fail callbacks carry an AdError, logged beside the info.
     */
    public static class ATAdSourceStatusListenerImpl implements ATAdSourceStatusListener {
        @Override
        public void onAdSourceBiddingAttempt(ATAdInfo atAdInfo) {
            Log.i(TAG, "onAdSourceBiddingAttempt: " + atAdInfo);
        }

        @Override
        public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
            Log.i(TAG, "onAdSourceBiddingFilled: " + atAdInfo);
        }

        @Override
        public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
            Log.i(TAG, "onAdSourceBiddingFail: " + atAdInfo + ", " + adError);
        }

        @Override
        public void onAdSourceAttempt(ATAdInfo atAdInfo) {
            Log.i(TAG, "onAdSourceAttempt: " + atAdInfo);
        }

        @Override
        public void onAdSourceLoadFilled(ATAdInfo atAdInfo) {
            Log.i(TAG, "onAdSourceLoadFilled: " + atAdInfo);
        }

        @Override
        public void onAdSourceLoadFail(ATAdInfo atAdInfo, AdError adError) {
            Log.i(TAG, "onAdSourceLoadFail: " + atAdInfo + ", " + adError);
        }
    }

    /**
     * Asked for a view when a native ad fills an interstitial placement. It builds none, so the
     * SDK's own rendering is used.
     */
    public static class NativeAdCustomRender implements ATNativeAdCustomRender {

        public NativeAdCustomRender(Context context) {
        }

        @Override
        public View getMediationViewFromNativeAd(ATNativeMaterial material, ATAdInfo atAdInfo) {
            Log.i(TAG, "getMediationViewFromNativeAd: " + atAdInfo);
            return null;
        }
    }
}
