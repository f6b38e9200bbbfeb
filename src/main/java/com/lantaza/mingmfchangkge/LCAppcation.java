package com.lantaza.mingmfchangkge;

import android.app.Application;

import com.hfd.common.util.SPUtils;
import com.lantaza.mingmfchangkge.bean.AdIdInfo;

/**
 * The application: holds the ad placement ids, the analytics key and channel, and the ad switch.
 */
public class LCAppcation extends Application {
    private static LCAppcation instance;

    /**
     * 广告位 id
     */
    public static String interstitialAdId = "interstitial";
    public static String nativeAdId = "native";
    public static String rewardVideoAdId = "reward_video";
    /**
     * 友盟 key 与渠道名
     */
    public static String umengKey = "umeng_key";
    public static String channelName = "official";
    /**
     * Sent with every ad report by MainActivity.reportInfo.
     */
    public static String weishiAppId = "";
    public static String oaid = "";

    /**
     * Ad switch config; nothing loads one, so it stays null and no ad is shown.
     */
    AdIdInfo adIdInfo;

    public static LCAppcation getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtils.init(this);
    }

    /**
     * Whether ads are switched on. position names the calling slot; only the global adOpen switch
     * decides.
     */
    public boolean isShowAd(int position) {
        return adIdInfo != null && adIdInfo.getData() != null && adIdInfo.getData().getAdOpen() == 1;
    }
}
