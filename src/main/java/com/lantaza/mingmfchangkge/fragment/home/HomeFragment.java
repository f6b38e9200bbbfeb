/*
 * Shows the home screen: a five-tab ViewPager2 of DataFragment song pages, a search entry and
 * three shortcut buttons that open detail lists, plus two ad slots. initView finds the views, then
 * asks LCAppcation which ad slots to use. A native ad is requested at a computed size and rendered
 * into its container once the load callback reports it ready. An interstitial slot is registered
 * for auto-loading and shown two seconds later through a shared Handler. initData builds the pages
 * from MainActivity.songBeans. Lifecycle callbacks pause music, forward pause and resume to the
 * native ad, and onDestroy cancels the pending show and detaches every ad listener.
 */
package com.lantaza.mingmfchangkge.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.lantaza.mingmfchangkge.LCAppcation;
import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.ad.base.BaseActivity;
import com.lantaza.mingmfchangkge.ad.util.SDKUtil;
import com.lantaza.mingmfchangkge.ad.util.SelfRenderViewUtil;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.fragment.Adapter.NavigationFragmentAdapter;
import com.lantaza.mingmfchangkge.utils.OnMultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    ImageView iv_lg;
    ImageView iv_tj;
    ImageView iv_xg;
    QMUIRoundLinearLayout qm_search;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Holds only the most recently created page; every page is also kept in fragmentList, which
     * the pause loops and the adapter use.
     */
    private DataFragment fragment;
    /**
     * Nothing in this class adds to this list; exitNativePanel only clears it.
     */
    private final List<String> mData = new ArrayList<>();
    private final List<Fragment> fragmentList = new ArrayList<>();
    /**
     * The length of this array sets how many pages initData creates and how many tabs get a title,
     * so adding a title adds a page.
     */
    private final String[] tabTitles = new String[]{"推荐", "原唱榜", "DJ舞曲", "流行音乐", "摇滚说唱"};
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Overwritten by initData and by the tab label callback; it ends up holding the position of
     * the last tab label bound.
     */
    int type;
    private ATInterstitial mInterstitialAd;
    /**
     * The native ad currently on screen, or null when none is shown; showAd replaces it and
     * destroyAd clears it.
     */
    private NativeAd mNativeAd;
    ///原生广告
    public static final String NATIVE_EXPRESS_TYPE = "2";
    public static final String NATIVE_SELF_RENDER_TYPE = "1";
    /**
     * Created once in initATNativeAd; loadAd, isAdReady and showAd all require it to be non-null.
     */
    private ATNative mATNative;
    private ATNativeView mATNativeView;
    /**
     * Self-render layout that SelfRenderViewUtil fills in and the SDK then places inside
     * mATNativeView.
     */
    private View mSelfRenderView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        viewPager = fvbi(R.id.viewPager);
        tabLayout = fvbi(R.id.tabMode);
        qm_search = fvbi(R.id.qm_search);
        iv_tj = fvbi(R.id.iv_tj);
        iv_lg = fvbi(R.id.iv_lg);
        iv_xg = fvbi(R.id.iv_xg);
        mATNativeView = fvbi(R.id.native_ad_view);
        mSelfRenderView = fvbi(R.id.native_selfrender_view);
        // The native ad is requested only when LCAppcation allows slot 41; otherwise mATNative
        // stays null and no native ad code runs.
        if (LCAppcation.getInstance().isShowAd(41)) {
            initATNativeAd(LCAppcation.nativeAdId);
            //宽度取广告视图宽度，未测量时取屏幕宽度，高度为宽度的3/4
            int width;
            // getWidth returns 0 until the view has been laid out, so the screen width is used
            // instead.
            if (mATNativeView.getWidth() != 0) {
                width = mATNativeView.getWidth();
            } else {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            // For example, a 1080 px wide screen gives a 1080 x 810 request, because integer
            // division makes 1080 * 3 / 4 = 810.
            loadAd(width, width * 3 / 4);
        }
        // Slot 0 controls the interstitial; the order matters because initCpInterstitialAd creates
        // mInterstitialAd, which the delayed task dereferences.
        if (LCAppcation.getInstance().isShowAd(0)) {
            //初始化插页广告
            initCpInterstitialAd();
            //设置自动加载
            initCpAutoLoad();
            isCpAdReady();
            // The task runs 2000 ms after initView on the main thread; if the fragment is
            // destroyed first, onDestroy removes it from the handler.
            handler.postDelayed(() -> {
                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");//入口调用
                // The show happens only if mInterstitialAd reports a ready ad at that moment;
                // nothing is retried later.
                if (mInterstitialAd.isAdReady()) {
                    showCpAd();
                }
            }, 2000);

        }

    }

    @Override
    protected void initClick() {
        // Plain listener, so each tap opens SearchActivity.
        qm_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClass(SearchActivity.class);
            }
        });
        // The three shortcut buttons open DetailActivity with the same type 0; only the "name"
        // value in the bundle differs.
        iv_lg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("name", "经典老歌");
                bundle.putInt("type", 0);
                toClass(DetailActivity.class, bundle);
            }
        });
        iv_tj.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("name", "每日推荐");
                bundle.putInt("type", 0);
                toClass(DetailActivity.class, bundle);
            }
        });
        iv_xg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("name", "新歌首发");
                bundle.putInt("type", 0);
                toClass(DetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        //加载数据......
        ArrayList<SongBean> data = new ArrayList<>();
        // Copies the shared song list into a new list, so each page receives this copy rather than
        // MainActivity.songBeans itself.
        for (int i = 0; i < MainActivity.songBeans.size(); i++) {
            data.add(MainActivity.songBeans.get(i));
        }

        // 设置适配器
        NavigationFragmentAdapter fragmentAdapter = new NavigationFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // Keeps ViewPager2 from saving and restoring its page state, so the pages shown come from
        // fragmentList as built here.
        viewPager.setSaveEnabled(false);
        //添加Tab数据
        for (int i = 0; i < tabTitles.length; i++) {
            //创建Fragment并设置数据
            type = 0;
            // Each page gets the same song list, its own tab index i and a 0 third argument; with
            // five titles this makes five DataFragments.
            fragment = DataFragment.newInstance(data, i, 0);
            fragmentList.add(fragment);
        }
        //设置TabItem名称
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Called as each tab is bound, so type follows the binding order, not the page the
            // user is on.
            type = position;
            tab.setText(tabTitles[type]);
        }).attach();
        // onPageScrolled fires many times during one swipe, and each call pauses music on every
        // DataFragment, not only the page being left.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 遍历 fragmentList，调用 pauseMusic 方法暂停音乐
                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof DataFragment) {
                        ((DataFragment) fragment).pauseMusic();
                    }
                }
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Scenario and custom extra passed when a native ad is taken from the cache; the scenario
     * matches the one entered in onNativeAdLoaded.
     */
    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("native_ad_show_1");
        builder.showCustomExt("native_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Runs when the user taps the native ad's close button, so closing both hides and destroys the
     * ad.
     */
    private void exitNativePanel() {
        mData.clear();
        destroyAd();
    }

    /**
     * Does nothing when no ad is held; because mNativeAd is nulled afterwards, a second call, as
     * from onDestroy after a close, is harmless.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mATNativeView.removeAllViews();
            mATNativeView.setVisibility(View.GONE);
            mNativeAd.destory();
            mNativeAd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the displayed ad only when one exists.
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        //暂停音乐
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof DataFragment) {
                ((DataFragment) fragment).pauseMusic();
            }
        }

    }

    @Override
    public void onResume() {
        // The ad is resumed before super.onResume, the reverse of the order used in onPause.
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed
        // interstitial show posted in initView.
        handler.removeCallbacksAndMessages(null);
        destroyAd();
        // mATNative is null when slot 41 was off, hence the check before clearing its three
        // listeners.
        if (mATNative != null) {
            mATNative.setAdListener(null);
            mATNative.setAdSourceStatusListener(null);
            mATNative.setAdMultipleLoadedListener(null);
        }
        //移除自动加载的广告位
        Iterator<Map.Entry<String, Boolean>> iterator = mCpAutoLoadPlacementIdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            String placementId = entry.getKey();
            ATInterstitialAutoAd.removePlacementId(placementId);
        }
        // Null when slot 0 was off; clearing the listeners drops their references to this
        // fragment.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }
    }

    /**
     * The load callback drives the rest of the flow: on success it enters the scenario, checks
     * readiness and calls showAd; on failure it only logs.
     */
    private void initATNativeAd(String placementId) {
        mATNative = new ATNative(getActivity(), placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                printLogOnUI("onNativeAdLoaded load success...");
                ATNative.entryAdScenario(LCAppcation.nativeAdId, "native_ad_show_1");
                if (isAdReady()) {
                    showAd();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                printLogOnUI("onNativeAdLoadFail load fail..." + "：" + adError.getFullErrorInfo());
            }
        });
        mATNative.setAdSourceStatusListener(new BaseActivity.ATAdSourceStatusListenerImpl());
    }

    private void loadAd(int width, int height) {
        // The SDK is initialized before the request goes out; this runs after initATNativeAd has
        // created mATNative.
        SDKUtil.initSDK(getActivity());
        printLogOnUI(getString(R.string.anythink_ad_status_loading));
        // Width and height are handed to the ad request as local extras under the keys key_width
        // and key_height.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        mATNative.setLocalExtra(localMap);
        mATNative.makeAdRequest();
    }

    /**
     * The return value comes only from checkAdStatus; the cache list is read just for logging and
     * a null list counts as size 0.
     */
    private boolean isAdReady() {
        boolean isReady = mATNative.checkAdStatus().isReady();
        printLogOnUI("isAdReady：" + isReady);
        List<ATAdInfo> cacheList = mATNative.checkValidAdCaches();
        Log.i(TAG, "Valid Cahce size:" + (cacheList != null ? cacheList.size() : 0));
        if (cacheList != null) {
            for (ATAdInfo adInfo : cacheList) {
                Log.i(TAG, "\nCahce detail:" + adInfo.toString());
            }
        }
        return isReady;
    }

    /**
     * Takes a cached ad; if there is none, it logs and leaves the current ad and container as they
     * are.
     */
    private void showAd() {
        NativeAd nativeAd = mATNative.getNativeAd(getATShowConfig());
        if (nativeAd != null) {
            // The old ad is destroyed before the new one is stored, so only one native ad is held
            // at a time.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;
            nativeAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
            //设置广告事件监听
            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
                    printLogOnUI("onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    printLogOnUI("native ad onAdImpressed:\n" + entity.toString());
                    // An impression is passed to MainActivity.reportInfo; clicks and video events
                    // are only logged.
                    MainActivity.reportInfo(entity);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    printLogOnUI("native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    printLogOnUI("onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    printLogOnUI("onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    printLogOnUI("onAdVideoProgress");
                }
            });

            //设置关闭监听
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    printLogOnUI("native ad onAdCloseButtonClick");
                    //关闭即销毁
                    exitNativePanel();
                }
            });
            // The container is emptied before the new ad is rendered into it.
            mATNativeView.removeAllViews();
            ATNativePrepareInfo nativePrepareInfo = null;
            //准备信息流相关填充view
            try {
                // The prepare info is created before rendering because bindSelfRenderView fills
                // it, and prepare uses it below.
                nativePrepareInfo = new ATNativePrepareExInfo();
                // Express ads render into the container by themselves; otherwise the self-render
                // view is bound to the ad material and then passed to the SDK.
                if(mNativeAd.isNativeExpress()) {
                    //模板渲染
                    mNativeAd.renderAdContainer(mATNativeView, null);
                }else{
                    //自渲染view
                    SelfRenderViewUtil.bindSelfRenderView(getActivity(),mNativeAd.getAdMaterial(),mSelfRenderView,nativePrepareInfo);
                    //SDK自渲染
                    mNativeAd.renderAdContainer(mATNativeView,mSelfRenderView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //下载类广告根据下载状态更新按钮文字
            if (!mNativeAd.isNativeExpress()&&(mNativeAd.getAdMaterial().getNativeAdInteractionType() == 1)) {
                if (nativePrepareInfo.getCtaView() != null) {
                    if (nativePrepareInfo.getCtaView() instanceof TextView) {
                        TextView ctaTextView = (TextView) nativePrepareInfo.getCtaView();
                        mNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                            @Override
                            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                // runOnUiThread makes setText run on the main thread whichever
                                // thread the download callback arrives on.
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Start and progress updates set the same label, so the
                                        // button offers to pause while a download runs.
                                        ctaTextView.setText("暂停下载");
                                        printLogOnUI("onDownloadStart" + " totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                                    }
                                });
                            }

                            @Override
                            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        ctaTextView.setText("暂停下载");
                                        printLogOnUI("onDownloadUpdate" + " totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                                    }
                                });
                            }

                            @Override
                            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Pause, finish, failure and install each set their own
                                        // label, so the button text tracks the last download state
                                        // reported.
                                        ctaTextView.setText("恢复下载");
                                        printLogOnUI("onDownloadPause" + " totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                                    }
                                });
                            }

                            @Override
                            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        ctaTextView.setText("立即安装");
                                        printLogOnUI("onDownloadFinish" + " totalBytes:" + totalBytes + ",appName:" + appName);
                                    }
                                });
                            }

                            @Override
                            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        ctaTextView.setText("开始下载");
                                        printLogOnUI("onDownloadFail" + " totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                                    }
                                });
                            }

                            @Override
                            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        ctaTextView.setText("打开应用");
                                        printLogOnUI("onInstalled" + " appName:" + appName);
                                    }
                                });
                            }
                        });
                    }
                }
            }

            // prepare runs after rendering, with the view filled by bindSelfRenderView for
            // self-rendered ads, and only then is the container made visible.
            mNativeAd.prepare(mATNativeView, nativePrepareInfo);
            mATNativeView.setVisibility(View.VISIBLE);
        } else {
            printLogOnUI("this placement no cache!");
        }
    }


    /**
     * Builds the interstitial object whose listeners log each event; onDestroy later clears these
     * listeners.
     */
    private void initCpInterstitialAd() {
        // mContext comes from BaseFragment; the ad id is shared with the auto-load placement.
        mInterstitialAd = new ATInterstitial(mContext, LCAppcation.interstitialAdId);
        mInterstitialAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
        //Add AdListener if necessary.
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm: adInfo=" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError errorCode) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + errorCode.getFullErrorInfo());
            }
        });
        mInterstitialAd.setAdSourceStatusListener(new BaseActivity.ATAdSourceStatusListenerImpl());
    }

    /**
     * Auto-load callbacks only log; the show path checks readiness instead of reacting to these.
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
     * Passed to ATInterstitialAutoAd.show; only onInterstitialAdShow does more than log, reporting
     * the impression through MainActivity.reportInfo.
     */
    private final ATInterstitialAutoEventListener autoCpEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdClicked:" + entity.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdShow1111111111:" + entity.toString());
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
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            Log.i(TAG, "onDownloadConfirm:\n" + atAdInfo.toString());
        }
    };
    /**
     * Keys are the placement ids registered for auto-loading; every value put here is true, and
     * onDestroy reads only the keys.
     */
    private final Map<String, Boolean> mCpAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ad shows; onDestroy drops those still pending.
     */
    private final Handler handler = new Handler();

    /**
     * init must come before addPlacementId so the load listener is in place when the placement
     * starts loading.
     */
    private void initCpAutoLoad() {
        //初始化自动加载，传入加载回调
        ATInterstitialAutoAd.init(mContext, null, autoCpLoadListener);
        //记录该placementId，销毁时移除
        String placementId = LCAppcation.interstitialAdId;
        // Recorded before registration so onDestroy can remove every placement this fragment
        // added.
        mCpAutoLoadPlacementIdMap.put(placementId, true);
        //该placementId加入自动加载列表
        ATInterstitialAutoAd.addPlacementId(placementId);
    }

    /**
     * Scenario id matches the one entered in the delayed show in initView.
     */
    private ATShowConfig getCpATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("interstitial_ad_show_1");
        builder.showCustomExt("interstitial_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * The SDK is initialized even when the interstitial object is missing; the method then returns
     * without loading.
     */
    private void loadCpAd() {
        SDKUtil.initSDK(mContext);
        if (mInterstitialAd == null) {
            return;
        }
        HashMap<String, Object> mediaExt = new HashMap<>();
        // Custom native rendering and empty local extras are set before load so they apply to this
        // request.
        mInterstitialAd.setNativeAdCustomRender(new BaseActivity.NativeAdCustomRender(mContext));
        mInterstitialAd.setLocalExtra(mediaExt);
        mInterstitialAd.load();
    }

    private void isCpAdReady() {
        ATInterstitialAutoAd.isAdReady(LCAppcation.interstitialAdId);
    }

    /**
     * Shows through the auto-load API using the shared placement id, the scenario config, the
     * event listener and a new revenue listener.
     */
    private void showCpAd() {
        ATInterstitialAutoAd.show(getActivity(), LCAppcation.interstitialAdId, getCpATShowConfig(), autoCpEventListener, new BaseActivity.AdRevenueListenerImpl());
    }

    /**
     * Every status message in this class passes through here; the body is empty, so those messages
     * produce no output.
     */
    protected void printLogOnUI(final String log) {
    }

}
