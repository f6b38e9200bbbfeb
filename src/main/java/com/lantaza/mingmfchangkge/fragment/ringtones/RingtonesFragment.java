/*
 * Shows a two-tab pager of song lists and, when app-level switches allow, an interstitial ad and a
 * native feed ad, each shown two seconds after the views are set up. initView looks up the views
 * and starts both ad flows, while initData builds one DataFragment per tab title from a copy of
 * MainActivity.songBeans and pauses their music whenever the pager scrolls. The native ad objects
 * (mATNative, mNativeAd and the two ad views) are shared by the load, readiness, show and destroy
 * steps. Interstitial placements added to auto-load are recorded in a map so onDestroy can remove
 * them. The pause, resume and destroy callbacks forward lifecycle to the current native ad, drop
 * pending delayed shows and detach SDK listeners.
 */
package com.lantaza.mingmfchangkge.fragment.ringtones;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hfd.common.base.BaseFragment;
import com.lantaza.mingmfchangkge.LCAppcation;
import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.ad.base.BaseActivity;
import com.lantaza.mingmfchangkge.ad.util.SDKUtil;
import com.lantaza.mingmfchangkge.ad.util.SelfRenderViewUtil;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.fragment.Adapter.NavigationFragmentAdapter;
import com.lantaza.mingmfchangkge.fragment.home.DataFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RingtonesFragment extends BaseFragment {
    /**
     * The number of titles sets how many pages initData creates, and the mediator uses them as tab
     * labels by position.
     */
    private final String[] tabTitles = {"最热门", "最新铃声"};
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Set to 1 before each page is created and passed as the third argument to
     * DataFragment.newInstance.
     */
    int type;
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds only the last page built in initData; the pause loops walk fragmentList instead.
     */
    private DataFragment fragment;
    private static final String TAG = "RingtonesFragment";
    private final List<String> mData = new ArrayList<>();
    /**
     * Keys are interstitial placement ids registered with ATInterstitialAutoAd; onDestroy iterates
     * the keys to unregister each one, and the Boolean values are not read.
     */
    private final Map<String, Boolean> mCpAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ad shows; onDestroy drops those still pending.
     */
    private final Handler handler = new Handler();
    /**
     * Given to ATInterstitialAutoAd.init in initCpAutoLoad; it only logs the result of each
     * automatic load.
     */
    private final ATInterstitialAutoLoadListener autoCpLoadListener = new ATInterstitialAutoLoadListener() {
        @Override
        public void onInterstitialAutoLoaded(String placementId) {
            Log.i(TAG, "PlacementId:" + placementId + ": onInterstitialAutoLoaded");
        }

        @Override
        public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
            Log.i(TAG, "PlacementId:" + placementId + ": onInterstitialAutoLoadFail:\n" + adError.getFullErrorInfo());
        }
    };
    /**
     * Passed with every showCpAd call, so these callbacks are the ones that fire for auto-loaded
     * interstitials shown from this fragment.
     */
    private final ATInterstitialAutoEventListener autoCpEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdClicked:" + entity.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdShow1111111111:" + entity.toString());
            // Only this show callback forwards the ad info for reporting; the listener set on
            // mInterstitialAd only logs its show event.
            MainActivity.reportInfo(entity);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdClose:" + entity.toString());
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdVideoStart:" + entity.toString());
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdVideoEnd:" + entity.toString());
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
            Log.i(TAG, "onDeeplinkCallback:\n" + adInfo.toString() + "| isSuccess:" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            Log.i(TAG, "onDownloadConfirm:\n" + adInfo.toString());
        }
    };


    @Override
    protected int setLayout() {
        return R.layout.fragment_ringtones;
    }

    @Override
    protected void initView() {
        viewPager = fvbi(R.id.viewPager);
        tabLayout = fvbi(R.id.tabMode);
       // Interstitial order: create the instance with its listeners, register the placement for
       // auto-load, query readiness, then after 2000 ms enter the scenario and show only if an ad
       // is ready. If no ad is ready by then, nothing is shown and nothing retries.
       if (LCAppcation.getInstance().isShowAd(2)) {
           initCpInterstitialAd();
           initCpAutoLoad();
           isCpAdReady();
           handler.postDelayed(() -> {
               // The scenario is entered before the readiness check, using the same scenario id
               // that getCpATShowConfig puts into the show config.
               ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
               if (mInterstitialAd.isAdReady()) {
                   showCpAd();
               }
           }, 2000);
       }
        /**
         *   信息流广告
         */
        mATNativeView = fvbi(R.id.native_ad_view);
        mSelfRenderView = fvbi(R.id.native_selfrender_view);
        // Native flow: build the loader, request an ad sized to the container, then after 2000 ms
        // enter the scenario and render only if a cached ad is ready.
        if (LCAppcation.getInstance().isShowAd(46)){
            int width;
            int height;
            initYsATNativeAd(LCAppcation.nativeAdId);
            // Inside initView the container usually has not been laid out yet, so getWidth returns
            // 0 and the screen width is used instead.
            if (mATNativeView.getWidth() != 0) {
                width = mATNativeView.getWidth();
            } else {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            // Height is three quarters of the width with integer division; for example 1080 px
            // gives 810, and 1081 px also gives 810 (3243 / 4 truncated).
            height = width * 3 / 4;
            // The size only reaches the SDK as local extras; the request itself starts inside
            // loadYsAd.
            loadYsAd(width, height);
            isYsAdReady();
            // Readiness is checked again when the delay ends, because the check made just after
            // the request usually comes back false.
            handler.postDelayed(() -> {
                ATNative.entryAdScenario(LCAppcation.nativeAdId, "native_ad_show_1");
                if (isYsAdReady()) {
                    showYsAd();
                }
            }, 2000);
        }
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        //填充各个ViewPager页面的数据
        ArrayList<SongBean> list = new ArrayList<>();
        // The pages receive a separate ArrayList holding the same SongBean objects, so items added
        // to MainActivity.songBeans later do not appear in these pages.
        for (int i = 0; i < MainActivity.songBeans.size(); i++) {
            list.add(MainActivity.songBeans.get(i));
        }
        // 创建ViewPager适配器
        NavigationFragmentAdapter myAdapter = new NavigationFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        // The adapter is given fragmentList before the loop below fills it.
        viewPager.setAdapter(myAdapter);
        //不保存ViewPager的状态
        viewPager.setSaveEnabled(false);
        // Every page gets the same song list and differs only by its index i, which the page
        // receives as its second argument.
        for (int i = 0; i < tabTitles.length; i++) {
            type = 1;
            fragment = DataFragment.newInstance(list, i, type);
            fragmentList.add(fragment);
        }
        // 联动
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(tabTitles[position])
        ).attach();
        // onPageScrolled fires repeatedly while any swipe is in progress, so every page, including
        // the visible one, is told to pause as soon as a scroll starts.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof DataFragment) {
                        ((DataFragment) fragment).pauseMusic();
                    }
                }
            }
        });
    }

    /**
     * -------------------------------------------------------- 信息流广告 --------------------------------------------------------
     */
    private ATNative mATNative;
    /**
     * Container that receives the rendered native ad; destroyYsAd hides it and showYsAd makes it
     * visible.
     */
    private ATNativeView mATNativeView;
    /**
     * The native ad currently shown; showYsAd destroys the previous one before replacing it, and
     * destroyYsAd destroys it and sets it to null.
     */
    private NativeAd mNativeAd;
    /**
     * Layout that is filled with ad material and mounted inside mATNativeView when the ad is not
     * an express ad.
     */
    private View mSelfRenderView;

    protected void printLogOnUI(String log) {

    }

    /**
     * Reached from the close button on the native ad; it clears mData and then tears the ad down.
     */
    private void exitYsNativePanel() {
        mData.clear();
        destroyYsAd();
    }

    /**
     * Does nothing when no ad is held; otherwise it empties and hides the container before
     * destroying the ad and setting it to null, so a second call is a no-op.
     */
    public void destroyYsAd() {
        if (mNativeAd != null) {
            mATNativeView.removeAllViews();
            mATNativeView.setVisibility(View.GONE);
            mNativeAd.destory();
            mNativeAd = null;
        }
    }

    @Override
    public void onResume() {
        // The current ad is resumed before the base fragment's resume runs.
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        // Music in every page is paused whenever this fragment leaves the foreground, not only in
        // the visible page.
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof DataFragment) {
                ((DataFragment) fragment).pauseMusic();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the delayed show runnables still pending, so they cannot run against this
        // fragment's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        //释放ATInterstitialAutoAd接口使用的资源
        for (Map.Entry<String, Boolean> entry : mCpAutoLoadPlacementIdMap.entrySet()) {
            // Unregisters each placement that initCpAutoLoad added to auto-load.
            ATInterstitialAutoAd.removePlacementId(entry.getKey());
        }
        // Clearing the listeners stops the SDK from calling back into this destroyed fragment; the
        // instance is null when the ad switch was off in initView.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }
        /**-------销毁信息流广告------*/
        destroyYsAd();
        // mATNative is created only when the native ad switch was on, hence the null check.
        if (mATNative != null) {
            mATNative.setAdListener(null);
            mATNative.setAdSourceStatusListener(null);
            mATNative.setAdMultipleLoadedListener(null);
        }

    }

    /**
     * 信息流广告展示配置
     */
    private ATShowConfig getYsATShowConfig() {
        // The scenario id matches the one entered in initView before the native show.
        ATShowConfig.Builder atShowConfigBuilder = new ATShowConfig.Builder();
        atShowConfigBuilder.scenarioId("native_ad_show_1");
        atShowConfigBuilder.showCustomExt("native_ad_show_custom_ext");
        return atShowConfigBuilder.build();
    }

    private void initYsATNativeAd(String placeId) {
        // The load callbacks only pass messages to printLogOnUI; the actual display is driven by
        // the delayed readiness check in initView.
        mATNative = new ATNative(getActivity(), placeId, new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoaded() {
                printLogOnUI("onNativeAdLoaded load success...");
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                printLogOnUI("onNativeAdLoadFail load fail...：" + adError.getFullErrorInfo());
            }
        });
        mATNative.setAdSourceStatusListener(new BaseActivity.ATAdSourceStatusListenerImpl());
    }

    /**
     * 预加载广告
     */
    private void loadYsAd(int width, int height) {
        // The SDK is initialised before the request is made.
        SDKUtil.initSDK(getActivity());
        printLogOnUI(getString(R.string.anythink_ad_status_loading));
        Map<String, Object> localParams = new HashMap<>();
        // Width and height are in pixels, as computed in initView.
        localParams.put("key_width", width);
        localParams.put("key_height", height);
        mATNative.setLocalExtra(localParams);
        mATNative.makeAdRequest();
    }

    /**
     * 查询是否有广告填充
     */
    private boolean isYsAdReady() {
        // Returns only the ready flag; the list of valid caches is used just for logging its size
        // and each entry. initView calls this once straight after the request and ignores the
        // result.
        boolean isReady = mATNative.checkAdStatus().isReady();
        printLogOnUI("isAdReady：" + isReady);
        List<ATAdInfo> allCaches = mATNative.checkValidAdCaches();
        Log.i(TAG, "Valid Cahce size:" + (allCaches != null ? allCaches.size() : 0));
        if (allCaches != null) {
            for (ATAdInfo aInfo : allCaches) {
                Log.i(TAG, "\nCahce detail:" + aInfo.toString());
            }
        }
        return isReady;
    }

    /**
     * 渲染信息流广告
     */
    private void showYsAd() {
        // getNativeAd returns null when nothing is cached, which leads to the else branch at the
        // end.
        NativeAd nativeAd = mATNative.getNativeAd(getYsATShowConfig());
        if (nativeAd != null) {
            //销毁上一次的广告对象。
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;
            mNativeAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
            //设置原生广告渲染的监听回调
            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo info, boolean status) {
                    printLogOnUI("onDeeplinkCallback:" + info.toString() + "--status:" + status);
                }

                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    printLogOnUI("native ad onAdImpressed:\n" + entity.toString());
                    MainActivity.reportInfo(entity);
                }


                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    printLogOnUI("native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    printLogOnUI("onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    printLogOnUI("onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    printLogOnUI("onAdVideoProgress");
                }
            });

            //设置DisLike 监听回调
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    printLogOnUI("native ad onAdCloseButtonClick");
                    exitYsNativePanel();
                }
            });
            // The container is cleared first so views from an earlier ad do not stack under the
            // new one.
            mATNativeView.removeAllViews();
            ATNativePrepareInfo nativePrepareInfo = null;
            try {
                nativePrepareInfo = new ATNativePrepareExInfo();
                //通过广告内容信息和视图渲染父容器的View布局，渲染广告内容
                if (mNativeAd.isNativeExpress()) {
                    mNativeAd.renderAdContainer(mATNativeView, null);
                } else {
                    //绑定自渲染视图
                    SelfRenderViewUtil.bindSelfRenderView(getActivity(), mNativeAd.getAdMaterial(), mSelfRenderView, nativePrepareInfo);
                    mNativeAd.renderAdContainer(mATNativeView, mSelfRenderView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 下载类自渲染广告：按下载状态更新按钮文字
            if (!mNativeAd.isNativeExpress() && mNativeAd.getAdMaterial().getNativeAdInteractionType() == 1) {
                if (nativePrepareInfo.getCtaView() != null && nativePrepareInfo.getCtaView() instanceof TextView) {
                    TextView ctaTextView = (TextView) nativePrepareInfo.getCtaView();
                    mNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                        @Override
                        public void onDownloadStart(ATAdInfo atAdInfo, final long totalBytes, final long currBytes, final String fileName, final String appName) {
                            // Each callback posts its text change through runOnUiThread because
                            // the view may only be updated on the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Start and progress updates both show the pause-download
                                    // label; the callbacks below switch it to resume on pause,
                                    // back to start on failure, to install when finished, and to
                                    // open once installed.
                                    ctaTextView.setText("暂停下载");
                                    printLogOnUI("onDownloadStart totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                                }
                            });
                        }

                        @Override
                        public void onDownloadUpdate(ATAdInfo atAdInfo, final long totalBytes, final long currBytes, final String fileName, final String appName) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("暂停下载");
                                    printLogOnUI("onDownloadUpdate totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                                }
                            });
                        }

                        @Override
                        public void onDownloadPause(ATAdInfo atAdInfo, final long totalBytes, final long currBytes, final String fileName, final String appName) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("恢复下载");
                                    printLogOnUI("onDownloadPause totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                                }
                            });
                        }

                        @Override
                        public void onDownloadFinish(ATAdInfo atAdInfo, final long totalBytes, final String fileName, final String appName) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("立即安装");
                                    printLogOnUI("onDownloadFinish totalBytes:" + totalBytes + ",appName:" + appName);
                                }
                            });
                        }

                        @Override
                        public void onDownloadFail(ATAdInfo atAdInfo, final long totalBytes, final long currBytes, final String fileName, final String appName) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("开始下载");
                                    printLogOnUI("onDownloadFail totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                                }
                            });
                        }

                        @Override
                        public void onInstalled(ATAdInfo atAdInfo, final String fileName, final String appName) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ctaTextView.setText("打开应用");
                                    printLogOnUI("onInstalled appName:" + appName);
                                }
                            });
                        }
                    });
                }
            }
            //渲染广告布局
            mNativeAd.prepare(mATNativeView, nativePrepareInfo);
            // The container is shown only after prepare has attached the ad to it with the views
            // collected in nativePrepareInfo.
            mATNativeView.setVisibility(View.VISIBLE);
        } else {
            printLogOnUI("this placement no cache!");
        }
    }

    /**
     * 插屏广告
     */
    private ATInterstitial mInterstitialAd;

    /**
     * 初始化并添加监听
     */
    private void initCpInterstitialAd() {
        // The listener added below only logs each event and has no display logic; display goes
        // through ATInterstitialAutoAd in showCpAd.
        mInterstitialAd = new ATInterstitial(mContext, LCAppcation.interstitialAdId);
        // 设置广告收益回调监听
        mInterstitialAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm: adInfo=" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:" + "\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClicked:" + "\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdShow:" + "\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClose:" + "\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoStart:" + "\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoEnd:" + "\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:" + "\n" + adError.getFullErrorInfo());
            }
        });
        mInterstitialAd.setAdSourceStatusListener(new BaseActivity.ATAdSourceStatusListenerImpl());
    }

    /**
     * 初始化插屏自动加载并添加广告位
     */
    private void initCpAutoLoad() {
        //不使用自定义渲染，传入null
        ATInterstitialAutoAd.init(mContext, null, autoCpLoadListener);

        // The placement is recorded before it is added, so onDestroy knows to remove it.
        mCpAutoLoadPlacementIdMap.put(LCAppcation.interstitialAdId, true);

        //把广告位添加进自动加载
        ATInterstitialAutoAd.addPlacementId(LCAppcation.interstitialAdId);
    }

    /**
     * 插屏广告展示配置
     */
    private ATShowConfig getCpATShowConfig() {
        ATShowConfig.Builder atShowConfigBuilder = new ATShowConfig.Builder();
        // The scenario id matches the one entered in initView before the interstitial is shown.
        atShowConfigBuilder.scenarioId("interstitial_ad_show_1");
        atShowConfigBuilder.showCustomExt("interstitial_ad_show_custom_ext");
        return atShowConfigBuilder.build();
    }

    /**
     * 准备广告
     */
    private void loadCpAd() {
        // 初始化
        SDKUtil.initSDK(mContext);
        // Stops when initCpInterstitialAd has not run, because there is no instance to load.
        if (mInterstitialAd == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();

        //添加自定义渲染
        mInterstitialAd.setNativeAdCustomRender(new BaseActivity.NativeAdCustomRender(mContext));
        // An empty map is passed, so no extra local parameters go with this load.
        mInterstitialAd.setLocalExtra(map);
        mInterstitialAd.load();
    }


    /**
     * 查询是否有广告填充
     */
    private void isCpAdReady() {
        ATInterstitialAutoAd.isAdReady(LCAppcation.interstitialAdId);
    }

    /**
     * 展示广告
     */
    private void showCpAd() {
        // The ad is shown through the auto-load API, which takes the event listener, the show
        // config with its scenario id and a revenue listener for each show.
        ATInterstitialAutoAd.show(getActivity(), LCAppcation.interstitialAdId, getCpATShowConfig(), autoCpEventListener, new BaseActivity.AdRevenueListenerImpl());
    }
}
