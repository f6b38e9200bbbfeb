/*
 * Shows one of three song lists drawn from MainActivity.songBeans, chosen by the title that the
 * intent's "name" extra sets, and lets the user play, collect, save or sing each song. Taps on a
 * row's button toggle playback of an asset file through one shared MediaPlayer and the adapter's
 * isStart flags. Taps on a row's image open a bottom dialog whose callbacks collect a song into
 * two stores, copy it to shared storage after a storage permission check, or start a singing
 * screen with the song's index in MainActivity.songBeans. Because two lists skip leading entries,
 * list positions are mapped back to source indexes by adding a per-title offset. When ads are
 * allowed, an interstitial is set up on start and shown after two seconds if one is ready;
 * onDestroy unregisters it and frees the player.
 */
package com.lantaza.mingmfchangkge.fragment.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import com.lantaza.mingmfchangkge.LCAppcation;
import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.ad.util.SDKUtil;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.dialog.CustomBottomDialog;
import com.lantaza.mingmfchangkge.dialog.PermissionDialog;
import com.lantaza.mingmfchangkge.fragment.Adapter.SongAdapter;
import com.lantaza.mingmfchangkge.utils.LocalData;
import com.lantaza.mingmfchangkge.utils.OnMultiClickListener;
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
 * Acts as the adapter's button and image listener and as the EasyPermissions callback target, so
 * row taps and permission results all land in this activity.
 */
public class DetailActivity extends BaseActivity implements SongAdapter.OnButtonClickListener, SongAdapter.OnIvClickListener, EasyPermissions.PermissionCallbacks{
    TextView tv_title, tv_back;
    ImageView iv_tj, iv_lg, iv_xg;
    RecyclerView rv;
    private String name;
    private MediaPlayer mediaTopPlayer;
    /**
     * True while mediaTopPlayer was started by a row tap; one flag covers the whole list, so the
     * next tap on any row stops playback instead of starting that row.
     */
    boolean topStart = false;
    private SongAdapter songAdapter;
    private ArrayList<SongBean> songBeanList;
    /**
     * Read from the intent's "type" extra and 0 when absent; the like handler rewrites the bean's
     * type and position only when it is 0, and button taps act only for 0 or 1.
     */
    private int type;
    private static final int REQUEST_CODE_WRITE_SETTINGS = 101;
    /**
     * Request code that ties the storage request in getSavePermissions to onPermissionsGranted.
     */
    private static final int RC_SAVE_PERM = 123;
    /**
     * Row chosen for download, kept in a field so the save can resume after the asynchronous
     * permission grant.
     */
    private int savePosition;
    /**
     * Last row whose button was tapped; onDestroy clears that row's isStart flag.
     */
    private int pos;
    private ImageView ivBf;
    private AlertDialog progressDialog;
    /**
     * Copy of the shown title taken in setData; it selects the index offset of 9, 6 or 0 in the
     * dialog callbacks.
     */
    private String title;
    @Override
    protected int setLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected void setView() {
        tv_title = fvbi(R.id.tv_title);
        iv_tj = fvbi(R.id.iv_tj);
        iv_lg = fvbi(R.id.iv_lg);
        iv_xg = fvbi(R.id.iv_xg);
        tv_back = fvbi(R.id.tv_back);
        rv = fvbi(R.id.rv);
        Intent intent = getIntent();
        // Without extras, name stays null, which leaves the title text and the banner icons as the
        // layout sets them.
        if (intent.getExtras() != null) {
            name = intent.getStringExtra("name");
            type = intent.getIntExtra("type", 0);
        }
        // Any name other than the two checked titles falls to "新歌首发", so setData finds one of its
        // three titles whenever a name was given.
        if (name != null) {
            if (name.equals("经典老歌")) {
                tv_title.setText("经典老歌");
                iv_lg.setVisibility(View.VISIBLE);
            } else if (name.equals("每日推荐")) {
                tv_title.setText("每日推荐");
                iv_tj.setVisibility(View.VISIBLE);
            } else {
                tv_title.setText("新歌首发");
                iv_xg.setVisibility(View.VISIBLE);
            }
        }

        // The interstitial object and the auto-load registration are set up first, so the delayed
        // show has an ad to check.
        if (LCAppcation.getInstance().isShowAd(4)){
            initCpInterstitialAd();
            initCpAutoLoad();
            isCpAdReady();
            // Two seconds after setup, the scenario is entered and the auto-loaded ad is shown,
            // but only if mInterstitialAd reports an ad ready.
            handler.postDelayed(() -> {
                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId,
                        "interstitial_ad_show_1");
                if (mInterstitialAd.isAdReady()) {
                    showCpAd();
                }
            }, 2000);
        }

    }

    @Override
    protected void setData() {
        // Reads the title back from tv_title, so this depends on setView having set it; a title
        // that matches none of the three leaves the list empty.
        title = tv_title.getText().toString();
        songBeanList = new ArrayList<>();
        // Takes every entry in order, so list position equals source index and later handlers add
        // no offset.
        if (title.equals("每日推荐")){
            for (int i=0;i<MainActivity.songBeans.size();i++){
                songBeanList.add(MainActivity.songBeans.get(i));
            }
        }
        // Skips indexes 0 to 5; with 12 source songs, rows 0 to 5 are songBeans[6] to
        // songBeans[11], which is why later handlers add 6.
        if (title.equals("经典老歌")){
            for (int i=0;i<MainActivity.songBeans.size();i++){
                if (i>5){
                    songBeanList.add(MainActivity.songBeans.get(i));
                }
            }
        }
        // Skips indexes 0 to 8, so row 0 is songBeans[9]; handlers add 9 to map back.
        if (title.equals("新歌首发")){
            for (int i=0;i<MainActivity.songBeans.size();i++){
                if (i>8){
                    songBeanList.add(MainActivity.songBeans.get(i));
                }
            }
        }

        songAdapter = new SongAdapter(this,songBeanList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(songAdapter);

        songAdapter.setOnButtonClickListener(this);
        songAdapter.setOnIvClickListener(this);

        rv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setClick() {
        tv_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The storage request of getSavePermissions continues with the save.
        if (requestCode == RC_SAVE_PERM) {
            save(savePosition);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding makes EasyPermissions call onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Denial does nothing, so a requested save is dropped without a message.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
    /**
     * Toggles playback for the tapped row and leaves isStart at 1 only on the playing row. When
     * nothing plays, the player is prepared and started, the row is set to 0 and the others to 0,
     * and the final flip makes it 1. When something plays, the player is released, the row is set
     * to 1 and the others to 0, and the flip makes it 0, so every row shows as stopped.
     */
    public void setMusicLayout(int position){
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
        // Clears every other row, so at most one row stays marked.
        for (int i = 0; i < songAdapter.getData().size(); i++) {
            if (i != position) {
                songAdapter.getData().get(i).setIsStart(0);
            }
        }
        // The flip runs after the branch, so the value set inside the branch is the opposite of
        // the final one.
        if (songAdapter.getData().get(position).getIsStart() == 0) {
            songAdapter.getData().get(position).setIsStart(1);
        } else {
            songAdapter.getData().get(position).setIsStart(0);
        }

        // A full refresh is needed because several rows may have changed.
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces any existing player with a new one prepared on the row's asset, reading the song
     * from songBeanList at the same position.
     */
    private void prepareMediaPlayer( int position) {
        if (mediaTopPlayer != null) {
            if (mediaTopPlayer.isPlaying()) {
                mediaTopPlayer.stop();
            }
            // Stop is called only while the player is playing; reset and release then free the old
            // player before the field is overwritten.
            mediaTopPlayer.reset();
            mediaTopPlayer.release();
        }
        mediaTopPlayer = new MediaPlayer();
        try {
            // openFd gives an offset and a length within the packaged file, so all three values go
            // to setDataSource; the descriptor is closed once the data source holds it.
            AssetFileDescriptor afd = getAssets().openFd(songBeanList.get(position).getSongFilePath());
            mediaTopPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous, so the tap handler waits until the file is ready before
            // start runs; an IOException is only logged.
            mediaTopPlayer.prepare();
        } catch (IOException e) {
            Log.e("MusicMetadataHelper", "Failed to get MP3 file", e);
        }
    }
    @Override
    public void onButtonClick(int pos, ImageView ivBf) {
        this.ivBf = ivBf;
        this.pos = pos;
        if (type == 0) {
            setMusicLayout(pos);
        }
        if (type == 1) {
            setMusicLayout(pos);
        }
    }
    @Override
    public void onIvClick(int position, ImageView iv) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBottomDialog customBottomDialog = new CustomBottomDialog(DetailActivity.this);
                // The dialog gets the row's singer, song, icon, type and current collected flag.
                customBottomDialog.setTitle(songBeanList.get(position).getSingName(), songBeanList.get(position).getSongName(), songBeanList.get(position).getIcon(),type,songBeanList.get(position).isCollected());
                customBottomDialog.setOnDownloadClickListener(new CustomBottomDialog.OnDownloadClickListener() {
                    @Override
                    public void onDownloadClick() {
                        // Kept in the field because the save may continue later from
                        // onPermissionsGranted.
                        savePosition = position;

                        getSavePermissions();
                    }
                });
                customBottomDialog.setOnLikeClickListener(new CustomBottomDialog.OnLikeClickListener() {
                    @Override
                    public void onLikeClick() {
                        SongBean songBean = songBeanList.get(position);
                        // 当前收藏状态
                        boolean isCollected = songBean.isCollected();

                        // Collected songs are also kept as a JSON list under "myOratorioInfo" in
                        // SPUtils; the list may be null when nothing is stored yet.
                        List<SongBean> list = LocalData.getInstance().getOratoriList();
                        // For type 0, the bean gets its index in MainActivity.songBeans: on "新歌首发"
                        // row 2 becomes 11, on "经典老歌" row 2 becomes 8, and on the other list the
                        // row number is the index.
                        if (type == 0) {
                            songBean.setType(0);
                            if (title.equals("新歌首发")){
                                songBean.setPosition(position + 9);
                            }else if (title.equals("经典老歌")){
                                songBean.setPosition(position + 6);
                            }else {
                                songBean.setPosition(position);
                            }
                        }
                        if (isCollected) {
                            if (list != null) {
                                // Entries are matched by song name, so every stored entry with
                                // that name is removed; when the list is null, nothing is written
                                // but the flag is still cleared.
                                list.removeIf(o -> o.getSongName().equals(songBean.getSongName()));
                                SPUtils.setParam("myOratorioInfo", JsonUtil.toJson(list));
                            }

                            songBean.setCollected(false);

                            Toast.makeText(DetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            songBean.setCollected(true);

                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // The bean itself goes into the stored list, carrying the type and
                            // position set above.
                            list.add(songBean);
                            SPUtils.setParam("myOratorioInfo", JsonUtil.toJson(list));
                            Toast.makeText(DetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                        // 保存新的点赞状态
                        saveCollectedStatus(songBean);
                        // The dialog is given the new state so that its like control matches it.
                        customBottomDialog.updateLikeStatus(songBean.isCollected());

                        // Reloads every row's collected flag from the "SongCollection" preferences
                        // and refreshes the list.
                        initSongBeans();
                    }
                });
                // The phone option does nothing here.
                customBottomDialog.setOnPhoneClickListener(new CustomBottomDialog.OnPhoneClickListener() {
                    @Override
                    public void onPhoneClick() {

                    }
                });
                customBottomDialog.setOnKgClickListener(new CustomBottomDialog.OnKgClickListener() {
                    @Override
                    public void onKgClick() {
                        Toast.makeText(DetailActivity.this, "K歌点击", Toast.LENGTH_SHORT).show();
                        // Passes the song's index in MainActivity.songBeans to SingActivity as
                        // "index", using the same 9, 6 or 0 offset as the like handler.
                        if (title.equals("新歌首发")){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position + 9);
                            toClass(SingActivity.class, bundle);
                        }else if (title.equals("经典老歌")){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position + 6);
                            toClass(SingActivity.class, bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position);
                            toClass(SingActivity.class, bundle);
                        }

                    }
                });

                customBottomDialog.setOnQcClickListener(new CustomBottomDialog.OnQcClickListener() {
                    @Override
                    public void onQcClick() {
                        Toast.makeText(DetailActivity.this, "清唱点击", Toast.LENGTH_SHORT).show();
                        // Uses the same index mapping as the K-song option, but starts
                        // SingActivitys.
                        if (title.equals("新歌首发")){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position + 9);
                            toClass(SingActivitys.class, bundle);
                        }else if (title.equals("经典老歌")){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position + 6);
                            toClass(SingActivitys.class, bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position);
                            toClass(SingActivitys.class, bundle);
                        }
                    }
                });
                customBottomDialog.show();
            }
        });
    }
    /**
     * Without storage permission, shows an explanation dialog and requests the permission at once,
     * and the save then runs only from onPermissionsGranted; with permission, it saves right away.
     */
    private void getSavePermissions() {
        if (!PermissionUtils.hasStoragePermissions(this)) {
            new PermissionDialog(this, "权限说明:由于下载歌曲，需要相应的存储权限。拒绝将无法使用此功能").show();
            PermissionUtils.requestStoragePermissions(this, RC_SAVE_PERM);
        } else {
            save(savePosition);
        }
    }


/**
 * Stores the collected flag per song name in the private "SongCollection" preferences, and apply
 * writes it in the background; songs with equal names share one entry.
 */
private void saveCollectedStatus(SongBean songBean) {
    SharedPreferences sharedPreferences = getSharedPreferences("SongCollection", MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putBoolean(songBean.getSongName(), songBean.isCollected());
    editor.apply();
}

    /**
     * Missing entries read as false, so rows never collected show as not collected.
     */
    private void initSongBeans() {
        SharedPreferences sharedPreferences = getSharedPreferences("SongCollection", MODE_PRIVATE);
        for (SongBean songBean : songBeanList) {
            songBean.setCollected(sharedPreferences.getBoolean(songBean.getSongName(), false));
        }
        // The adapter is fetched from the view, and a missing adapter only skips the refresh.
        SongAdapter adapter = (SongAdapter) rv.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Shows the blocking dialog before the copy starts; SaveTask's onPostExecute dismisses it.
     */
    private void save(int position) {
        showProgressDialog(DetailActivity.this);
        new SaveTask(position).execute();
    }
    private void showProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("正在保存...");
        // Not cancelable, so the user can't dismiss it while the copy runs; the field holds only
        // the latest dialog.
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Stops and frees the player if one is still held, and clears the isStart flag of the last
        // tapped row.
        if (mediaTopPlayer != null) {
            if (mediaTopPlayer.isPlaying()) {
                mediaTopPlayer.stop();
            }
            mediaTopPlayer.release();
            mediaTopPlayer = null;
            // The rows are MainActivity.songBeans' own beans, which the home lists show too.
            songAdapter.getData().get(pos).setIsStart(0);
        }
        // Unregisters every placement that initCpAutoLoad added.
        for (Map.Entry<String, Boolean> entry : mCpAutoLoadPlacementIdMap.entrySet()) {
            ATInterstitialAutoAd.removePlacementId(entry.getKey());
        }
        // Clears the listeners on the manual ad object so it stops calling into this activity.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }
    }
    /**
     * Copies the row's asset MP3 into the public Movies directory off the main thread, then
     * reports the result on the main thread.
     */
    private class SaveTask extends AsyncTask<Void, Void, Boolean> {
        private String targetPath;
        private int position;
        SaveTask(int position) {
            this.position = position;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            // The file name is the song name plus ".mp3", so saving a song with the same name
            // again overwrites the earlier file.
            targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath()+"/" + songBeanList.get(position).getSongName() + ".mp3";
            // try-with-resources closes both streams on success and on failure.
            try (InputStream inputStream = getAssets().open(songBeanList.get(position).getSongFilePath());
                 FileOutputStream fileOutputStream = new FileOutputStream(new File(targetPath))) {
                byte[] buffer = new byte[1024];
                int count;
                // Copies 1 KB at a time until read returns -1; a 3000-byte asset takes writes of
                // 1024, 1024 and 952 bytes.
                while ((count = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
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
            // Dismisses the saving dialog first, then shows the full path on success.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (success) {
                Toast.makeText(DetailActivity.this, "音乐保存到本地成功" + targetPath, Toast.LENGTH_LONG).show(); // 显示保存路径
            } else {
                Toast.makeText(DetailActivity.this, "音乐保存到本地失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
    /**
     * Placement ids registered with the auto-loader, kept so onDestroy can remove each one; the
     * value is always true.
     */
    private final Map<String, Boolean> mCpAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ad shows; onDestroy drops those still pending.
     */
    private final Handler handler = new Handler();
    private ATInterstitial mInterstitialAd;
    /**
     * Auto-load results are only logged.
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
     * Handles events for ads shown through ATInterstitialAutoAd.show; only the show event does
     * more than log, passing the ad info to MainActivity.reportInfo.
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
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            Log.i(TAG, "onDeeplinkCallback:\n" + atAdInfo.toString() + "| isSuccess:" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            Log.i(TAG, "onDownloadConfirm:\n" + adInfo.toString());
        }
    };
    private final static String TAG = DetailActivity.class.getSimpleName();
    /**
     * Builds the manual interstitial object for the app's placement, with revenue and ad-source
     * status listeners from the ad base class and an ad listener that only logs.
     */
    private void initCpInterstitialAd() {
        mInterstitialAd = new ATInterstitial(mContext, LCAppcation.interstitialAdId);
        mInterstitialAd.setAdRevenueListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);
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
    /**
     * Starts the auto-loader with the load listener and registers the placement, recording it so
     * onDestroy can remove it.
     */
    private void initCpAutoLoad() {
        ATInterstitialAutoAd.init(mContext, null, autoCpLoadListener);
        String placementId = LCAppcation.interstitialAdId;
        mCpAutoLoadPlacementIdMap.put(placementId, true);
        ATInterstitialAutoAd.addPlacementId(placementId);
    }

    /**
     * The scenario id matches the one entered before the delayed show in setView.
     */
    private ATShowConfig getCpATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("interstitial_ad_show_1");
        builder.showCustomExt("interstitial_ad_show_custom_ext");
        return builder.build();
    }
    /**
     * Initialises the SDK, then loads the manual ad with a custom native render and an empty
     * local-extra map; it returns early when initCpInterstitialAd has not run.
     */
    private void loadCpAd() {
        SDKUtil.initSDK(mContext);
        if (mInterstitialAd == null) return;
        HashMap<String, Object> localExtra = new HashMap<>();
        mInterstitialAd.setNativeAdCustomRender(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.NativeAdCustomRender(mContext));
        mInterstitialAd.setLocalExtra(localExtra);
        mInterstitialAd.load();
    }
    /**
     * Asks the auto-loader whether the placement has an ad ready.
     */
    private void isCpAdReady() {
        ATInterstitialAutoAd.isAdReady(LCAppcation.interstitialAdId);
    }
    /**
     * Shows the auto-loaded ad with the show config, the auto event listener and a new revenue
     * listener.
     */
    private void showCpAd() {
        ATInterstitialAutoAd.show(this, LCAppcation.interstitialAdId, getCpATShowConfig(), autoCpEventListener, new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());
    }

}
