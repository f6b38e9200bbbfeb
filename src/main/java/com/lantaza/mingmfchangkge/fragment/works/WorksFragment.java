/*
 * Lists the user's saved songs and a second collection of lyric songs in one RecyclerView, and
 * runs the actions on them together with ad and permission steps. initData builds both adapters
 * and attaches the WorksListAdapter last, and the qm1 and qm2 clicks swap the adapter and reload
 * its list from LocalData. Rows of the SongAdapter list open a bottom dialog in onIvClick whose
 * actions reach the other members: download goes through getSavePermissions to SaveTask, ringtone
 * goes through getPermissions and setRing to a rewarded video, and like rewrites stored lists and
 * SharedPreferences. Native and interstitial ads are shown two seconds after their setup through
 * the shared handler, and onDestroy cancels those posts, releases the player and clears the ad
 * listeners it set.
 */
package com.lantaza.mingmfchangkge.fragment.works;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.net.JsonUtil;
import com.hfd.common.util.SPUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lantaza.mingmfchangkge.LCAppcation;
import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.ad.base.BaseActivity;
import com.lantaza.mingmfchangkge.ad.util.SDKUtil;
import com.lantaza.mingmfchangkge.ad.util.SelfRenderViewUtil;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.dialog.CustomBottomDialog;
import com.lantaza.mingmfchangkge.dialog.PermissionDialog;
import com.lantaza.mingmfchangkge.fragment.Adapter.SongAdapter;
import com.lantaza.mingmfchangkge.fragment.Adapter.WorksListAdapter;
import com.lantaza.mingmfchangkge.fragment.home.SingActivity;
import com.lantaza.mingmfchangkge.fragment.home.SingActivitys;
import com.lantaza.mingmfchangkge.utils.LocalData;
import com.lantaza.mingmfchangkge.utils.PermissionUtils;
import com.lantaza.mingmfchangkge.utils.RingtoneHelper;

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
 * Implements SongAdapter's button and image callbacks and EasyPermissions' result callbacks, so
 * both the lyric list rows and the permission requests call back into the fields below.
 */
public class WorksFragment extends BaseFragment implements SongAdapter.OnButtonClickListener, SongAdapter.OnIvClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes of the ringtone and the save storage requests, which onPermissionsGranted
     * continues apart.
     */
    private static final int RC_RINGTONE_PERM = 123;
    private static final int RC_SAVE_PERM = 124;
    /**
     * Request code for the system screen that lets this app write settings;
     * checkWriteSettingsPermission opens that screen when Settings.System.canWrite is false.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 101;

    TextView qm1, qm2;
    RecyclerView rv;
    TextView tv_edit;
    /**
     * Bar holding qm_all and qm_delete; the tv_edit click shows it while editing and hides it
     * otherwise.
     */
    LinearLayout line_bottom;
    QMUIRoundButton qm_all, qm_delete;
    int type; //0 单曲  1 歌词本
    private SongAdapter songAdapter;
    WorksListAdapter singAdapter;
    /**
     * Only cleared, in exitNativePanel, when the native ad's close button is tapped; nothing in
     * this class adds to it.
     */
    private final List<String> mData = new ArrayList<>();
    /**
     * True while mediaTopPlayer is playing a row's song. setMusicLayout reads it to choose between
     * stopping and starting, and it is one flag for the whole list, not one per row.
     */
    boolean topStart = false;

    /**
     * Created on demand by prepareMediaPlayer, and released and set to null each time
     * setMusicLayout stops playback or the fragment is destroyed.
     */
    private MediaPlayer mediaTopPlayer;
    /**
     * Row indexes handed out by songAdapter are used directly on this list, so
     * it must stay in the same order as the adapter's data.
     */
    private List<SongBean> songBeanList;

    /**
     * Tab underline images: the qm1 click shows iv_tab_bg and hides iv_tab_bg1, and the qm2 click
     * does the reverse.
     */
    ImageView iv_tab_bg, iv_tab_bg1;

    /**
     * Native ad loader built in initATNativeAd; loadAd sends requests through it and showAd takes
     * an ad from its cache.
     */
    private ATNative mATNative;
    /**
     * Container the native ad is rendered into; destroyAd empties and hides it.
     */
    private ATNativeView mATNativeView;
    /**
     * Native ad currently on screen, or null. showAd destroys the old one before storing a new
     * one, and destroyAd sets the field back to null.
     */
    private NativeAd mNativeAd;

    /**
     * Layout view that SelfRenderViewUtil fills with the ad material when the native ad is not an
     * express one; it is then placed into mATNativeView.
     */
    private View mSelfRenderView;
    public static final String NATIVE_SELF_RENDER_TYPE = "1";
    public static final String NATIVE_EXPRESS_TYPE = "2";

    /**
     * Set by showProgressDialog and dismissed in SaveTask.onPostExecute, which checks for null and
     * isShowing first.
     */
    private AlertDialog progressDialog;
    /**
     * Holds the chosen SongBean's getPosition() value, not its row index. It lives in a field
     * because the direct path, the permission callback and the rewarded video close callback all
     * read it after the dialog click has returned.
     */
    private int ringtonePosition;


    /**
     * Sets up the views, then the two ad kinds, each only when LCAppcation.isShowAd allows it for
     * its own number. Both ad paths load first and show after a 2000 ms post on the shared
     * handler, so the show runs after the load has had time to fill the cache. If the ad is still
     * not ready then, nothing is shown and nothing retries.
     */
    @Override
    protected void initView() {

        qm1 = fvbi(R.id.qm1);
        qm2 = fvbi(R.id.qm2);
        rv = fvbi(R.id.rv);
        tv_edit = fvbi(R.id.tv_edit);
        line_bottom = fvbi(R.id.line_bottom);
        qm_all = fvbi(R.id.qm_all);
        qm_delete = fvbi(R.id.qm_delete);
        iv_tab_bg1 = fvbi(R.id.iv_tab_bg1);
        iv_tab_bg = fvbi(R.id.iv_tab_bg);

        mATNativeView = fvbi(R.id.native_ad_view);
        mSelfRenderView = fvbi(R.id.native_selfrender_view);

        if (LCAppcation.getInstance().isShowAd(44)) {
            initATNativeAd(LCAppcation.nativeAdId);
            // Before layout the view's width can still be 0, so the screen width is used instead.
            // The expected height keeps a 4:3 shape: with a 1080 px screen, loadAd asks for 1080
            // by 810.
            int width;
            if (mATNativeView.getWidth() != 0) {
                width = mATNativeView.getWidth();
            } else {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            loadAd(width, (width * 3) / 4);
            // The returned flag is not used here; the call only logs the cache state.
            isAdReady();
            handler.postDelayed(() -> {
                // The scenario is entered each time the delay ends, whether or not an ad is then
                // shown.
                ATNative.entryAdScenario(LCAppcation.nativeAdId, "native_ad_show_1");
                if (isAdReady()) {
                    showAd();
                }
            }, 2000);
        }
        if (LCAppcation.getInstance().isShowAd(1)) {
            // initCpInterstitialAd must run before the delayed check, because the lambda calls
            // mInterstitialAd.isAdReady and that field is only set in initCpInterstitialAd.
            initCpInterstitialAd();
            initCpAutoLoad();
            isCpAdReady();
            handler.postDelayed(() -> {
                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                // Readiness is asked of the mInterstitialAd instance, while showCpAd shows through
                // ATInterstitialAutoAd for the same placement id.
                if (mInterstitialAd.isAdReady()) {
                    showCpAd();
                }
            }, 2000);
        }

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_works;
    }

    /**
     * Wires the two tab labels, the edit toggle and the select-all and delete buttons; the edit
     * buttons act only on the WorksListAdapter data.
     */
    @Override
    protected void initClick() {

        qm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same delayed interstitial path as initView, gated by its own isShowAd number.
                // Every click builds a new ATInterstitial and adds the placement id again; the map
                // keeps one key per id, so onDestroy removes it once.
                if (LCAppcation.getInstance().isShowAd(8)) {
                    initCpInterstitialAd();
                    initCpAutoLoad();
                    isCpAdReady();
                    handler.postDelayed(() -> {
                        ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                        if (mInterstitialAd.isAdReady()) {
                            showCpAd();
                        }
                    }, 2000);
                }

                qm1.setTextColor(getContext().getColor(R.color.black));
                qm2.setTextColor(getContext().getColor(R.color.anythink_666666));
                iv_tab_bg.setVisibility(View.VISIBLE);
                iv_tab_bg1.setVisibility(View.GONE);
                // The adapter is attached before its data is replaced, so the refresh below
                // updates the list that is on screen.
                rv.setAdapter(singAdapter);
                List<SongBean> songlist = LocalData.getInstance().getSongList();
                // A null list from LocalData is treated like an empty one; an empty list clears
                // the adapter with setNewData(null) and shows empty_work_view instead.
                if (songlist == null) {
                    songlist = new ArrayList<>();
                }
                if (songlist.size() > 0) {
                    singAdapter.getData().clear();
                    singAdapter.setNewData(songlist);

                    singAdapter.notifyDataSetChanged();
                } else {
                    singAdapter.setNewData(null);
                    singAdapter.setEmptyView(R.layout.empty_work_view);
                }
                type = 0;
            }
        });

        qm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same delayed interstitial path as the qm1 click, gated by a different isShowAd
                // number.
                if (LCAppcation.getInstance().isShowAd(9)) {
                    initCpInterstitialAd();
                    initCpAutoLoad();
                    isCpAdReady();
                    handler.postDelayed(() -> {
                        ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                        if (mInterstitialAd.isAdReady()) {
                            showCpAd();
                        }
                    }, 2000);
                }
                qm1.setTextColor(getContext().getColor(R.color.anythink_666666));
                qm2.setTextColor(getContext().getColor(R.color.black));
                iv_tab_bg1.setVisibility(View.VISIBLE);
                iv_tab_bg.setVisibility(View.GONE);
                rv.setAdapter(songAdapter);
                // songBeanList is replaced on each visit, so the row indexes SongAdapter later
                // passes to onButtonClick and onIvClick refer to this fresh list.
                songBeanList = LocalData.getInstance().getOratoriList();
                if (songBeanList == null) {
                    songBeanList = new ArrayList<>();
                }
                if (!songBeanList.isEmpty()) {
                    songAdapter.getData().clear();
                    songAdapter.setNewData(songBeanList);
                    songAdapter.notifyDataSetChanged();
                } else {
                    songAdapter.setNewData(null);
                    songAdapter.setEmptyView(R.layout.empty_work_view);
                }

                type = 1;
            }
        });

        // Edit mode: tv_edit reads "取消" while the works show their selection markers.
        tv_edit.setOnClickListener(v -> {
            // The label text is the edit-state flag: onItemClick checks for the same "取消" text, so
            // both strings have to change together.
            boolean editing = tv_edit.getText().toString().equals("编辑");
            tv_edit.setText(editing ? "取消" : "编辑");
            line_bottom.setVisibility(editing ? View.VISIBLE : View.GONE);
            // Only the WorksListAdapter is put in edit mode; the SongAdapter list has no selection
            // state here.
            singAdapter.setShow(editing);
            singAdapter.notifyDataSetChanged();
        });
        qm_all.setOnClickListener(v -> {
            // Sets every row selected; tapping again does not clear them, only single-row clicks
            // in onItemClick toggle a row back.
            for (SongBean bean : singAdapter.getData()) {
                bean.setSelect(true);
            }
            singAdapter.notifyDataSetChanged();
        });
        qm_delete.setOnClickListener(v -> {
            // Selected rows are removed in place, then the remaining list is written as JSON under
            // "mySongInfo". With three rows and only the second selected, two rows remain and are
            // stored; with none selected the same list is written back unchanged.
            singAdapter.getData().removeIf(SongBean::isSelect);
            SPUtils.setParam("mySongInfo", JsonUtil.toJson(singAdapter.getData()));
            singAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Builds both adapters and attaches the WorksListAdapter last, so that list is what rv shows
     * first; the SongAdapter only appears after a qm2 click.
     */
    @Override
    protected void initData() {
        // songBeanList is still null here unless a qm2 click has already loaded it, so the adapter
        // is built with no data and the branch below takes the empty-view path.
        songAdapter = new SongAdapter(getActivity(), songBeanList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        songAdapter.setOnButtonClickListener(this);
        songAdapter.setOnIvClickListener(this);

        if (songBeanList == null) {
            songBeanList = new ArrayList<>();
        }
        if (songBeanList.size() > 0) {
            songAdapter.getData().clear();
            songAdapter.setNewData(songBeanList);
            songAdapter.notifyDataSetChanged();
        } else {
            songAdapter.setNewData(null);
            songAdapter.setEmptyView(R.layout.empty_work_view);
        }

        // Replaces the layout manager set above with an equal one before the second adapter is
        // attached.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        singAdapter = new WorksListAdapter(new ArrayList<>());
        rv.setAdapter(singAdapter);
        List<SongBean> songlist = LocalData.getInstance().getSongList();
        if (songlist == null) {
            songlist = new ArrayList<>();
        }
        if (songlist.size() > 0) {
            singAdapter.getData().clear();
            singAdapter.setNewData(songlist);
            singAdapter.notifyDataSetChanged();
        } else {
            singAdapter.setNewData(null);
            singAdapter.setEmptyView(R.layout.empty_work_view);
        }


        // In edit mode a click flips the row's selection; otherwise it opens PlayActivity with the
        // row's file path and song name in the bundle.
        singAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (tv_edit.getText().toString().equals("取消")) {
                    if (singAdapter.getData().get(position).isSelect()) {
                        singAdapter.getData().get(position).setSelect(false);
                    } else {
                        singAdapter.getData().get(position).setSelect(true);
                    }

                    singAdapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", singAdapter.getData().get(position).getSongFilePath());
                    bundle.putString("songName", singAdapter.getData().get(position).getSongName());
                    toClass(PlayActivity.class, bundle);

                }

            }
        });


    }

    /**
     * Points mediaTopPlayer at the asset named by the row's song file path and prepares it
     * synchronously, so the call blocks the calling thread until the player is ready. An
     * IOException is only logged.
     */
    private void prepareMediaPlayer(int position) {

        if (mediaTopPlayer == null) {
            mediaTopPlayer = new MediaPlayer();
        }

        try {
            // The start offset and length are passed along with the descriptor because openFd
            // returns a descriptor into the app package, where the asset is one region of a larger
            // file.
            AssetFileDescriptor afd = getActivity().getAssets().openFd(songBeanList.get(position).getSongFilePath());
            mediaTopPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaTopPlayer.prepare(); // 重要：这行代码确保 MediaPlayer 处于准备状态
            Log.d("DataFragment", "mediaTopPlayer initialized successfully");
        } catch (IOException e) {
            Log.e("MusicMetadataHelper", "Failed to get MP3 file", e);
        }
    }

    /**
     * Toggles playback for the tapped row and rewrites every row's isStart before refreshing the
     * adapter. Because topStart is one flag for the whole list, tapping a second row while the
     * first plays stops playback instead of switching songs.
     */
    public void setMusicLayout(int position) {

        if (topStart) {
            if (mediaTopPlayer != null) {
                mediaTopPlayer.pause();
                mediaTopPlayer.release();
                mediaTopPlayer = null;
            }
            topStart = false;
            songAdapter.getData().get(position).setIsStart(1);
        } else {
            prepareMediaPlayer(position);
            mediaTopPlayer.start();
            topStart = true;
            songAdapter.getData().get(position).setIsStart(0);
        }

        // Every other row is reset to 0. The tapped row is then flipped once more: when starting
        // it goes from 0 to 1, when stopping from 1 to 0, so it ends at 1 only while its song
        // plays.
        for (int i = 0; i < songAdapter.getData().size(); i++) {
            if (i != position) {
                songAdapter.getData().get(i).setIsStart(0);
            }
        }
        if (songAdapter.getData().get(position).getIsStart() == 0) {
            songAdapter.getData().get(position).setIsStart(1);
        } else {
            songAdapter.getData().get(position).setIsStart(0);
        }

        songAdapter.notifyDataSetChanged();
    }


    private int pos;

    /**
     * Stores the row in pos and toggles its playback; position is an index into the SongAdapter
     * data.
     */
    @Override
    public void onButtonClick(int position, ImageView iv) {
        pos = position;
        setMusicLayout(position);
    }

    /**
     * Called by the adapter for each row. It sets the row's image click listener, replacing any
     * earlier one. position indexes songBeanList.
     */
    @Override
    public void onIvClick(int position, ImageView imageView) {
        // Every image tap builds a new dialog from the row's current SongBean. position is
        // captured when the listener is set, so it has to match songBeanList at the moment of the
        // tap.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBottomDialog dialog = new CustomBottomDialog(getActivity());
                dialog.setTitle(songBeanList.get(position).getSingName(), songBeanList.get(position).getSongName(), songBeanList.get(position).getIcon(),
                        songBeanList.get(position).getType(), songBeanList.get(position).isCollected());

                dialog.setOnDownloadClickListener(new CustomBottomDialog.OnDownloadClickListener() {
                    @Override
                    public void onDownloadClick() {
                        // Kept in a field because, when a permission request is needed, save runs
                        // later from onPermissionsGranted, which has no row of its own.
                        savePosition = position;
                        getSavePermissions();
                    }
                });

                dialog.setOnLikeClickListener(new CustomBottomDialog.OnLikeClickListener() {
                    @Override
                    public void onLikeClick() {
                        // Flips the row's collected state in two stores: the JSON list under
                        // "myOratorioInfo" written through SPUtils, and the per-name boolean
                        // written by saveCollectedStatus.
                        SongBean songBean = songBeanList.get(position);

                        boolean isCollected = songBean.isCollected();
                        String savedSingsInfo = "myOratorioInfo";
                        List<SongBean> savedSings = LocalData.getInstance().getOratoriList();

                        if (isCollected) {
                            if (savedSings != null) {
                                // Matches by song name, so every stored entry with that name is
                                // removed, not just one.
                                savedSings.removeIf(sing -> sing.getSongName().equals(songBean.getSongName()));
                                SPUtils.setParam(savedSingsInfo, JsonUtil.toJson(savedSings));
                            }
                            songBean.setCollected(false);
                            singAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            songBean.setCollected(true);
                            if (savedSings == null) {
                                savedSings = new ArrayList<>();
                            }
                            savedSings.add(songBean);
                            SPUtils.setParam(savedSingsInfo, JsonUtil.toJson(savedSings));
                            Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        // The row leaves SongAdapter in both branches; songBean was read from
                        // songBeanList before this, so the steps below still work on that bean.
                        songAdapter.removeSong(position);
                        saveCollectedStatus(songBean); // Save the new collected status
                        dialog.updateLikeStatus(songBean.isCollected());
                        // Reloads each remaining bean's collected flag from the per-name
                        // preferences and refreshes rv's adapter.
                        initSongBeans();
                    }
                });

                dialog.setOnPhoneClickListener(new CustomBottomDialog.OnPhoneClickListener() {
                    @Override
                    public void onPhoneClick() {
                        Toast.makeText(getActivity(), "设置铃声点击", Toast.LENGTH_SHORT).show();

                        // RingtoneHelper receives the bean's own position value, not the row
                        // index.
                        ringtonePosition = songBeanList.get(position).getPosition();
                        getPermissions();


                    }
                });

                dialog.setOnKgClickListener(new CustomBottomDialog.OnKgClickListener() {
                    @Override
                    public void onKgClick() {
                        Toast.makeText(getActivity(), "K歌点击", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        // "index" carries getPosition(), not the row index.
                        bundle.putInt("index", songBeanList.get(position).getPosition());
                        toClass(SingActivity.class, bundle);
                    }
                });


                dialog.setOnQcClickListener(new CustomBottomDialog.OnQcClickListener() {
                    @Override
                    public void onQcClick() {
                        Toast.makeText(getActivity(), "清唱点击", Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        // As with the K song action, the bundle carries getPosition(), here for
                        // SingActivitys.
                        bundle.putInt("index", songBeanList.get(position).getPosition());
                        toClass(SingActivitys.class, bundle);
                    }
                });


                dialog.show();
            }
        });

    }

    /**
     * Writes the collected flag under the song name in the "SongCollection" preferences; apply
     * writes to disk in the background, while the in-memory value is visible to initSongBeans at
     * once.
     */
    private void saveCollectedStatus(SongBean song) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SongCollection", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(song.getSongName(), song.isCollected());
        editor.apply();
    }

    /**
     * Songs with no entry read as not collected, because false is the default.
     */
    private void initSongBeans() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SongCollection", Context.MODE_PRIVATE);
        for (SongBean song : songBeanList) {
            boolean isCollected = sharedPreferences.getBoolean(song.getSongName(), false);
            song.setCollected(isCollected);
        }
        SongAdapter adapter = (SongAdapter) rv.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Shows the blocking dialog before starting the task; SaveTask.onPostExecute dismisses it when
     * the copy ends, so the two calls belong together.
     */
    private void save(int position) {
        // 显示进度条对话框
        showProgressDialog(getActivity());

        // 开始保存音乐的异步任务
        new SaveTask(position).execute();
    }

    /**
     * Copies one asset song to public storage off the main thread and reports the outcome on it.
     * position is fixed at construction, so a later change to savePosition does not affect a
     * running task.
     */
    private class SaveTask extends AsyncTask<Void, Void, Boolean> {
        private int position;
        private String targetPath;

        SaveTask(int position) {
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // 构造目标路径
            targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + "/" + songBeanList.get(position).getSongName() + ".mp3";

            // try-with-resources closes both streams whether the copy finishes or throws.
            try (InputStream inputStream = getActivity().getAssets().open(songBeanList.get(position).getSongFilePath());
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(targetPath))) {

                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at the end of the asset, which ends the loop; each pass writes
                // only the len bytes just read, so the last partial buffer is not padded.
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }

                fileOutputStream.flush();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // 取消进度条对话框
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // 根据保存结果提示用户
            if (success) {
                // On success the toast shows targetPath, which doInBackground set before copying.
                Toast.makeText(getActivity(), "音乐保存到本地成功" + targetPath, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "音乐保存到本地失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The user cannot cancel the dialog, so it stays until SaveTask ends; the instance is kept in
     * progressDialog for that dismissal.
     */
    private void showProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("正在保存...");
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }

    private int savePosition;

    /**
     * Storage permissions checked and requested on the ringtone path through EasyPermissions.
     */
    private static final String[] PERMS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Sets the ringtone at once when the storage permissions are held. Otherwise it shows an
     * explanation dialog and requests them, and setRing then runs from onPermissionsGranted with
     * RC_RINGTONE_PERM.
     */
    private void getPermissions() {
        if (!EasyPermissions.hasPermissions(getContext(), PERMS_STORAGE)) {
            PermissionDialog dialog = new PermissionDialog(getActivity(), "权限说明:由于设置铃声，需要相应的存储权限以及系统设置权限。拒绝将无法使用此功能");
            dialog.show();
            // 权限未授予，申请权限
            EasyPermissions.requestPermissions(this, "需要相应的存储权限以及系统设置权限",
                    RC_RINGTONE_PERM, PERMS_STORAGE);
        } else {
            // 已获得相应权限
            setRing();
        }
    }

    /**
     * Same shape as getPermissions for the download action, but checks and requests through
     * PermissionUtils with RC_SAVE_PERM; on a grant routed back here, onPermissionsGranted calls
     * save with savePosition.
     */
    private void getSavePermissions() {
        if (!PermissionUtils.hasStoragePermissions(getActivity())) {
            PermissionDialog dialog = new PermissionDialog(getActivity(), "权限说明:由于设置铃声，需要相应的存储权限以及系统设置权限。拒绝将无法使用此功能");
            dialog.show();
            // 权限未授予，申请权限
            PermissionUtils.requestStoragePermissions(this, RC_SAVE_PERM);
        } else {
            save(savePosition);
        }
    }

    /**
     * Forwards every result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment; the RC codes above reach those callbacks only through
     * this forwarding.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // The ringtone request continues to setRing, the save request to the save.
        if (requestCode == RC_RINGTONE_PERM) {
            setRing();

        } else if (requestCode == RC_SAVE_PERM) {
            save(savePosition);
        }
    }

    /**
     * Empty: on denial the ringtone or save action simply does not happen, and the
     * PermissionDialog shown earlier is not touched here.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }


    /**
     * Returns true when the app may already write system settings. Otherwise it opens the system
     * screen for this package and returns false, and setRing stops there; the ringtone is set only
     * on a later call once access has been granted.
     */
    private boolean checkWriteSettingsPermission() {
        if (!Settings.System.canWrite(getActivity())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            return false;
        }
        return true;
    }


    /**
     * When ads are off, sets the ringtone directly. Otherwise the ringtone is set after the
     * rewarded video plays to its end and is closed (see autoJLEventListener), or without the ad
     * when none is ready one second later.
     */
    private void setRing() {
        if (checkWriteSettingsPermission()) {
            // Reset before each ad so a video finished earlier cannot make this close set the
            // ringtone.
            rewardVideoPlayedToEnd = false;
            if (LCAppcation.getInstance().isShowAd(52)) {
                initJLAutoLoad();

                initRewardVideoAd(LCAppcation.rewardVideoAdId);
                loadJLAd();
                isJLAdReady();
                // After one second, a ready ad is shown and the ringtone waits until the video is
                // played to its end and closed; if no ad is ready, the ringtone is set at once.
                handler.postDelayed(() -> {
                    ATRewardVideoAd.entryAdScenario(LCAppcation.rewardVideoAdId, "reward_video_ad_show_1");
                    if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
                        showJLAd();
                    } else {
                        RingtoneHelper.setRingtone(getActivity(), ringtonePosition);
                    }
                }, 1000);
            } else {
                RingtoneHelper.setRingtone(getActivity(), ringtonePosition);
            }


        }
    }


    /**
     * Scenario id and custom ext for the native show; the scenario id is the one entered in
     * initView just before showAd.
     */
    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        String scenarioID = "native_ad_show_1";
        builder.scenarioId(scenarioID);
        builder.showCustomExt("native_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Runs when the native ad's close button is tapped.
     */
    private void exitNativePanel() {
        mData.clear();
        destroyAd();
    }

    /**
     * Does nothing when no ad is held. Otherwise it empties and hides the container, destroys the
     * ad and clears the field, so a second call has no further effect.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mATNativeView.removeAllViews();
            mATNativeView.setVisibility(View.GONE);
            mNativeAd.destory();
            mNativeAd = null;
        }
    }

    /**
     * Forwards the fragment's pause to the shown native ad, if any, before the fragment's own
     * onPause.
     */
    @Override
    public void onPause() {
        if (mNativeAd != null) {
            mNativeAd.onPause();
        }
        super.onPause();

    }


    /**
     * Forwards resume to the shown native ad, if any, before the fragment's own onResume.
     */
    @Override
    public void onResume() {
        if (mNativeAd != null) {
            mNativeAd.onResume();
        }
        super.onResume();

    }

    /**
     * After super.onDestroy, pending handler posts are removed first, so no delayed show runs on a
     * destroyed fragment. Then come the player, the native ad, the listeners of each ad object,
     * and the auto-load placements added by initCpAutoLoad and initJLAutoLoad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);

        if (mediaTopPlayer != null) {
            if (mediaTopPlayer.isPlaying()) {
                mediaTopPlayer.stop();
            }
            mediaTopPlayer.release();
            mediaTopPlayer = null;
        }


        destroyAd();
        if (mATNative != null) {
            mATNative.setAdListener(null);
            mATNative.setAdSourceStatusListener(null);
            mATNative.setAdMultipleLoadedListener(null);
        }
        // Each placement id recorded in the map is removed from the auto-load API, which undoes
        // each addPlacementId made during this fragment's life.
        for (Map.Entry<String, Boolean> entry : mCpAutoLoadPlacementIdMap.entrySet()) {
            ATInterstitialAutoAd.removePlacementId(entry.getKey());
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }

        for (Map.Entry<String, Boolean> entry : mJlAutoLoadPlacementIdMap.entrySet()) {
            ATRewardVideoAutoAd.removePlacementId(entry.getKey());
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setAdSourceStatusListener(null);
            mRewardVideoAd.setAdDownloadListener(null);
            mRewardVideoAd.setAdListener(null);
            mRewardVideoAd.setAdMultipleLoadedListener(null);
        }
    }

    /**
     * The body is empty, so messages passed here are dropped; only the Log calls reach logcat.
     */
    protected void printLogOnUI(final String log) {
    }

    /**
     * Creates the native loader with a listener that only passes load results to printLogOnUI;
     * showing is left to the delayed showAd call.
     */
    private void initATNativeAd(String adScreenId) {
        // 创建 ATNative 对象
        mATNative = new ATNative(getActivity(), adScreenId, new ATNativeNetworkListener() {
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
     * Initialises the SDK through SDKUtil, then sends the requested width and height as local
     * extras under key_width and key_height before starting the request.
     */
    private void loadAd(int requestWidth, int expectAdHeight) {
        SDKUtil.initSDK(getActivity());
        printLogOnUI(getString(R.string.anythink_ad_status_loading));
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("key_width", requestWidth);
        localMap.put("key_height", expectAdHeight);
        mATNative.setLocalExtra(localMap);
        mATNative.makeAdRequest();

    }

    /**
     * Reads readiness from checkAdStatus and logs the size and details of each valid cache entry;
     * the logged size is 0 when the SDK returns no list.
     */
    private boolean isAdReady() {
        boolean isReady = mATNative.checkAdStatus().isReady();
        printLogOnUI("isAdReady：" + isReady);
        List<ATAdInfo> validCaches = mATNative.checkValidAdCaches();
        Log.i(TAG, "Valid Cahce size:" + (validCaches != null ? validCaches.size() : 0));
        if (validCaches != null) {
            for (ATAdInfo atAdInfo : validCaches) {
                Log.i(TAG, "\nCahce detail:" + atAdInfo.toString());
            }
        }
        return isReady;
    }

    /**
     * Takes a cached native ad for the scenario, replaces any shown one, attaches revenue, event
     * and close listeners, renders it and shows the container. With an empty cache only a message
     * goes to printLogOnUI and the view is left as it was.
     */
    private void showAd() {

        NativeAd nativeAd = mATNative.getNativeAd(getATShowConfig());
        if (nativeAd != null) {
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            this.mNativeAd = nativeAd;

            mNativeAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {

                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
                    printLogOnUI("onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + b);
                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    printLogOnUI("native ad onAdImpressed:\n" + atAdInfo.toString());
                    // Impressions are passed to MainActivity.reportInfo; the other native events
                    // are only logged.
                    MainActivity.reportInfo(atAdInfo);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    printLogOnUI("native ad onAdClicked:\n" + atAdInfo.toString());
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

            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    printLogOnUI("native ad onAdCloseButtonClick");
                    exitNativePanel();
                }
            });


            // 创建 ATNativePrepareExInfo 对象，用于准备广告所需的额外信息

            mATNativeView.removeAllViews();
            // Declared outside the try so the download check and the prepare call below can still
            // reach it.
            ATNativePrepareInfo atNativePrepareExInfo = null;
            try {
                atNativePrepareExInfo = new ATNativePrepareExInfo(); // 创建 ATNativePrepareExInfo 对象
                // Express ads render into the container with no custom view. Other ads are first
                // bound into mSelfRenderView, with atNativePrepareExInfo passed along so the CTA
                // view can be read from it below, and are then rendered with that view.
                if (mNativeAd.isNativeExpress()) { // 如果是模板渲染的广告
                    mNativeAd.renderAdContainer(mATNativeView, null); // 渲染广告容器
                } else {
                    // 自渲染的原生广告
                    // 绑定自渲染视图，传入广告素材和准备信息
                    SelfRenderViewUtil.bindSelfRenderView(getActivity(), mNativeAd.getAdMaterial(), mSelfRenderView, atNativePrepareExInfo);
                    // 渲染广告容器，将自渲染视图放入广告容器
                    mNativeAd.renderAdContainer(mATNativeView, mSelfRenderView);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The download listener is attached only to a self-rendered ad whose interaction type
            // is 1 and whose CTA view is a TextView, since each callback rewrites that view's text
            // to the current download state.
            if (!mNativeAd.isNativeExpress() && mNativeAd.getAdMaterial().getNativeAdInteractionType() == 1 && atNativePrepareExInfo.getCtaView() != null
                    && atNativePrepareExInfo.getCtaView() instanceof TextView) {
                TextView ctaTextView = (TextView) atNativePrepareExInfo.getCtaView();
                mNativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                    @Override
                    public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                        // Download callbacks switch to the UI thread before touching ctaTextView.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ctaTextView.setText("暂停下载");
                                printLogOnUI("onDownloadStart totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                            }
                        });
                    }

                    @Override
                    public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ctaTextView.setText("暂停下载");
                                printLogOnUI("onDownloadUpdate totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                            }
                        });
                    }

                    @Override
                    public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ctaTextView.setText("恢复下载");
                                printLogOnUI("onDownloadPause totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                            }
                        });
                    }

                    @Override
                    public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ctaTextView.setText("立即安装");
                                printLogOnUI("onDownloadFinish totalBytes:" + totalBytes + ",appName:" + appName);
                            }
                        });
                    }

                    @Override
                    public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ctaTextView.setText("开始下载");
                                printLogOnUI("onDownloadFail totalBytes:" + totalBytes + ",currBytes:" + currBytes + ",appName:" + appName);
                            }
                        });
                    }

                    @Override
                    public void onInstalled(ATAdInfo atAdInfo, String s, String appName) {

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

            // 准备渲染广告容器，将渲染好的广告容器视图和准备信息传入
            mNativeAd.prepare(mATNativeView, atNativePrepareExInfo);

            // 显示广告容器视图
            mATNativeView.setVisibility(View.VISIBLE);

        } else {
            printLogOnUI("this placement no cache!");
        }

    }


    private static final String TAG = "WorksFragment";
    /**
     * Interstitial object rebuilt by initCpInterstitialAd on each setup; its listeners only log.
     */
    private ATInterstitial mInterstitialAd;

    /**
     * Placement ids added to ATInterstitialAutoAd, kept so onDestroy can remove each one.
     */
    private final Map<String, Boolean> mCpAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ad shows; onDestroy drops those still pending.
     */
    private final Handler handler = new Handler();

    /**
     * Creates a new interstitial for the placement and sets revenue, event and source listeners;
     * the event listener only logs, and a second call replaces the stored instance with a new one.
     */
    private void initCpInterstitialAd() {
        mInterstitialAd = new ATInterstitial(mContext, LCAppcation.interstitialAdId);

        mInterstitialAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean status) {
                Log.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + status);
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
        mInterstitialAd.setAdSourceStatusListener(new BaseActivity.ATAdSourceStatusListenerImpl());
    }

    /**
     * Registers the placement with the auto-load API and records it in mCpAutoLoadPlacementIdMap
     * for onDestroy; the listener passed to init only logs.
     */
    private void initCpAutoLoad() {
        ATInterstitialAutoAd.init(mContext, null, autoLoadListener);
        final String placementId = LCAppcation.interstitialAdId;
        mCpAutoLoadPlacementIdMap.put(placementId, true);
        ATInterstitialAutoAd.addPlacementId(placementId);
    }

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
     * Loads the interstitial with a custom native renderer and empty local extras; returns early
     * when initCpInterstitialAd has not run.
     */
    private void loadCpAd() {
        SDKUtil.initSDK(mContext);

        if (mInterstitialAd == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();


        mInterstitialAd.setNativeAdCustomRender(new BaseActivity.NativeAdCustomRender(mContext));
        mInterstitialAd.setLocalExtra(map);
        mInterstitialAd.load();
    }

    /**
     * The result of isAdReady is discarded; the show decision is made later in the delayed lambda.
     */
    private void isCpAdReady() {
        ATInterstitialAutoAd.isAdReady(LCAppcation.interstitialAdId);
    }

    /**
     * Shows through the auto-load API with the interstitial scenario config; autoCpEventListener
     * receives the show events.
     */
    private void showCpAd() {
        ATInterstitialAutoAd.show(getActivity(), LCAppcation.interstitialAdId, getCpATShowConfig(), autoCpEventListener, new BaseActivity.AdRevenueListenerImpl());
    }

    private ATShowConfig getCpATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        // Same scenario id as the one entered before the delayed interstitial check.
        String scenarioID = "interstitial_ad_show_1";
        builder.scenarioId(scenarioID);
        builder.showCustomExt("interstitial_ad_show_custom_ext");
        return builder.build();
    }

    private final ATInterstitialAutoEventListener autoCpEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdClicked:" + entity.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdShow1111111111:" + entity.toString());

            // Only the show event is passed to MainActivity.reportInfo; the rest of this listener
            // only logs.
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
        public void onDeeplinkCallback(ATAdInfo entity, boolean status) {
            Log.i(TAG, "onDeeplinkCallback:\n" + entity.toString() + "| isSuccess:" + status);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            Log.i(TAG, "onDownloadConfirm:\n" + adInfo.toString());
        }
    };


    /**
     * Rewarded video object that setRing checks for readiness; the show itself goes through
     * ATRewardVideoAutoAd.
     */
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Placement ids added to ATRewardVideoAutoAd, removed again in onDestroy.
     */
    private final Map<String, Boolean> mJlAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Set false by setRing before each show and true by autoJLEventListener when the video plays
     * to its end; the close callback sets the ringtone only when it is true.
     */
    private boolean rewardVideoPlayedToEnd = false;

    /**
     * Creates the rewarded video object for the placement with listeners that only log; reward
     * details go through printRewardInfo.
     */
    private void initRewardVideoAd(String adScreenId) {
        mRewardVideoAd = new ATRewardVideoAd(getActivity(), adScreenId);
        mRewardVideoAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean status) {
                Log.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + status);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm: " + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayStart:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayFailed error: " + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayClicked: " + entity.toString());
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {
                Log.i(TAG, "onAgainReward:\n" + entity.toString());

                printRewardInfo("onAgainReward rewardInfo", entity);
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo entity) {
                Log.i(TAG, "onAgainRewardFailed:\n" + entity.toString());

                printRewardInfo("onAgainRewardFailed rewardInfo", entity);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());


            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {

                Log.e(TAG, "onReward:\n" + entity.toString());


                printRewardInfo("onReward rewardInfo", entity);
            }

            @Override
            public void onRewardFailed(ATAdInfo entity) {
                Log.i(TAG, "onRewardFailed:\n" + entity.toString());

                printRewardInfo("onRewardFailed rewardInfo", entity);
            }
        });
        mRewardVideoAd.setAdSourceStatusListener(new BaseActivity.ATAdSourceStatusListenerImpl());
    }


    /**
     * Registers the reward placement with the auto-load API and records it for onDestroy.
     */
    private void initJLAutoLoad() {
        ATRewardVideoAutoAd.init(getActivity(), null, autoJLLoadListener);
        final String placementId = LCAppcation.rewardVideoAdId;
        mJlAutoLoadPlacementIdMap.put(placementId, true);
        ATRewardVideoAutoAd.addPlacementId(placementId);
    }

    public final ATRewardVideoAutoLoadListener autoJLLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            // Fresh local extras are set for LCAppcation.rewardVideoAdId, the id this fragment
            // registered, not for the placementId the callback passes in.
            String currentPlacementId = LCAppcation.rewardVideoAdId;
            initPlacementIdLocalExtra(currentPlacementId);
            Log.i(TAG, "PlacementId:" + currentPlacementId + ": onRewardVideoAutoLoaded");
        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
            Log.i(TAG, "PlacementId:" + placementId + ": onRewardVideoAutoLoadFail:\n" + adError.getFullErrorInfo());
        }
    };

    /**
     * Loads the reward ad with fixed user id and custom data extras; returns early when
     * initRewardVideoAd has not run.
     */
    private void loadJLAd() {
        SDKUtil.initSDK(getActivity());
        if (mRewardVideoAd == null) {
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", "test_userid_001");
        map.put("user_custom_data", "test_userdata_001");

        mRewardVideoAd.setLocalExtra(map);
        mRewardVideoAd.load();
    }

    /**
     * Returns early when no reward object exists; otherwise the auto-load readiness result is
     * discarded, and setRing decides later from mRewardVideoAd.isAdReady.
     */
    private void isJLAdReady() {
        if (mRewardVideoAd == null) {
            return;
        }
        ATRewardVideoAutoAd.isAdReady(LCAppcation.rewardVideoAdId);
    }

    /**
     * Plays the auto-loaded reward video with autoJLEventListener, the listener that decides
     * whether the ringtone is set.
     */
    private void showJLAd() {
        ATRewardVideoAutoAd.show(getActivity(), LCAppcation.rewardVideoAdId, getJLATShowConfig(), autoJLEventListener, new BaseActivity.AdRevenueListenerImpl());
    }

    private ATShowConfig getJLATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        // Same scenario id that setRing enters before the delayed readiness check.
        String scenarioID = "reward_video_ad_show_1";
        builder.scenarioId(scenarioID);
        builder.showCustomExt("reward_video_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Sets user extras on the auto-load placement, with a custom data string made distinct by the
     * current time.
     */
    public static void initPlacementIdLocalExtra(String placementId) {
        // Joins a fixed prefix, the placement id and the current millis with underscores:
        // placement "p1" at 12345 ms gives "test_userdata_001_p1_12345".
        String userDataStr = "test_userdata_001" + "_" + placementId + "_" + System.currentTimeMillis();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", "test_userid_001");
        map.put("user_custom_data", userDataStr);

        Log.i(TAG, "Set PlacementId:" + placementId + ": UserId:test_userid_001| userdata:" + userDataStr);

        ATRewardVideoAutoAd.setLocalExtra(placementId, map);
    }

    /**
     * Drives the ringtone after an ad: play start is reported to MainActivity.reportInfo, play end
     * marks the video as watched, and close sets the ringtone only if it was watched. Other events
     * only log.
     */
    final ATRewardVideoAutoEventListener autoJLEventListener = new ATRewardVideoAutoEventListener() {

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
            MainActivity.reportInfo(entity);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayEnd1:\n" + entity.toString());
            rewardVideoPlayedToEnd = true;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {

            Log.i(TAG, "onRewardedVideoAdPlayFailed:\n" + entity.toString());

        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
            // A video closed before its end leaves the flag false, so the ringtone is not set and
            // setRing has to be started again.
            if (rewardVideoPlayedToEnd) {

                RingtoneHelper.setRingtone(getActivity(), ringtonePosition);
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onReward(ATAdInfo entity) {
            Log.e(TAG, "onReward:\n" + entity.toString());
            printRewardInfo("onReward rewardInfo", entity);
        }

        @Override
        public void onRewardFailed(ATAdInfo entity) {
            Log.e(TAG, "onRewardFailed:\n" + entity.toString());
            printRewardInfo("onRewardFailed rewardInfo", entity);
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo entity, boolean status) {
            Log.i(TAG, "onDeeplinkCallback:\n" + entity.toString() + "| isSuccess:" + status);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            Log.i(TAG, "onDownloadConfirm:\n" + adInfo.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayFailed:\n" + entity.toString() + "｜error：" + adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onAgainReward(ATAdInfo entity) {
            Log.i(TAG, "onAgainReward:\n" + entity.toString());
            printRewardInfo("onAgainReward rewardInfo", entity);
        }

        @Override
        public void onAgainRewardFailed(ATAdInfo entity) {
            Log.i(TAG, "onAgainRewardFailed:\n" + entity.toString());
            printRewardInfo("onAgainRewardFailed rewardInfo", entity);
        }
    };

    /**
     * Logs each entry of the "at_reward_info" map in the ad's ext info; logs nothing when the ext
     * info is null or that value is not a Map.
     */
    private static void printRewardInfo(String method, ATAdInfo entity) {
        Map<String, Object> jsonReward = entity.getExtInfoMap();
        if (jsonReward != null && jsonReward.get("at_reward_info") instanceof Map) {
            // The instanceof check above guarantees the value is a Map, but its key and value
            // types are unchecked.
            Map<String, Object> rewardInfo = (Map<String, Object>) jsonReward.get("at_reward_info");
            for (Map.Entry<String, Object> entry : rewardInfo.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                Log.e(TAG, method + ": key=" + key + ", value=" + value);
            }
        }
    }


}
