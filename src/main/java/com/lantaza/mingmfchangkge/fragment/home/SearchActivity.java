/*
 * Lets the user search the shared song list from MainActivity by typing a substring, play a
 * matching track from assets, and open a per-song bottom sheet to collect it, start a singing
 * screen, or copy it to public storage. Search hits live in songBeanList, which becomes the
 * adapter's data and is the source for playback, saving and collection by row position. Collection
 * state is written twice: as a JSON list under "myOratorioInfo" through SPUtils, and as a per-song
 * boolean in the "SongCollection" preferences that initSongBeans reads back to refresh rows.
 * Saving passes a storage permission check first, with EasyPermissions routing a grant back to
 * save. When ad slot 5 is enabled, an interstitial is built and registered for auto-loading in
 * setView and shown after two seconds; onDestroy drops that pending post, the player and the ad
 * listeners.
 */
package com.lantaza.mingmfchangkge.fragment.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.hfd.common.net.JsonUtil;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;
import com.lantaza.mingmfchangkge.LCAppcation;
import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.ad.util.SDKUtil;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.dialog.CustomBottomDialog;
import com.lantaza.mingmfchangkge.dialog.PermissionDialog;
import com.lantaza.mingmfchangkge.fragment.Adapter.SongAdapter;
import com.lantaza.mingmfchangkge.utils.LocalData;
import com.lantaza.mingmfchangkge.utils.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Rows report play taps through onButtonClick and menu icons through onIvClick, both with a
 * position in the adapter's data, which after a search is songBeanList.
 */
public class SearchActivity extends BaseActivity implements SongAdapter.OnButtonClickListener, SongAdapter.OnIvClickListener, EasyPermissions.PermissionCallbacks {
    private static final String TAG = SearchActivity.class.getSimpleName();
    private static final String[] PERMS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    TextView tv_back;

    EditText et_search;
    TextView tv_right;
    RecyclerView rv;
    SongAdapter songAdapter;
    /**
     * Holds references to the same SongBean objects as MainActivity.songBeans, so setIndex and
     * setCollected on a hit also change the entry in the full list.
     */
    List<SongBean> songBeanList = new ArrayList<>();
    /**
     * One play/pause flag for the whole screen, not per row, so a tap on any row while something
     * plays takes the pause branch.
     */
    boolean topStart = false;
    /**
     * Replaced by a fresh player on every start from onButtonClick and released in onDestroy.
     */
    private MediaPlayer mediaTopPlayer;
    private AlertDialog progressDialog;
    private static final int REQUEST_CODE_WRITE_SETTINGS = 101;
    private static final int RC_SAVE_PERM = 123;
    /**
     * Remembered when download is tapped, because the permission grant arrives later in
     * onPermissionsGranted, which carries only the request code.
     */
    private int savePosition;

    @Override
    protected void setView() {
        tv_back = fvbi(R.id.tv_back);
        et_search = fvbi(R.id.et_search);
        tv_right = fvbi(R.id.tv_right);
        rv = fvbi(R.id.rv);
        // When this is false, mInterstitialAd stays null, the auto-load map stays empty and no
        // delayed show is posted.
        if (LCAppcation.getInstance().isShowAd(5)) {
            initCpInterstitialAd();
            initCpAutoLoad();

            isCpAdReady();

            // After 2000 ms the scenario entry is reported, then the ad is shown through the
            // auto-ad API only if the ATInterstitial instance says it is ready; onDestroy removes
            // this post if the screen closes first.
            handler.postDelayed(() -> {
                //入场景上报
                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                if (mInterstitialAd.isAdReady()) {
                    showCpAd();
                }
            }, 2000);
        }
    }

    @Override
    protected void setData() {
        // The list starts empty; rows appear only after the search button fills songBeanList.
        List<SongBean> songBeans1 = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        songAdapter = new SongAdapter(this, songBeans1);
        songAdapter.setOnButtonClickListener(this);
        songAdapter.setOnIvClickListener(this);
        rv.setAdapter(songAdapter);
    }


    @Override
    protected void setClick() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a truly empty box is refused; a single space passes and matches every name
                // containing a space.
                if (et_search.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("请输入搜索内容");
                    return;
                }
                // Cleared before rebuilding, and this same list object is then handed to the
                // adapter.
                songBeanList.clear();
                for (int i = 0; i < MainActivity.songBeans.size(); i++) {
                    // Case-sensitive substring test, so typing "love" matches "Endless love" but
                    // not "LOVE".
                    if (MainActivity.songBeans.get(i).getSongName().contains(et_search.getText().toString())) {
                        // Stores the song's position in the full list; the sing handlers later
                        // pass this value on as "index".
                        MainActivity.songBeans.get(i).setIndex(i);
                        songBeanList.add(MainActivity.songBeans.get(i));
                    }
                }
                if (songBeanList.size() > 0) {
                    songAdapter.setNewData(songBeanList);
                } else {
                    // With no hits the rows are cleared and the empty-song layout is shown in
                    // their place.
                    songAdapter.setNewData(null);
                    songAdapter.setEmptyView(R.layout.empty_song_view);
                }
            }
        });


    }

    /**
     * Stops, resets and releases any earlier player, then opens the asset at songBeanList[index]
     * and prepares it synchronously on the calling thread; an IOException is only logged and
     * leaves the new player unprepared.
     */
    private void prepareMediaPlayer(int index) {

        if (mediaTopPlayer != null) {
            if (mediaTopPlayer.isPlaying()) {
                mediaTopPlayer.stop();
            }
            mediaTopPlayer.reset();
            mediaTopPlayer.release();
        }
        mediaTopPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd(songBeanList.get(index).getSongFilePath());
            mediaTopPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaTopPlayer.prepare();
        } catch (IOException e) {
            Log.e("MusicMetadataHelper", "Failed to get MP3 file", e);
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_search_list;
    }

    /**
     * Flag true: show the stop icon, clear the flag and pause. Flag false: show the start icon,
     * set the flag and, if nothing is playing, rebuild the player for this row and start it. A
     * paused player reports not playing, so the next start rebuilds it and plays from the
     * beginning.
     */
    @Override
    public void onButtonClick(int index, ImageView view) {
        if (topStart) {
            view.setImageResource(R.mipmap.img_home_stop);
            topStart = false;
            if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
                mediaTopPlayer.pause();
            }
        } else {
            view.setImageResource(R.mipmap.img_home_start);
            topStart = true;
            if (mediaTopPlayer == null || !mediaTopPlayer.isPlaying()) {
                prepareMediaPlayer(index);
                mediaTopPlayer.start();
            }
        }
    }

    /**
     * Only installs a click listener on the row's icon; the dialog and its data are read from
     * songBeanList at the moment of the tap, not when the listener is attached.
     */
    @Override
    public void onIvClick(int position, ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomBottomDialog bottomDialog = new CustomBottomDialog(SearchActivity.this);
                // Passes singer name, song name, icon, the literal 0 and the current collected
                // flag.
                bottomDialog.setTitle(songBeanList.get(position).getSingName(), songBeanList.get(position).getSongName(), songBeanList.get(position).getIcon(), 0, songBeanList.get(position).isCollected());
                bottomDialog.setOnDownloadClickListener(new CustomBottomDialog.OnDownloadClickListener() {
                    @Override
                    public void onDownloadClick() {
                        // Captured before the permission check so both the direct path and the
                        // later grant save the same row.
                        savePosition = position;
                        getSavePermissions();
                    }
                });

                bottomDialog.setOnLikeClickListener(new CustomBottomDialog.OnLikeClickListener() {
                    @Override
                    public void onLikeClick() {
                        // Toggles collection for this row: removes it from or appends it to the
                        // stored list, flips its flag, writes the per-song flag, then refreshes
                        // the dialog and every row.
                        SongBean songBean = songBeanList.get(position);
                        boolean isCollected = songBean.isCollected();
                        List<SongBean> list = LocalData.getInstance().getOratoriList();
                        // Type 3 and position, the index in the full list, are set before the bean
                        // can be serialized into the stored list.
                        songBean.setType(3);
                        songBean.setPosition(songBean.getIndex());
                        if (isCollected) {
                            // A null list means nothing has been stored yet, so on removal there
                            // is nothing to rewrite.
                            if (list != null) {
                                // Matches by song name, so every stored entry with the same name
                                // is removed at once.
                                list.removeIf(bean -> bean.getSongName().equals(songBean.getSongName()));
                                SPUtils.setParam("myOratorioInfo", JsonUtil.toJson(list));
                            }
                            songBean.setCollected(false);
                            Toast.makeText(SearchActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            songBean.setCollected(true);
                            // First collection ever: start a new list so the bean can be appended
                            // and saved.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            list.add(songBean);
                            SPUtils.setParam("myOratorioInfo", JsonUtil.toJson(list));
                            Toast.makeText(SearchActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        // 保存收藏状态到持久化存储
                        saveCollectedStatus(songBean);
                        // 更新弹窗上的状态
                        bottomDialog.updateLikeStatus(songBean.isCollected());
                        // Re-reads the per-song flags for all hits and redraws the rows so their
                        // icons match the change just made.
                        initSongBeans();
                    }
                });

                bottomDialog.setOnPhoneClickListener(new CustomBottomDialog.OnPhoneClickListener() {
                    @Override
                    public void onPhoneClick() {

                    }
                });
                bottomDialog.setOnKgClickListener(new CustomBottomDialog.OnKgClickListener() {
                    @Override
                    public void onKgClick() {
                        Toast.makeText(SearchActivity.this, "K歌点击", Toast.LENGTH_SHORT).show();
                        // Here position is set to the row's place in the results, while the bundle
                        // carries the full-list index stored during the search.
                        songBeanList.get(position).setPosition(position);
                        Bundle bundle = new Bundle();
                        // After a search the adapter's data is songBeanList, so this index is the
                        // one set at the search step.
                        bundle.putInt("index", songAdapter.getData().get(position).getIndex());
                        toClass(SingActivity.class, bundle);
                    }
                });
                bottomDialog.setOnQcClickListener(new CustomBottomDialog.OnQcClickListener() {
                    @Override
                    public void onQcClick() {
                        Toast.makeText(SearchActivity.this, "清唱点击", Toast.LENGTH_SHORT).show();
                        // Same as the karaoke path, but it opens SingActivitys.
                        songBeanList.get(position).setPosition(position);
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", songAdapter.getData().get(position).getIndex());
                        toClass(SingActivitys.class, bundle);
                    }
                });
                bottomDialog.show();
            }
        });
    }

    // 保存歌曲收藏状态到持久化存储
    private void saveCollectedStatus(SongBean songBean) {
        SharedPreferences.Editor editor = getSharedPreferences("SongCollection", MODE_PRIVATE).edit();
        editor.putBoolean(songBean.getSongName(), songBean.isCollected());
        editor.apply();
    }

    // 初始化歌曲列表数据，检查并恢复每首歌曲的收藏状态
    private void initSongBeans() {
        // Songs with no stored key count as not collected.
        SharedPreferences preferences = getSharedPreferences("SongCollection", MODE_PRIVATE);
        for (SongBean songBean : songBeanList) {
            boolean isCollected = preferences.getBoolean(songBean.getSongName(), false); // 默认为未收藏
            songBean.setCollected(isCollected);
        }

        // The adapter is read back from the RecyclerView; it is null only if setData has not run
        // yet.
        SongAdapter adapter = (SongAdapter) rv.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, then copies the file off the main thread; SaveTask
     * dismisses the dialog when done.
     */
    private void save(int position) {
        showProgressDialog(this);
        new SaveTask(position).execute();
    }

    /**
     * Copies the asset behind songBeanList[position] into the public Movies folder as "<song
     * name>.mp3" and reports the outcome in a toast.
     */
    private class SaveTask extends AsyncTask<Void, Void, Boolean> {

        private String targetPath;
        private int position;

        SaveTask(int position) {
            this.position = position;
        }


        @Override
        protected Boolean doInBackground(Void... params) {
            // For a song named "Moon" this gives "<public Movies folder>/Moon.mp3";
            // FileOutputStream replaces an existing file with that name.
            targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + "/" + songBeanList.get(position).getSongName() + ".mp3";
            SongBean bean = songBeanList.get(position);
            // Both streams are closed by try-with-resources, whether the copy succeeds or throws.
            try (InputStream inputStream = getAssets().open(bean.getSongFilePath());
                 FileOutputStream outputStream = new FileOutputStream(new File(targetPath))) {
                byte[] buffer = new byte[1024];
                int length;
                // Copies up to 1024 bytes per pass until read returns -1 at the end of the asset.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Checked first because the dialog may already have been dismissed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (success) {
                // On success the toast shows the full target path.
                Toast.makeText(SearchActivity.this, "音乐保存到本地成功" + targetPath, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(SearchActivity.this, "音乐保存到本地失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Each call builds a new dialog and stores it in progressDialog, which SaveTask later
     * dismisses.
     */
    private void showProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("正在保存...");
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    /**
     * Without permission it shows the explanation dialog and fires the request with RC_SAVE_PERM
     * at the same time; a grant comes back through onRequestPermissionsResult to
     * onPermissionsGranted, which calls save.
     */
    private void getSavePermissions() {

        // 检查权限
        if (!PermissionUtils.hasStoragePermissions(this)) {
            // 显示权限说明弹窗
            new PermissionDialog(this,
                    "权限说明:由于下载音乐，需要相应的存储权限。拒绝将无法使用此功能").show();
            // 请求权限
            PermissionUtils.requestStoragePermissions(this, RC_SAVE_PERM);
        } else {
            // Permission already held, so the save starts at once with the stored position.
            save(savePosition);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only RC_SAVE_PERM is acted on; any other request code is ignored.
        switch (requestCode) {
            case RC_SAVE_PERM:
                save(savePosition);
                break;
        }
    }

    /**
     * A denial does nothing, so the save is simply skipped.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding makes EasyPermissions call onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending two-second ad show so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        //销毁MediaPlayer对象
        if (mediaTopPlayer != null) {
            if (mediaTopPlayer.isPlaying()) {
                mediaTopPlayer.stop();
            }
            // Released and nulled so no later call reaches a released player.
            mediaTopPlayer.release();
            mediaTopPlayer = null;
        }

        // The map was filled in initCpAutoLoad; when ads were off it is empty and this loop does
        // nothing.
        for (Map.Entry<String, Boolean> stringBooleanEntry : mCpAutoLoadPlacementIdMap.entrySet()) {
            //移除需要自动初始化的广告位id
            ATInterstitialAutoAd.removePlacementId(stringBooleanEntry.getKey());
        }

        // Clears the listeners so the ad instance no longer calls back into this finished
        // activity.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }
    }

    //插屏广告
    private ATInterstitial mInterstitialAd;
    /**
     * Placement ids registered for auto-loading; only the keys are used, for removal in onDestroy.
     */
    private final Map<String, Boolean> mCpAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ad shows; onDestroy drops those still pending.
     */
    private final Handler handler = new Handler();
    /**
     * Auto-load results are only logged; showing depends on the readiness check in setView.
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
     * Builds the ATInterstitial for the app's placement id with revenue, ad and source-status
     * listeners; the ad listener only logs each event.
     */
    private void initCpInterstitialAd() {
        mInterstitialAd = new ATInterstitial(mContext, LCAppcation.interstitialAdId);
        mInterstitialAd.setAdRevenueListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());
        //see ATInterstitialExListener in sdk
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean status) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + status);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm: adInfo=" + adInfo.toString());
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
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }
        });
        mInterstitialAd.setAdSourceStatusListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.ATAdSourceStatusListenerImpl());
    }

    private void initCpAutoLoad() {
        // Starts auto-loading with autoCpLoadListener; the placement is added to the map before it
        // is registered, so onDestroy can remove it.
        ATInterstitialAutoAd.init(mContext, null, autoCpLoadListener);
        String placementId = LCAppcation.interstitialAdId;
        mCpAutoLoadPlacementIdMap.put(placementId, true);
        //加入需要自动初始化的广告位id
        ATInterstitialAutoAd.addPlacementId(placementId);
    }

    /**
     * The scenario id here is the same one reported by entryAdScenario in setView, so the entry
     * and the show are tied together.
     */
    private ATShowConfig getCpATShowConfig() {
        ATShowConfig.Builder showConfigBuilder = new ATShowConfig.Builder();
        //场景
        String sceneId = "interstitial_ad_show_1";
        showConfigBuilder.scenarioId(sceneId);
        String customExt = "interstitial_ad_show_custom_ext";
        showConfigBuilder.showCustomExt(customExt);
        return showConfigBuilder.build();
    }

    /**
     * Initializes the SDK, returns if the instance was never built, then sets the custom renderer
     * and an empty local-extra map before load is requested.
     */
    private void loadCpAd() {
        SDKUtil.initSDK(mContext);
        if (mInterstitialAd == null) {
            return;
        }
        Map<String, Object> localMap = new HashMap<>();
        mInterstitialAd.setNativeAdCustomRender(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.NativeAdCustomRender(mContext));
        //设置广告本地信息
        mInterstitialAd.setLocalExtra(localMap);
        //请求广告
        mInterstitialAd.load();
    }

    //检查当前广告位是否有可展示广告，结果未使用
    private void isCpAdReady() {
        String placementId = LCAppcation.interstitialAdId;
        ATInterstitialAutoAd.isAdReady(placementId);
    }

    /**
     * Shows through the auto-ad API rather than through mInterstitialAd, using the shared show
     * config and a new revenue listener.
     */
    private void showCpAd() {
        ATInterstitialAutoAd.show(this, LCAppcation.interstitialAdId, getCpATShowConfig(), autoCpEventListener, new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());
    }

    /**
     * Every callback only logs, except onInterstitialAdShow, which also forwards the ad info to
     * MainActivity.reportInfo.
     */
    private final ATInterstitialAutoEventListener autoCpEventListener = new ATInterstitialAutoEventListener() {

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdClicked:" + entity.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdShow1111111111:" + entity.toString());
            // Only the show event is reported.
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
        public void onInterstitialAdVideoError(AdError errorCode) {
            Log.i(TAG, "onInterstitialAdVideoError:" + errorCode.getFullErrorInfo());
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

}
