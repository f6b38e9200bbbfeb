/*
 * Shows one tab of songs in a list and lets each row play an audio preview, save its audio file,
 * be collected, be set as the ringtone, or open one of two singing screens. newInstance puts the
 * list, the home tab index and the type into the arguments, and initView turns them into
 * currentSongBeans, which backs the adapter. homePosition chooses which tail of
 * MainActivity.songBeans is shown and so also which offset turns a row index back into a global
 * index. Saving and setting the ringtone each go through a permission check first. When the ad
 * check passes, setting the ringtone also waits for a rewarded video, which shares
 * rewardVideoPlayedToEnd and ringtonePosition with the ad listener.
 */
package com.lantaza.mingmfchangkge.fragment.home;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.util.SPUtils;
import com.lantaza.mingmfchangkge.LCAppcation;
import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.ad.base.BaseActivity;
import com.lantaza.mingmfchangkge.ad.util.SDKUtil;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.dialog.CustomBottomDialog;
import com.lantaza.mingmfchangkge.dialog.PermissionDialog;
import com.lantaza.mingmfchangkge.fragment.Adapter.SongAdapter;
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
 * Takes play-button and menu-icon taps from SongAdapter and storage permission results from
 * EasyPermissions, which routes them to onPermissionsGranted or onPermissionsDenied by request
 * code.
 */
public class DataFragment1 extends BaseFragment implements SongAdapter.OnButtonClickListener, SongAdapter.OnIvClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed when checkWriteSettingsPermission opens the system screen for changing
     * system settings.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 101;
    private static final String TAG = DataFragment1.class.getSimpleName();
    RecyclerView rv;
    /**
     * True from the moment setMusicLayout starts the player until it or pauseMusic stops it. It is
     * one flag for the whole list, so while anything plays, a tap on any row takes the stop branch
     * of setMusicLayout.
     */
    boolean topStart = false;
    /**
     * The one preview player for the whole list. It is null before the first start and again after
     * setMusicLayout releases it.
     */
    private MediaPlayer mediaTopPlayer;
    private static final String ARG_DATA = "data";
    private static final String ARG_POSITION = "position";
    private static final String ARG_TYPE = "type";
    private AlertDialog progressDialog;
    private SongAdapter songAdapter;
    /**
     * Copied from the arguments. onButtonClick plays only for 0 or 1, and onLikeClick stores it on
     * the bean as 0 or 1.
     */
    private int type;
    /**
     * Row of the last play-button tap, kept for pauseMusic.
     */
    private int pos;
    private static final int RC_RINGTONE_PERM = 123;
    private static final int RC_SAVE_PERM = 124;
    private static final String[] PERMS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * The list passed through newInstance. It is shown only when homePosition is not 0 to 3.
     */
    private ArrayList<SongBean> songBeanList;
    /**
     * Backs the adapter. Every row position given by SongAdapter indexes into this list, not into
     * MainActivity.songBeans.
     */
    private List<SongBean> currentSongBeans;
    /**
     * Play-button image of the last tapped row, changed directly by pauseMusic.
     */
    private ImageView ivBf;
    /**
     * Row chosen for saving, kept while the storage permission prompt is open.
     */
    private int savePosition;
    /**
     * Index in MainActivity.songBeans chosen for the ringtone. It is read later, possibly after a
     * permission prompt or after a rewarded video closes.
     */
    private int ringtonePosition;
    /**
     * The four lists below are tails of MainActivity.songBeans that skip the first 7, 5, 10 and 6
     * entries. For example, with 12 songs this one holds global indices 7 to 11, five items.
     */
    private List<SongBean> songBeans;
    private List<SongBean> songBeans1;
    private List<SongBean> songBeans2;
    private List<SongBean> songBeans3;

    /**
     * Home tab index. It chooses the list in initView and the offset (7, 5, 10, 6, or 0 otherwise)
     * added to a row index wherever a global index is needed.
     */
    private int homePosition;
    /**
     * Reset in setRing, set by autoEventListener when the video plays to the end, and read when
     * the video closes.
     */
    private boolean rewardVideoPlayedToEnd = false;

    /**
     * Arguments are read back in initView. Without them, that method sets nothing up.
     */
    public static DataFragment1 newInstance(ArrayList<SongBean> data, int position, int type) {
        DataFragment1 fragment = new DataFragment1();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_DATA, data);
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayout() {
        return R.layout.data_fragment;
    }

    @Override
    protected void initView() {
        // Looked up before the arguments check, so rv is set even when no list is built.
        rv = fvbi(R.id.rv);
        // Without arguments, songAdapter and every list stay null.
        if (getArguments() != null) {
            songBeanList = getArguments().getParcelableArrayList(ARG_DATA);
            homePosition = getArguments().getInt(ARG_POSITION);
            type = getArguments().getInt(ARG_TYPE);
            songBeans = new ArrayList<>();
            // Keeps only indices above 6. Row 0 of songBeans is therefore global index 7, which is
            // why the handlers add 7 when homePosition is 0.
            for (int i = 0; i < MainActivity.songBeans.size(); i++) {
                if(i>6){
                    songBeans.add(MainActivity.songBeans.get(i));
                }
            }
            songBeans1 = new ArrayList<>();
            for (int i = 0; i < MainActivity.songBeans.size(); i++) {
                if(i>4){
                    songBeans1.add(MainActivity.songBeans.get(i));
                }
            }
            songBeans2 = new ArrayList<>();
            for (int i = 0; i < MainActivity.songBeans.size(); i++) {
                if(i>9){
                    songBeans2.add(MainActivity.songBeans.get(i));
                }
            }
            songBeans3 = new ArrayList<>();
            for (int i = 0; i < MainActivity.songBeans.size(); i++) {
                if(i>5){
                    songBeans3.add(MainActivity.songBeans.get(i));
                }
            }
// 初始化 currentSongBeans
            currentSongBeans = new ArrayList<>();

// 根据 homePosition 的值选择正确的列表
            if (homePosition == 0) {
                // Tabs 0 to 3 get a tail of the shared list. The number of skipped entries there
                // must match the offsets used in onLikeClick, onPhoneClick, onKgClick and
                // onQcClick.
                currentSongBeans = songBeans;
            } else if (homePosition == 1) {
                currentSongBeans = songBeans1;
            }else if (homePosition == 2) {
                currentSongBeans = songBeans2;
            }else if (homePosition == 3) {
                currentSongBeans = songBeans3;
            } else {
                // Only this case uses the passed list, and the handlers add no offset for it.
                currentSongBeans = songBeanList;
            }
            // The adapter gets the same list object, so flags set on its beans through getData or
            // currentSongBeans appear after a notify.
            songAdapter = new SongAdapter(getActivity(), currentSongBeans);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setAdapter(songAdapter);
            songAdapter.setOnButtonClickListener(this);
            songAdapter.setOnIvClickListener(this);
            rv.setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initClick() {

    }

    /**
     * setMusicLayout releases and nulls the player on every stop, and pauseMusic leaves it paused,
     * so a start reaches setDataSource with a new or reset idle player.
     */
    private void prepareMediaPlayer(int position) {
        if (mediaTopPlayer == null) {
            mediaTopPlayer = new MediaPlayer();
        } else {
            mediaTopPlayer.reset();
        }

        try {
            //从assets目录打开一个媒体文件
            AssetFileDescriptor afd = getActivity().getAssets().openFd(currentSongBeans.get(position).getSongFilePath());
            //将媒体文件的数据源设置为打开的文件描述符
            mediaTopPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // setDataSource keeps its own reference to the descriptor, so it can be closed before
            // prepare.
            afd.close();

            // prepare is synchronous, so setMusicLayout can call start right after this returns.
            mediaTopPlayer.prepare();
            Log.d("DataFragment", "mediaTopPlayer initialized successfully");
        } catch (IOException e) {
            Log.e("MusicMetadataHelper", "Failed to get MP3 file", e);
        }
    }
    /**
     * Toggles playback for row pos and keeps isStart as 1 on the playing row and 0 elsewhere.
     * Starting row 2: its flag is set to 0, the loop clears the other rows, and the final flip
     * makes it 1. Stopping: its flag is set to 1 and the flip makes it 0.
     */
    public void setMusicLayout(int pos) {
        if (topStart) {
            if (mediaTopPlayer != null) {
                mediaTopPlayer.pause();
                // Releasing frees the native player. Setting it to null makes the next start build
                // a new one in prepareMediaPlayer.
                mediaTopPlayer.release();
                mediaTopPlayer = null;
            }
            topStart = false;
            songAdapter.getData().get(pos).setIsStart(1);
        } else {
            prepareMediaPlayer(pos);
            // Assumes prepareMediaPlayer reached prepare. Its IOException path leaves no source
            // set.
            mediaTopPlayer.start();
            topStart = true;
            songAdapter.getData().get(pos).setIsStart(0);
        }
        // Clears every other row so no more than one row is marked as playing.
        for (int i = 0; i < songAdapter.getData().size(); i++) {
            if (i != pos) {
                songAdapter.getData().get(i).setIsStart(0);
            }
        }
        // The flip that yields the final flag for pos, as traced above.
        if (songAdapter.getData().get(pos).getIsStart() == 0) {
            songAdapter.getData().get(pos).setIsStart(1);
        } else {
            songAdapter.getData().get(pos).setIsStart(0);
        }
        // Redraws every row, because any of them may have changed its flag.
        songAdapter.notifyDataSetChanged();
    }
    /**
     * Uses the pos and ivBf fields from the last onButtonClick. The player can only be playing
     * after that call has set both, so ivBf is non-null here. topStart is cleared, so the next tap
     * on a row starts playback again.
     */
    public void pauseMusic() {
        Log.d("DataFragment", "mediaTopPlayer11111 is null: " + (mediaTopPlayer == null));
        if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
            mediaTopPlayer.pause();
            for (int i = 0; i < songAdapter.getData().size(); i++) {
                if (i != pos) {
                    songAdapter.getData().get(i).setIsStart(0);
                }
            }
            // A row started by setMusicLayout has isStart 1, so it takes the else branch. The
            // adapter is not notified here, and only the stored ivBf image changes. The player is
            // paused, not released, so the next start goes through reset.
            if (songAdapter.getData().get(pos).getIsStart() == 0) {
                songAdapter.getData().get(pos).setIsStart(1);
            } else {
                songAdapter.getData().get(pos).setIsStart(0);
                ivBf.setImageResource(R.mipmap.img_home_stop);
            }
            // The next tap on a row starts playback again.
            topStart = false;
        }
    }

    @Override
    public void onButtonClick(int pos, ImageView iv_bf) {
        this.ivBf = iv_bf;
        this.pos = pos;
        if (this.type == 0) {
            setMusicLayout(pos);
        }
        if (this.type == 1) {
            setMusicLayout(pos);
        }
    }

    @Override
    public void onIvClick(int position, ImageView ivJ) {
        ivJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the row's names, icon and collected state, and its buttons call
                // the listeners set below.
                final CustomBottomDialog dialog = new CustomBottomDialog(getActivity());
                dialog.setTitle(currentSongBeans.get(position).getSingName(), currentSongBeans.get(position).getSongName(), currentSongBeans.get(position).getIcon(), type, currentSongBeans.get(position).isCollected());
                dialog.setOnDownloadClickListener(new CustomBottomDialog.OnDownloadClickListener() {
                    @Override
                    public void onDownloadClick() {
                        //ToDo：下载
                        savePosition = position;
                        // savePosition is set first, because the save can run later from
                        // onPermissionsGranted.
                        getSavePermissions();

                    }
                });
                dialog.setOnLikeClickListener(new CustomBottomDialog.OnLikeClickListener() {
                    @Override
                    public void onLikeClick() {
                        // 处理星标的逻辑
                        SongBean songBean = currentSongBeans.get(position);
                        // Read before the toggle. It decides whether the song is removed from or
                        // added to the stored list.
                        boolean isCollected = songBean.isCollected();
                        // Stored collected songs from LocalData. It may be null when nothing has
                        // been stored yet.
                        List<SongBean> localList = LocalData.getInstance().getOratoriList();
                        // The bean gets the global index, using the same offsets as initView. For
                        // example, homePosition 2 and row 3 store 13. For type 1, only tabs 0 and
                        // 1 set a position, so other tabs keep the bean's earlier value.
                        if(type==0){
                            songBean.setType(0);
                            if(homePosition==0){
                                songBean.setPosition(position+7);
                            }else if(homePosition==1){
                                songBean.setPosition(position+5);
                            }else if(homePosition==2){
                                songBean.setPosition(position+10);
                            }else if(homePosition==3){
                                songBean.setPosition(position+6);
                            }else{
                                songBean.setPosition(position);
                            }
                        }else{
                            songBean.setType(1);
                            if(homePosition==0){
                                songBean.setPosition(position+7);
                            }else if(homePosition==1){
                                songBean.setPosition(position+5);
                            }
                        }

                        if (isCollected) {
                            if (localList != null) {
                                // Matches by song name, so every stored entry with this name is
                                // removed.
                                localList.removeIf(obj -> obj.getSongName().equals(songBean.getSongName()));
                                // 更新SharedPreferences中的key
                                SPUtils.setParam("myOratorioInfo", com.hfd.common.net.JsonUtil.toJson(localList));
                            }

                            // The in-memory flag changes after the stored list has been written.
                            songBean.setCollected(false);
                            Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                        } else {
                            songBean.setCollected(true);
                            // A null list is replaced by a new one, so the first collected song
                            // starts the stored list.
                            if (localList == null) {
                                localList = new ArrayList<>();
                            }
                            localList.add(songBean);
                            SPUtils.setParam("myOratorioInfo", com.hfd.common.net.JsonUtil.toJson(localList));
                            Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                        }

                        // 更新星标的状态
                        saveCollectedStatus(songBean);
                        // The dialog's star changes at once, without waiting for the list to be
                        // redrawn.
                        dialog.updateLikeStatus(songBean.isCollected());
                        // Reloads every row's flag from the SongCollection preferences just
                        // written, then redraws the list.
                        initSongBeans();
                    }
                });
                dialog.setOnPhoneClickListener(new CustomBottomDialog.OnPhoneClickListener() {
                    @Override
                    public void onPhoneClick() {
                        // 处理手机铃声的逻辑
                        Toast.makeText(getActivity(), "设置铃声点击", Toast.LENGTH_SHORT).show();
                        // Index in MainActivity.songBeans, shifted as in initView, as RingtoneHelper
                        // reads it.
                        ringtonePosition = homePosition == 0 ? position + 7 : homePosition == 1 ? position + 5
                                : homePosition == 2 ? position + 10 : homePosition == 3 ? position + 6 : position;
                        // getPermissions continues to setRing, at once or after the grant, and
                        // setRing reads ringtonePosition.
                        getPermissions();
                    }
                });
                dialog.setOnKgClickListener(new CustomBottomDialog.OnKgClickListener() {
                    @Override
                    public void onKgClick() {
                        // 处理K歌的逻辑
                        Toast.makeText(getActivity(), "K歌点击", Toast.LENGTH_SHORT).show();
                        // The singing screen receives the global index under the key index. For
                        // example, homePosition 1 and row 0 send 5.
                        if(homePosition==0){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position+7);
                            toClass(SingActivity.class,bundle);
                        }else if(homePosition==1){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position+5);
                            toClass(SingActivity.class,bundle);
                        }else if(homePosition==2){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position+10);
                            toClass(SingActivity.class,bundle);
                        }else if(homePosition==3){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position+6);
                            toClass(SingActivity.class,bundle);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position);
                            toClass(SingActivity.class,bundle);
                        }
                    }
                });
                dialog.setOnQcClickListener(new CustomBottomDialog.OnQcClickListener() {
                    @Override
                    public void onQcClick() {
                        // 处理清唱的逻辑
                        Toast.makeText(getActivity(), "清唱点击", Toast.LENGTH_SHORT).show();
                        // Same offsets as onKgClick, but this opens SingActivitys.
                        if(homePosition==0){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position+7);
                            toClass(SingActivitys.class,bundle);
                        }else if(homePosition==1){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position+5);
                            toClass(SingActivitys.class,bundle);
                        }else if(homePosition==2){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position+10);
                            toClass(SingActivitys.class,bundle);
                        }else if(homePosition==3){
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position+6);
                            toClass(SingActivitys.class,bundle);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putInt("index", position);
                            toClass(SingActivitys.class,bundle);
                        }
                    }
                });
                // The listeners above are bound to this position when the dialog is shown.
                dialog.show();
            }
        });
    }
    /**
     * Stores one boolean per song name. A second song with the same name shares the key. apply
     * writes in the background, while the in-memory value is available at once for initSongBeans.
     */
    private void saveCollectedStatus(SongBean songBean) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SongCollection", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(songBean.getSongName(), songBean.isCollected());
        editor.apply();
    }

    /**
     * Names missing from the preferences read as false. The local songAdapter is the one attached
     * to rv, so it is null only if no adapter was set.
     */
    private void initSongBeans() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SongCollection", Context.MODE_PRIVATE);
        for (SongBean songBean : currentSongBeans) {
            boolean isCollected = sharedPreferences.getBoolean(songBean.getSongName(), false);
            songBean.setCollected(isCollected);
        }

        // 更新UI显示
        SongAdapter songAdapter = (SongAdapter) rv.getAdapter();
        if (songAdapter != null) {
            songAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Copies a song's asset into the public Movies directory as the song name with an .mp3
     * extension. The file work runs off the main thread, and the result is reported on it.
     */
    private class SaveTask extends AsyncTask<Void, Void, Boolean> {
        private String targetPath;
        private int position;

        SaveTask(int position) {
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Set during the background work and read in onPostExecute, which runs after it on the
            // main thread.
            targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath()
                    + "/" + currentSongBeans.get(position).getSongName() + ".mp3";
            File targetFile = new File(targetPath);
            // try-with-resources closes both streams whether the copy succeeds or throws.
            try (InputStream inputStream = getActivity().getAssets().open(currentSongBeans.get(position).getSongFilePath());
                 FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the asset, which stops the loop.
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
            // The progress dialog from save is dismissed before the result toast appears.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (success) {
                Toast.makeText(getActivity(), "音乐保存到本地成功" + targetPath, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "音乐保存到本地失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * The dialog is shown before the task starts, so onPostExecute always has one to dismiss.
     */
    private void save(int position) {
        showProgressDialog(getActivity());
        // 开始异步保存任务
        new SaveTask(position).execute();
    }

    /**
     * Not cancelable, so it stays until SaveTask finishes. Each call replaces the field.
     */
    private void showProgressDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("正在保存...");
        builder.setCancelable(false);
        progressDialog = builder.create();
        progressDialog.show();
    }
    @Override
    public void onPause() {
        Log.d("DataFragment", "mediaTopPlayer is null: " + (mediaTopPlayer == null));
        if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
            mediaTopPlayer.pause();
        }
        super.onPause();
    }
    /**
     * Pauses like onPause, for callers outside the lifecycle. Row flags and topStart are
     * untouched.
     */
    public void stopMusic() {
        Log.d("DataFragment", "mediaTopPlayer is null: " + (mediaTopPlayer == null));
        if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
            mediaTopPlayer.pause();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        Log.d("DataFragment   onDestroy", "onStop method is called");
        if (mediaTopPlayer != null) {
            mediaTopPlayer.release();
            mediaTopPlayer = null;
        }
        for (Map.Entry<String, Boolean> entry : mAutoLoadPlacementIdMap.entrySet()) {
            ATRewardVideoAutoAd.removePlacementId(entry.getKey());
        }
        if(mRewardVideoAd!=null){
            mRewardVideoAd.setAdSourceStatusListener(null);
            mRewardVideoAd.setAdDownloadListener(null);
            mRewardVideoAd.setAdListener(null);
            mRewardVideoAd.setAdMultipleLoadedListener(null);
        }
    }
    /**
     * Needs both read and write storage. When either is missing, it shows an explanation dialog
     * and requests them with RC_RINGTONE_PERM, and a grant reaches setRing through
     * onPermissionsGranted.
     */
    private void getPermissions() {
        if (!EasyPermissions.hasPermissions(getContext(), PERMS_STORAGE)) {
            new PermissionDialog(getActivity(), "权限说明:由于设置铃声，需要相应的存储权限以及系统设置权限。拒绝将无法使用此功能").show();
            EasyPermissions.requestPermissions(this, "需要相应的存储权限以及系统设置权限", RC_RINGTONE_PERM, PERMS_STORAGE);
        } else {
            setRing();
        }
    }
    /**
     * Same pattern as getPermissions, through PermissionUtils with RC_SAVE_PERM, and a grant leads
     * to save(savePosition).
     */
    private void getSavePermissions() {
        if (!PermissionUtils.hasStoragePermissions(getActivity())) {
            new PermissionDialog(getActivity(), "权限说明:由于设置铃声，需要相应的存储权限以及系统设置权限。拒绝将无法使用此功能").show();
            PermissionUtils.requestStoragePermissions(this, RC_SAVE_PERM);
        } else {
            save(savePosition);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The ringtone request continues with setRing, the save request with the save.
        if (requestCode == RC_RINGTONE_PERM) {
            setRing();
        } else if (requestCode == RC_SAVE_PERM) {
            save(savePosition);
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
    /**
     * Returns true only when the app may already change system settings. Otherwise it opens the
     * system screen and returns false, so setRing ends that call without setting a ringtone.
     */
    private boolean checkWriteSettingsPermission() {
        // 检查应用是否具有WRITE_SETTINGS权限
        if (!Settings.System.canWrite(getActivity())) {
            // 如果没有权限，则请求权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            return false; // 表示还没有获得权限
        }else{
            return true;
        }
    }

    /**
     * Requires WRITE_SETTINGS first. Then it either sets the ringtone at once or runs the
     * rewarded-video path, where the ringtone is set in autoEventListener.onRewardedVideoAdClosed,
     * or without the ad when none is ready.
     */
    private void setRing() {
        if(!checkWriteSettingsPermission()){
            return;
        }
        // Cleared before each attempt, so the end of an earlier video cannot unlock this one.
        rewardVideoPlayedToEnd = false;
        // When LCAppcation allows the ad, the steps run in order: register auto-load, create the
        // ad object, start its load, then query readiness.
        if(LCAppcation.getInstance().isShowAd(53)){
            initJlAutoLoad();
            initJlRewardVideoAd(LCAppcation.rewardVideoAdId);
            loadAd();
            isJlAdReady();
            // Waits 1000 ms for the ad to become ready. If it is not ready then, the ringtone is
            // set without the ad.
            handler.postDelayed(() -> {
                // The scenario is entered before the ready check. Its id matches the one in
                // getJlATShowConfig.
                ATRewardVideoAd.entryAdScenario(LCAppcation.rewardVideoAdId, "reward_video_ad_show_1");
                // 判断激励视频广告是否加载完毕,已加载则能展示
                if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
                    showJlAd();
                } else {
                    // No ready ad after the delay means the ringtone is set at once, without a
                    // video.
                    RingtoneHelper.setRingtone(getActivity(), ringtonePosition);
                }
            }, 1000);
        }else{
            // Ads are off for this check, so the ringtone is set directly.
            RingtoneHelper.setRingtone(getActivity(),ringtonePosition);
        }
    }
    /**
     * Built again on each setRing through initJlRewardVideoAd. onDestroy clears its listeners.
     */
    private ATRewardVideoAd mRewardVideoAd;
    @NonNull
    private ATShowConfig getJlATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("reward_video_ad_show_1"); // 配置场景ID
        builder.showCustomExt("reward_video_ad_show_custom_ext"); // 配置自定义信息
        return builder.build();
    }
    private void initJlRewardVideoAd(String placementId) {
        // Replaces any earlier ad object, along with its listeners.
        mRewardVideoAd = new ATRewardVideoAd(getActivity(), placementId);
        mRewardVideoAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
        //此接口选接
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess){
                Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
            }

            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo){
                Log.i(TAG, "onDownloadConfirm: " + atAdInfo.toString());
            }

            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayStart:\n" + atAdInfo.toString());
            }

            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:\n" + atAdInfo.toString());
            }

            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayFailed error: " + adError.getFullErrorInfo());
            }

            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayClicked: " + atAdInfo.toString());

            }

            public void onAgainReward(ATAdInfo atAdInfo) {
                Log.i(TAG, "onAgainReward:\n" + atAdInfo.toString());
                printRewardInfo("onAgainReward rewardInfo", atAdInfo);
            }

            public void onAgainRewardFailed(ATAdInfo atAdInfo){
                Log.i(TAG, "onAgainRewardFailed:\n" + atAdInfo.toString());
                printRewardInfo("onAgainRewardFailed rewardInfo", atAdInfo);
            }
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed:\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + atAdInfo.toString());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + atAdInfo.toString());
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                Log.e(TAG, "onReward:\n" + atAdInfo.toString());
                printRewardInfo("onReward rewardInfo", atAdInfo);
            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                Log.i(TAG, "onRewardFailed:\n" + atAdInfo.toString());
                printRewardInfo("onRewardFailed rewardInfo", atAdInfo);
            }
        });

        // 广告源的状态监听
        mRewardVideoAd.setAdSourceStatusListener(new BaseActivity.ATAdSourceStatusListenerImpl());
    }
    /**
     * The listener passed to showJlAd. It is the only place the ad path sets the ringtone.
     */
    private final ATRewardVideoAutoEventListener autoEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + atAdInfo.toString());
            MainActivity.reportInfo(atAdInfo);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdPlayEnd1:\n" + atAdInfo.toString());
            // Marks that the video played to the end, which onRewardedVideoAdClosed requires.
            rewardVideoPlayedToEnd = true;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdPlayFailed:\n" + atAdInfo.toString());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdClosed:\n" + atAdInfo.toString());
            // Closing before the end leaves the flag false, so no ringtone is set.
            if (rewardVideoPlayedToEnd) {
                RingtoneHelper.setRingtone(getActivity(), ringtonePosition);
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + atAdInfo.toString());
        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            Log.e(TAG, "onReward:\n" + atAdInfo.toString());
            printRewardInfo("onReward rewardInfo", atAdInfo);
        }

        @Override
        public void onRewardFailed(ATAdInfo atAdInfo) {
            Log.e(TAG, "onRewardFailed:\n" + atAdInfo.toString());
            printRewardInfo("onRewardFailed rewardInfo", atAdInfo);
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            Log.i(TAG, "onDeeplinkCallback:\n" + atAdInfo.toString() + "| isSuccess:" + isSuccess);
        }
        @Override
        public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            Log.i(TAG, "onDownloadConfirm:\n" + atAdInfo.toString());
        }
        public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayStart:\n" + atAdInfo.toString());
        }

        public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:\n" + atAdInfo.toString());
        }

        public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayFailed:\n" + atAdInfo.toString() + "｜error：" + adError.getFullErrorInfo());
        }

        public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayClicked:\n" + atAdInfo.toString());
        }

        public void onAgainReward(ATAdInfo atAdInfo) {
            Log.i(TAG, "onAgainReward:\n" + atAdInfo.toString());
            printRewardInfo("onAgainReward rewardInfo", atAdInfo);
        }

        public void onAgainRewardFailed(ATAdInfo atAdInfo) {
            Log.i(TAG, "onAgainRewardFailed:\n" + atAdInfo.toString());
            printRewardInfo("onAgainRewardFailed rewardInfo", atAdInfo);
        }

    };
    /**
     * Placement ids registered with the auto-load API. onDestroy removes each key.
     */
    private final Map<String, Boolean> mAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ringtone step; onDestroy drops it while still pending.
     */
    private final Handler handler = new Handler();
    /**
     * Runs on every setRing. put with the same key keeps a single map entry.
     */
    private void initJlAutoLoad() {
        // 初始化广告源
        ATRewardVideoAutoAd.init(getActivity(), null, autoLoadListener); // 传入一个“广告加载监听器”， NonNull
        // 增加请求列表
        mAutoLoadPlacementIdMap.put(LCAppcation.rewardVideoAdId, true);
        // 提前使用一部分资源：谨慎使用
        ATRewardVideoAutoAd.addPlacementId(LCAppcation.rewardVideoAdId);
    }
    /**
     * On success it always sets extras for LCAppcation.rewardVideoAdId, whatever id the callback
     * passes.
     */
    public final ATRewardVideoAutoLoadListener autoLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            placementId = LCAppcation.rewardVideoAdId;
            initPlacementIdLocalExtra(placementId);
            Log.i(TAG, "PlacementId:" + placementId + ": onRewardVideoAutoLoaded");
        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
            Log.i(TAG, "PlacementId:" + placementId + ": onRewardVideoAutoLoadFail:\n" + adError.getFullErrorInfo());
        }
    };
    /**
     * Initializes the SDK before loading. With no ad object it stops after that step.
     */
    private void loadAd() {
        SDKUtil.initSDK(getActivity());
        if (mRewardVideoAd == null) {
            return;
        }
        // Extra info
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", "test_userid_001"); // [可选]设置用户id参数
        localMap.put("user_custom_data", "test_userdata_001"); // [可选]设置用户自定义信息，服务端返回数据会回传
        mRewardVideoAd.setLocalExtra(localMap);
        mRewardVideoAd.load();
    }

    private void isJlAdReady() {
        if (mRewardVideoAd == null) {
            return;
        }
        ATRewardVideoAutoAd.isAdReady(LCAppcation.rewardVideoAdId);
    }
    /**
     * Plays through the auto-load API, so the events reach autoEventListener and not the listener
     * set in initJlRewardVideoAd.
     */
    private void showJlAd() {
        ATRewardVideoAutoAd.show(getActivity(), LCAppcation.rewardVideoAdId, getJlATShowConfig(), autoEventListener, new BaseActivity.AdRevenueListenerImpl());
    }
    // 可选
    public static void initPlacementIdLocalExtra(String placementId) {
        // 获取userData
        String userData = "test_userdata_001" + "_" + placementId + "_" + System.currentTimeMillis();
        // Extra info for each PlacementId
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", "test_userid_001");
        localMap.put("user_custom_data", userData);
        Log.i(TAG, "Set PlacementId:" + placementId + ": UserId:test_userid_001| userdata:" + userData);
        // userData ends with the placement id and the current time in milliseconds. For placement
        // p1 at time 1000 it ends in _p1_1000, so every call differs.
        ATRewardVideoAutoAd.setLocalExtra(placementId, localMap);
    }
    private static void printRewardInfo(String tag, ATAdInfo atAdInfo) {
        // The reward details sit under at_reward_info in the ad's extra info map. When the map or
        // that entry is missing, nothing is logged.
        Map<String, Object> extInfoAll = atAdInfo.getExtInfoMap();
        if (extInfoAll != null) {
            Object rewardInfo = extInfoAll.get("at_reward_info");
            // instanceof also rejects null, so only a map value is walked.
            if (rewardInfo instanceof Map) {
                Map<?, ?> rewardInfoMap = (Map<?, ?>) rewardInfo;
                for (Map.Entry<?, ?> entry : rewardInfoMap.entrySet()) {
                    // Keys are cast to String, so a key of another type throws ClassCastException.
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    Log.e(TAG, tag + ": key=" + key + ", value=" + value);
                }
            }
        }
    }
}
