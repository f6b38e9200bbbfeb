/*
 * Runs the app's main screen, where four bottom tabs switch a non-swipeable ViewPager2 among four
 * fragments and a tab switch may bring up an interstitial ad. setView wires the tab views, builds
 * the pages and refills the shared song list, while setData runs the opening ad check and starts
 * the analytics SDK. For ads, initInterstitialAd and initAutoLoad register the placement, a
 * handler waits 2000 ms, and then showAd shows from the auto-load pool if the ad is ready. Each
 * show is sent to a server by reportInfo. onDestroy drops pending posts, removes every placement
 * recorded in mAutoLoadPlacementIdMap and clears the interstitial object's listeners.
 */
package com.lantaza.mingmfchangkge;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.model.PublicData;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.net.JsonUtil;
import com.umeng.commonsdk.UMConfigure;
import com.lantaza.mingmfchangkge.ad.util.SDKUtil;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.fragment.Adapter.NavigationFragmentAdapter;
import com.lantaza.mingmfchangkge.fragment.home.HomeFragment;
import com.lantaza.mingmfchangkge.fragment.lilv.LiLvFragment;
import com.lantaza.mingmfchangkge.fragment.ringtones.RingtonesFragment;
import com.lantaza.mingmfchangkge.fragment.tools.ToolsFragment;
import com.lantaza.mingmfchangkge.fragment.wode.WoDeFragment;
import com.lantaza.mingmfchangkge.fragment.works.WorksFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so that all four tab containers share one handler, onClick,
 * which passes the clicked view's id to changeTab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MainActivity";

    /**
     * Tab containers, icons and labels follow page order 0 to 3: rili, lilv, piaoshui (pssb ids)
     * and wode.
     */
    private LinearLayout linRiLi;
    private LinearLayout linLiLv;
    private LinearLayout linPiaoShui;
    private LinearLayout linWoDe;
    private ImageView imgRiLi;
    private ImageView imgLiLv;
    private ImageView imgPiaoShui;
    private ImageView imgWoDe;
    private TextView tv_rili;
    private TextView tv_lilv;
    private TextView tv_piaoshui;
    private TextView tv_wode;

    private ViewPager2 viewPager;
    HomeFragment homeFragment;
    LiLvFragment liLvFragment;
    ToolsFragment toolsFragment;
    /**
     * Icon of the selected tab. changeTab deselects it before selecting the next one, so at most
     * one icon stays selected.
     */
    private ImageView imgCurrent;
    /**
     * Position of the current tab, 0 to 3, kept in step with the page that changeTab shows.
     */
    int index = 0;
    /**
     * Static, so it outlives this activity and is shared with other screens; setSongData fills it
     * anew each time this activity is created.
     */
    public static List<SongBean> songBeans = new ArrayList<>();

    private WorksFragment worksFragment;
    private RingtonesFragment ringtonesFragment;
    WoDeFragment woDeFragment;


    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void setView() {
        linRiLi = findViewById(R.id.tab_navigation_bottom_rili);
        linLiLv = findViewById(R.id.tab_navigation_bottom_lilv);
        linPiaoShui = findViewById(R.id.tab_navigation_bottom_pssb);
        linWoDe = findViewById(R.id.tab_navigation_bottom_wode);
        linRiLi.setOnClickListener(this);
        linLiLv.setOnClickListener(this);
        linPiaoShui.setOnClickListener(this);
        linWoDe.setOnClickListener(this);
        imgRiLi = findViewById(R.id.img_rili);
        imgLiLv = findViewById(R.id.img_lilv);
        imgPiaoShui = findViewById(R.id.img_pssb);
        imgWoDe = findViewById(R.id.img_wode);

        tv_rili = findViewById(R.id.tv_rili);
        tv_lilv = findViewById(R.id.tv_lilv);
        tv_piaoshui = findViewById(R.id.tv_pssb);
        tv_wode = findViewById(R.id.tv_wode);
        // The starting state matches page 0, which the pager shows first: the first icon is
        // selected and its label is black. The other labels keep the layout's colour until
        // setTextColor first runs.
        imgRiLi.setSelected(true);
        tv_rili.setTextColor(getResources().getColor(R.color.black));
        imgCurrent = imgRiLi;
        index = 0;

        viewPager = findViewById(R.id.id_viewpager);

        //关闭滑动
        viewPager.setUserInputEnabled(false);
        // The order of adds fixes the page numbers that changeTab uses: 0 home, 1 works, 2
        // ringtones, 3 WoDeFragment.
        ArrayList<Fragment> fragments = new ArrayList<>();

        homeFragment = new HomeFragment();
        worksFragment = new WorksFragment();
        ringtonesFragment =new RingtonesFragment();
        woDeFragment =new WoDeFragment();

        fragments.add(homeFragment);
        fragments.add(worksFragment);
        fragments.add(ringtonesFragment);
        fragments.add(woDeFragment);


        NavigationFragmentAdapter adapter = new NavigationFragmentAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(adapter);
        // With saving off, the pager does not restore its own current item after recreation, so it
        // opens on page 0 again, which matches the first-tab defaults set above.
        viewPager.setSaveEnabled(false);
        // Each override only calls super, so page changes do no extra work here; tab state is
        // driven entirely by changeTab.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });


        setSongData();
    }

    private void setSongData() {
        // 重建时列表仍在，先清空，每首歌只出现一次
        songBeans.clear();
        // By position, each entry holds a title, an mm:ss length, a singer, a .mp3 file name, a
        // .lrc file name, a display label and a number. The number runs 1 to 10 for the first ten
        // entries and is 11 for the remaining eleven, 21 entries in all.
        songBeans.add(new SongBean("年轮","04:34","张碧晨","年轮.mp3","年轮-张碧晨.lrc","有876万人唱过",1));
        songBeans.add(new SongBean("搀扶","05:27","马健涛","搀扶-马健涛.mp3","搀扶-马健涛.lrc","有855万人唱过",2));
        songBeans.add(new SongBean("青花","04:57","周传雄","青花-周传雄.mp3","青花-周传雄.lrc","有729万人唱过",3));
        songBeans.add(new SongBean("土坡上的狗尾草","03:16","卢润泽","土坡上的狗尾草-卢润泽.mp3","土坡上的狗尾草-卢润泽.lrc","有507万人唱过",4));
        songBeans.add(new SongBean("室内系的TrackMaker","02:18","hanser","室内系的TrackMaker-hanser.mp3","室内系的TrackMaker-hanser.lrc","有459万人唱过",5));
        songBeans.add(new SongBean("爱情讯息","04:40","郭静","爱情讯息-郭静.mp3","爱情讯息-郭静.lrc","有333万人唱过",6));
        songBeans.add(new SongBean("离别开出花","03:50","就是南方凯","离别开出花-就是南方凯.mp3","离别开出花-就是南方凯.lrc","有312万人唱过",7));
        songBeans.add(new SongBean("红色高跟鞋","03:26","蔡健雅","红色高跟鞋-蔡健雅.mp3","红色高跟鞋-蔡健雅.lrc","有278万人唱过",8));
        songBeans.add(new SongBean("背着风流泪","04:13","文夫","背着风流泪-文夫.mp3","背着风流泪-文夫.lrc","有222万人唱过",9));
        songBeans.add(new SongBean("跳楼机","03:21","时柏尘","跳楼机-时柏尘.mp3","跳楼机-时柏尘.lrc","有189万人唱过",10));
        songBeans.add(new SongBean("念如星辰","03:07","网络歌手","念如星辰.mp3","念如星辰.lrc","有187万人唱过",11));
        songBeans.add(new SongBean("征途星河","03:44","网络歌手","征途星河.mp3","征途星河.lrc","有180万人唱过",11));
        songBeans.add(new SongBean("寂寞银河系","03:12","网络歌手","寂寞银河系.mp3","寂寞银河系.lrc","有185万人唱过",11));
        songBeans.add(new SongBean("girls","03:18","girl in red","girl in red - girls.mp3","girls-girl in red-歌词.lrc","有105万人唱过",11));
        songBeans.add(new SongBean("Nana - Lonely","06:12","Nana","Nana - Lonely(1).mp3","Lonely-NANA-歌词.lrc","有143万人唱过",11));
        songBeans.add(new SongBean("New Thang","03:46","Redfoo","Redfoo - New Thang.mp3","New Thang-Redfoo-歌词.lrc","有114万人唱过",11));
        songBeans.add(new SongBean("匿名好友","02:58","意伊依","匿名好友.mp3","匿名好友-意伊依-歌词.lrc","有195万人唱过",11));
        songBeans.add(new SongBean("死别 (手风琴)","02:06","12key","死别-手风琴.mp3","死别 (手风琴)-12key-歌词.lrc","有125万人唱过",11));
        songBeans.add(new SongBean("逃跑计划","04:15","一万次悲伤","逃跑计划 - 一万次悲伤.mp3","一万次悲伤-逃跑计划-歌词.lrc","有132万人唱过",11));
        songBeans.add(new SongBean("寻找多莉","04:35","梅卡德尔","寻找多莉 (Single Version)-梅卡德尔.mp3","寻找多莉 (Single Version)-梅卡德尔-歌词.lrc","有164万人唱过",11));
        songBeans.add(new SongBean("这首关于我们的歌谣","04:01","仁科","这首关于我们的歌谣.mp3","这首关于我们的歌谣-仁科-歌词.lrc","有198万人唱过",11));
    }

    /**
     * Turns a clicked tab id into a page. It deselects the old icon, jumps to the page without
     * animation (the false argument), recolours the labels through setTextColor (which may also
     * start an ad), then records index and the new icon. Cases 0 to 3 select an icon by position
     * without moving the page or the labels. onClick passes view ids, so these cases apply only to
     * a caller that passes a raw position. An id matching no case leaves no icon selected, because
     * imgCurrent was already deselected.
     */
    private void changeTab(int checkId) {
        imgCurrent.setSelected(false);
        switch (checkId) {
            case R.id.tab_navigation_bottom_rili:
                viewPager.setCurrentItem(0,false);
                setTextColor(0);
                index = 0;
                imgRiLi.setSelected(true);
                imgCurrent = imgRiLi;
                break;
            case R.id.tab_navigation_bottom_lilv:
                viewPager.setCurrentItem(1,false);
                setTextColor(1);
                index = 1;
                imgLiLv.setSelected(true);
                imgCurrent = imgLiLv;
                break;
            case R.id.tab_navigation_bottom_pssb:
                viewPager.setCurrentItem(2,false);
                setTextColor(2);
                index = 2;
                imgPiaoShui.setSelected(true);
                imgCurrent = imgPiaoShui;
                break;
            case R.id.tab_navigation_bottom_wode:
                viewPager.setCurrentItem(3,false);
                setTextColor(3);
                index = 3;
                imgWoDe.setSelected(true);
                imgCurrent = imgWoDe;
                break;
            case 0:
                imgRiLi.setSelected(true);
                imgCurrent = imgRiLi;
                break;
            case 1:
                imgLiLv.setSelected(true);
                imgCurrent = imgLiLv;
                break;
            case 2:
                imgPiaoShui.setSelected(true);
                imgCurrent = imgPiaoShui;
                break;
            case 3:
                imgWoDe.setSelected(true);
                imgCurrent = imgWoDe;
                break;
        }

    }

    /**
     * Does two things. First it asks LCAppcation.isShowAd whether this position should bring an
     * ad, and if so it sets up the interstitial and auto-load and schedules a show. Then it resets
     * all four labels to text_tab and turns the one at position black. Example: position 2 greys
     * every label, then makes tv_piaoshui black. A position outside 0 to 3 leaves all labels grey.
     */
    private void setTextColor(int position) {

        if (LCAppcation.getInstance().isShowAd(position)){
            initInterstitialAd();
            initAutoLoad();
            isAdReady();
            // handler posts to the main thread.
            // The 2000 ms delay gives auto-load time to fill; if no ad is ready then, nothing is
            // shown and there is no retry.
            handler.postDelayed(() -> {
                // Marks entry to the same scenario id that getATShowConfig uses. This runs before
                // the readiness check, whether or not a show follows.
                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                if (mInterstitialAd.isAdReady()) {
                    showAd();
                }
            },2000);
        }
        tv_rili.setTextColor(getResources().getColor(R.color.text_tab));
        tv_lilv.setTextColor(getResources().getColor(R.color.text_tab));
        tv_piaoshui.setTextColor(getResources().getColor(R.color.text_tab));
        tv_wode.setTextColor(getResources().getColor(R.color.text_tab));
        switch (position) {
            case 0:
                tv_rili.setTextColor(getResources().getColor(R.color.black));
                break;
            case 1:
                tv_lilv.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                tv_piaoshui.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                tv_wode.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        changeTab(v.getId());
    }

    @Override
    protected void setClick() {
    }

    @Override
    protected void setData() {

        // Runs the same ad sequence as a tab switch, keyed on position 0 because the first page is
        // the one visible when the screen opens.
        if (LCAppcation.getInstance().isShowAd(0)){
            initInterstitialAd();
            initAutoLoad();
            isAdReady();
            handler.postDelayed(() -> {
                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                if (mInterstitialAd.isAdReady()) {
                    showAd();
                }
            },2000);

        }

        // Pre-initializes and then initializes the analytics SDK with the same key and channel,
        // for the phone device type.
        UMConfigure.preInit(getApplication(),LCAppcation.umengKey,LCAppcation.channelName);
        UMConfigure.init(getApplication(),LCAppcation.umengKey,LCAppcation.channelName, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every posted Runnable and message, so a delayed show cannot run
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Each placement id that initAutoLoad stored is removed from auto-load. Because the map is
        // keyed by id, repeated initAutoLoad calls for one placement still lead to a single
        // removal here.
        Iterator<Map.Entry<String, Boolean>> iterator = mAutoLoadPlacementIdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> next = iterator.next();
            ATInterstitialAutoAd.removePlacementId(next.getKey());
        }
        // mInterstitialAd is set only once initInterstitialAd has run, which depends on isShowAd,
        // so it can still be null here. Clearing its listeners unhooks the inner listener objects
        // that hold this activity.
        if (null != mInterstitialAd) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }
    }

    private ATInterstitial mInterstitialAd;
    /**
     * Runs the delayed ad shows; onDestroy drops those still pending.
     */
    private final Handler handler = new Handler();

    /**
     * Placement ids registered for auto-load, kept so that onDestroy can remove them; only the
     * keys are read.
     */
    private final Map<String, Boolean> mAutoLoadPlacementIdMap = new HashMap<>();

    /**
     * Each call builds a new ATInterstitial for the placement, replacing the previous one in
     * mInterstitialAd. It then attaches revenue, event and ad-source status listeners, and the
     * event listener only logs. Nothing is loaded here, but the delayed checks in setTextColor and
     * setData ask this object whether it is ready.
     */
    private void initInterstitialAd() {

        mInterstitialAd = new ATInterstitial(this, LCAppcation.interstitialAdId);
        //添加广告收益回调
        mInterstitialAd.setAdRevenueListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());
        //设置广告事件监听
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + adInfo.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                Log.i(TAG, "onInterstitialAdShow:\n" + adInfo.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                Log.i(TAG, "onInterstitialAdClose:\n" + adInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + adInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + adInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm: adInfo=" + adInfo.toString());

            }
        });
        //添加广告源状态监听
        mInterstitialAd.setAdSourceStatusListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.ATAdSourceStatusListenerImpl());
    }

    /**
     * Given to ATInterstitialAutoAd.init by initAutoLoad; it only logs the success or failure of
     * each background load, per placement.
     */
    private final ATInterstitialAutoLoadListener autoLoadListener = new ATInterstitialAutoLoadListener() {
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
     * Given to ATInterstitialAutoAd.show by showAd. Unlike the other listeners, it also reports
     * each show to the server.
     */
    private final ATInterstitialAutoEventListener autoEventListener = new ATInterstitialAutoEventListener() {

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            Log.i(TAG, "onInterstitialAdClicked:" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            Log.i(TAG, "onInterstitialAdShow1111111111:" + atAdInfo.toString());
            // reportInfo is static and reads only the ad info and LCAppcation values, so the call
            // does not depend on this activity's state.
            reportInfo(atAdInfo);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            Log.i(TAG, "onInterstitialAdClose:" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            Log.i(TAG, "onInterstitialAdVideoStart:" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            Log.i(TAG, "onInterstitialAdVideoEnd:" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Log.i(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            Log.i(TAG, "onDeeplinkCallback:\n" + atAdInfo.toString() + "| isSuccess:" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {


            Log.i(TAG, "onDownloadConfirm:\n" + atAdInfo.toString());
        }
    };


    /**
     * Initializes auto-load with autoLoadListener and a null second argument. It then records the
     * placement in mAutoLoadPlacementIdMap and adds it to auto-load. Repeating the call for the
     * same id leaves one map entry.
     */
    private void initAutoLoad() {
        ATInterstitialAutoAd.init(this, null, autoLoadListener);
        String autoLoadPlacementId = LCAppcation.interstitialAdId;
        mAutoLoadPlacementIdMap.put(autoLoadPlacementId, true);
        ATInterstitialAutoAd.addPlacementId(autoLoadPlacementId);
    }


    //广告展示策略配置
    private ATShowConfig getATShowConfig() {
        // Built anew on every showAd call. The scenario id matches the one passed to
        // entryAdScenario, and the custom ext string goes to the SDK as given.
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("interstitial_ad_show_1");
        //透传给SDK
        builder.showCustomExt("interstitial_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Initializes the SDK through SDKUtil, then loads mInterstitialAd with a custom native
     * renderer and an empty local extra map. If initInterstitialAd has not run, it returns after
     * the SDK init without loading.
     */
    private void loadAd() {
        SDKUtil.initSDK(this);
        if (mInterstitialAd == null) {
            return;
        }
        Map<String, Object> extra = new HashMap<>();

        mInterstitialAd.setNativeAdCustomRender(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.NativeAdCustomRender(this));
        mInterstitialAd.setLocalExtra(extra);
        mInterstitialAd.load();
    }

    private void isAdReady() {
        ATInterstitialAutoAd.isAdReady(LCAppcation.interstitialAdId);
    }

    /**
     * Shows from the auto-load pool rather than from mInterstitialAd. It passes this activity as
     * host, the scenario config, autoEventListener for events and a fresh revenue listener.
     */
    private void showAd() {
        //自动加载广告需要设置回调
        ATInterstitialAutoAd.show(this, LCAppcation.interstitialAdId, getATShowConfig(), autoEventListener, new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());

    }

    /**
     * Sends one JSON body per ad show containing the channel, app id, oaid, the whole ad info as
     * JSON, and ecpm and publisher revenue as strings; for example, an ecpm of 12.5 is sent as
     * "12.5". The error and response callbacks do nothing.
     */
    public static void reportInfo(ATAdInfo info) {

        HashMap<String, String> params = new HashMap<>();
        params.put("platform", LCAppcation.channelName);
        params.put("weishiAppId", LCAppcation.weishiAppId);
        params.put("oaid", LCAppcation.oaid);
        params.put("aTAdInfo", JsonUtil.toJson(info));
        params.put("ecpm", String.valueOf(info.getEcpm()));
        params.put("publisherRevenue", String.valueOf(info.getPublisherRevenue()));
        // The parameter map is serialized with JsonUtil, so aTAdInfo arrives as a JSON string
        // nested inside the outer JSON object.
        HttpBuiler.postString("http://center.example/center-api/appUser/saveOaIdInfo").content(JsonUtil.toJson(params)).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(PublicData response, int id) {

            }
        });


    }

}
