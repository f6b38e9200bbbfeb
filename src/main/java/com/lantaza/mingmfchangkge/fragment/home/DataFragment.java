/*
 * Lists one slice of the app's song list in a RecyclerView and handles what each row can do: play
 * a preview from bundled assets, or open a bottom dialog to favorite, save, set a ringtone or open
 * a sing screen. initView picks the slice from MainActivity.songBeans by homePosition. Each
 * handler adds the same offset back to a row index when it passes that index on into
 * MainActivity.songBeans. Playback state is held in mediaTopPlayer, topStart and each bean's
 * isStart flag, which setMusicLayout, pauseMusic and onPause keep in step. Saving and ringtones
 * wait on a permission prompt, and ringtones may also wait on a reward ad, so the chosen row is
 * parked in savePosition or ringtonePosition until the callback that finishes the job.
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
import com.hfd.common.net.JsonUtil;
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

public class DataFragment extends BaseFragment implements SongAdapter.OnButtonClickListener, SongAdapter.OnIvClickListener, EasyPermissions.PermissionCallbacks  {
    /**
     * True after a tap started mediaTopPlayer, so the next tap on any row stops playback instead
     * of starting it. pauseMusic and onPause clear it; stopMusic does not.
     */
    boolean topStart = false;

    private MediaPlayer mediaTopPlayer;
    private SongAdapter songAdapter;

    private ArrayList<SongBean> songBeanList;
    /**
     * Row of the last play tap; pauseMusic and onPause update that row's isStart flag.
     */
    private int pos;
    /**
     * Row chosen for saving, kept while the storage permission prompt is open so
     * onPermissionsGranted can finish the save.
     */
    private int savePosition;
    /**
     * Index in MainActivity.songBeans handed to RingtoneHelper, kept across the permission prompt
     * and the reward ad.
     */
    private int ringtonePosition;
    /**
     * Chooses the slice built in initView: 0 to 3 pick a fixed offset, and any other value shows
     * songBeanList as given.
     */
    private int homePosition;
    /**
     * Only 0 and 1 let a play tap start audio; the value is also passed to the dialog and decides
     * the type stored on a favorited bean.
     */
    private int type;
    /**
     * songBeans, songBeans1, songBeans2 and songBeans3 hold MainActivity.songBeans from index 7,
     * 5, 10 and 6 onward.
     */
    private List<SongBean> songBeans;
    private List<SongBean> songBeans1;
    private List<SongBean> songBeans2;
    private List<SongBean> songBeans3;
    /**
     * The list the adapter was built with; every row position from the adapter indexes into it.
     */
    private List<SongBean> currentSongBeans;


    private static final String ARG_DATA = "data";
    private static final String ARG_POSITION = "position";

    private static final String ARG_TYPE = "type";


    /**
     * Request codes that tell onPermissionsGranted which pending action to continue.
     */
    private static final int RC_RINGTONE_PERM = 123;
    private static final int RC_SAVE_PERM = 124;
    private static final String[] PERMS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code for the system write-settings screen opened by checkWriteSettingsPermission.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 101;

    /**
     * Play button of the last tapped row, set in onButtonClick; a pause that clears the playing
     * flag switches it to the stop image.
     */
    private ImageView ivBf;
    private static final String TAG = "DataFragment";

    /**
     * Manually loaded reward ad, rebuilt on each ad-enabled setRing; onDestroy detaches its
     * listeners.
     */
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Set when the auto ad plays to its end and read when it closes, so the ringtone is applied
     * only after a full play.
     */
    private boolean rewardVideoPlayedToEnd = false;
    /**
     * Placement ids registered for auto loading; onDestroy removes each key. The Boolean value is
     * never read.
     */
    private final Map<String, Boolean> mAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ringtone step; onDestroy drops it while still pending.
     */
    private final Handler handler = new Handler();

    /**
     * Saving dialog shared with SaveTask, whose onPostExecute dismisses it.
     */
    private AlertDialog progressDialog;

    /**
     * Stores the list, slice selector and type in the arguments for initView to read back; without
     * arguments initView only finds the RecyclerView and sets no adapter.
     */
    public static DataFragment newInstance(ArrayList<SongBean> songBeanList, int homePosition, int type) {
        DataFragment fragment = new DataFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_DATA, songBeanList);
        args.putInt(ARG_POSITION, homePosition);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView rv;

    @Override
    protected int setLayout() {
        return R.layout.data_fragment;
    }

    @Override
    protected void initView() {
        rv = fvbi(R.id.rv);
        if (getArguments() != null) {
            songBeanList = getArguments().getParcelableArrayList(ARG_DATA);
            homePosition = getArguments().getInt(ARG_POSITION);
            type = getArguments().getInt(ARG_TYPE);

            // Each loop keeps the entries whose index is above a cutoff. With 12 songs, songBeans
            // gets indices 7 to 11, so its row 0 is song 7; the click handlers add 7 back to reach
            // that song again.
            songBeans = new ArrayList<>();
            for (int i =0; i < MainActivity.songBeans.size(); i++) {
                if (i > 6) {
                    songBeans.add(MainActivity.songBeans.get(i));
                }
            }

            songBeans1 = new ArrayList<>();
            for (int i =0; i < MainActivity.songBeans.size(); i++) {
                if (i > 4) {
                    songBeans1.add(MainActivity.songBeans.get(i));
                }
            }

            songBeans2 = new ArrayList<>();
            for (int i =0; i < MainActivity.songBeans.size(); i++) {
                if (i > 9) {
                    songBeans2.add(MainActivity.songBeans.get(i));
                }
            }

            songBeans3 = new ArrayList<>();
            for (int i =0; i < MainActivity.songBeans.size(); i++) {
                if (i > 5) {
                    songBeans3.add(MainActivity.songBeans.get(i));
                }
            }

            currentSongBeans = new ArrayList<>();
            // homePosition 0 to 3 map to the slices above; for example, homePosition 2 shows index
            // 10 onward. Any other value uses the list passed to newInstance, with no offset.
            if (homePosition == 0) {
                currentSongBeans = songBeans;
            } else if (homePosition == 1) {
                currentSongBeans = songBeans1;
            } else if (homePosition == 2) {
                currentSongBeans = songBeans2;
            } else if (homePosition == 3) {
                currentSongBeans = songBeans3;
            } else {
                currentSongBeans = songBeanList;
            }


            // The fragment is both adapter listener, so play-button taps reach onButtonClick and
            // more-button rows reach onIvClick.
            songAdapter = new SongAdapter(getActivity(), currentSongBeans);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setAdapter(songAdapter);

            songAdapter.setOnButtonClickListener(this);
            songAdapter.setOnIvClickListener(this);

            // 禁用RecyclerView的嵌套滚动
            rv.setNestedScrollingEnabled(false);
            // 恢复收藏状态，重启后收藏的歌曲仍显示“取消收藏”
            initSongBeans();

        }

    }

    /**
     * The argument is a row index in currentSongBeans. Stopping releases the player and pausing
     * leaves it paused, so each start sets the data source on a fresh or reset player.
     */
    private void prepareMediaPlayer(int position) {
            if (mediaTopPlayer == null) {
                mediaTopPlayer = new MediaPlayer();
            } else {
                mediaTopPlayer.reset();
            }
            try {
                // The asset is opened as a descriptor with offset and length, because a bundled
                // file is a region inside the package file; the descriptor is closed once the data
                // source is set.
                AssetFileDescriptor afd = getActivity().getAssets().openFd(currentSongBeans.get(position).getSongFilePath());

                mediaTopPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();

                // Synchronous prepare, so start can be called as soon as this returns. An
                // IOException is only logged, leaving the player reset with no source.
                mediaTopPlayer.prepare();
                Log.d("DataFragment", "mediaTopPlayer initialized successfully");
            } catch (IOException e) {
                Log.e("MusicMetadataHelper", "Failed to get MP3 file", e);
            }

    }

    /**
     * Toggles preview playback for a row. The stop branch releases the player, so the next start
     * builds a new one. The flags net out as follows: a start sets the row to 0 and the flip below
     * makes it 1; a stop sets it to 1 and the flip makes it 0. After a start only that row is 1;
     * after a stop every row is 0. Tapping a second row while one plays only stops playback.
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

        // Clears every other row, so at most one row shows as playing.
        for (int i = 0; i < songAdapter.getData().size(); i++) {
            if (i != position) {
                songAdapter.getData().get(i).setIsStart(0);
            }
        }

        // Flips the tapped row: 0 becomes 1 after a start, and 1 becomes 0 after a stop.
        if (songAdapter.getData().get(position).getIsStart() == 0) {
            songAdapter.getData().get(position).setIsStart(1);
        } else {
            songAdapter.getData().get(position).setIsStart(0);
        }

        songAdapter.notifyDataSetChanged();
    }

    /**
     * Pauses without releasing and clears topStart, so the next tap on a row starts playback
     * again. Does nothing when no audio is playing.
     */
    public void pauseMusic() {
        Log.d("DataFragment", "mediaTopPlayer11111 is null: " + (mediaTopPlayer == null));
        // 确保媒体播放器在暂停时停止播放
        if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
            mediaTopPlayer.pause();
            // Same bookkeeping as setMusicLayout: the other rows are cleared and row pos is
            // flipped. A playing row holds 1, so it drops to 0 and its button shows the stop
            // image.
            for (int i = 0; i < songAdapter.getData().size(); i++) {
                if (i != pos) {
                    songAdapter.getData().get(i).setIsStart(0);
                }
            }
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
    protected void initData() {

    }

    @Override
    protected void initClick() {

    }

    @Override
    public void onButtonClick(int position, ImageView ivBf) {

        // The row and its button are stored first, so pauseMusic and onPause can update them; for
        // any type other than 0 or 1 the tap only records them.
        this.ivBf = ivBf;
        this.pos = position;
        if (type == 0) {
            setMusicLayout(position);
        }
        if (type == 1) {
            setMusicLayout(position);
        }
    }

    @Override
    public void onIvClick(int position, ImageView iv) {
       // The dialog opens on the image's next click, not during this call; each call replaces the
       // listener and captures this row's position.
       iv.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               CustomBottomDialog customBottomDialog = new CustomBottomDialog(getActivity());
               // Passes the row's singer, song name, icon, this fragment's type and the current
               // favorite state.
               customBottomDialog.setTitle(currentSongBeans.get(position).getSingName(), currentSongBeans.get(position).getSongName(), currentSongBeans.get(position).getIcon(), type, currentSongBeans.get(position).isCollected());
               customBottomDialog.setOnDownloadClickListener(new CustomBottomDialog.OnDownloadClickListener() {
                   @Override
                   public void onDownloadClick() {
                       // Kept in a field because the save may finish later, from
                       // onPermissionsGranted.
                       savePosition = position;
                        getSavePermissions();
                   }
               });


               customBottomDialog.setOnLikeClickListener(new CustomBottomDialog.OnLikeClickListener() {
                   @Override
                   public void onLikeClick() {
                       // A toggle updates three stores: the bean itself, the JSON list saved under
                       // myOratorioInfo, and the per-name flag written by saveCollectedStatus.
                       SongBean songBean = currentSongBeans.get(position);
                       boolean isCollected = songBean.isCollected();
                       List<SongBean> list = LocalData.getInstance().getOratoriList();

                       // The position stored on the bean uses the same offsets as the slices, so
                       // it indexes MainActivity.songBeans; for example, row 2 with homePosition 1
                       // stores 7. For types other than 0, only homePosition 0 and 1 set a
                       // position.
                       if (type == 0) {
                           songBean.setType(0);
                           if (homePosition == 0) {
                               songBean.setPosition(position + 7);
                           } else if (homePosition == 1) {
                               songBean.setPosition(position + 5);
                           } else if (homePosition == 2) {
                               songBean.setPosition(position + 10);
                           } else if (homePosition == 3) {
                               songBean.setPosition(position + 6);
                           } else {
                               songBean.setPosition(position);
                           }

                       } else {
                           songBean.setType(1);
                           if (homePosition == 0) {
                               songBean.setPosition(position + 7);
                           } else if (homePosition == 1) {
                               songBean.setPosition(position + 5);
                           }
                       }

                       if (isCollected) {
                           // 此歌曲已收藏，现在要取消收藏，从列表中移除
                           if (list != null) {
                               // Entries are matched by song name, so every entry with that name
                               // is removed.
                               list.removeIf(bean -> bean.getSongName().equals(songBean.getSongName()));
                               SPUtils.setParam("myOratorioInfo", JsonUtil.toJson(list));

                           }

                           songBean.setCollected(false); // 更新本地状态
                           Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                       } else {
                           songBean.setCollected(true); // 更新本地状态

                           // 此歌曲未收藏，现在要收藏，添加到列表中
                           if (list == null) {
                               // A missing list starts empty, so the first favorite can still be
                               // stored.
                               list = new ArrayList<>();
                           }
                           list.add(songBean);
                           SPUtils.setParam("myOratorioInfo", JsonUtil.toJson(list));
                           Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                       }


                       // 保存收藏状态到 SharedPreferences
                       saveCollectedStatus(songBean);

                       // 更新 CustomBottomDialog 中收藏图标的状态
                       customBottomDialog.updateLikeStatus(songBean.isCollected());

                       // 刷新 RecyclerView
                       initSongBeans();
                   }
               });

               customBottomDialog.setOnPhoneClickListener(new CustomBottomDialog.OnPhoneClickListener() {
                   @Override
                   public void onPhoneClick() {
                       Toast.makeText(getActivity(), "设置铃声点击", Toast.LENGTH_SHORT).show();
                       // Index in MainActivity.songBeans, shifted as in initView, kept for setRing,
                       // which may run later from the permission callback or the ad close callback.
                       ringtonePosition = homePosition == 0 ? position + 7 : homePosition == 1 ? position + 5
                               : homePosition == 2 ? position + 10 : homePosition == 3 ? position + 6 : position;
                       // Goes on to setRing now if storage permission is held, or after the grant.
                       getPermissions();

                   }
               });


               customBottomDialog.setOnKgClickListener(new CustomBottomDialog.OnKgClickListener() {
                   @Override
                   public void onKgClick() {
                       Toast.makeText(getActivity(), "K歌点击", Toast.LENGTH_SHORT).show();

                       // Both sing screens receive an index into MainActivity.songBeans, shifted
                       // like ringtonePosition; for example, row 0 with homePosition 3 opens index
                       // 6.
                       if (homePosition == 0) {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position + 7);
                           toClass(SingActivity.class, bundle);
                       } else if (homePosition == 1) {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position + 5);
                           toClass(SingActivity.class, bundle);
                       } else if (homePosition == 2) {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position + 10);
                           toClass(SingActivity.class, bundle);
                       } else if (homePosition == 3) {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position + 6);
                           toClass(SingActivity.class, bundle);
                       } else {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position);
                           toClass(SingActivity.class, bundle);
                       }
                   }
               });

               customBottomDialog.setOnQcClickListener(new CustomBottomDialog.OnQcClickListener() {
                   @Override
                   public void onQcClick() {
                       Toast.makeText(getActivity(), "清唱点击", Toast.LENGTH_SHORT).show();

                       // Same index rule as the branch above, but this one opens SingActivitys.
                       if (homePosition == 0) {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position + 7);
                           toClass(SingActivitys.class, bundle);
                       } else if (homePosition == 1) {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position + 5);
                           toClass(SingActivitys.class, bundle);
                       } else if (homePosition == 2) {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position + 10);
                           toClass(SingActivitys.class, bundle);
                       } else if (homePosition == 3) {
                           Bundle bundle = new Bundle();
                           bundle.putInt("index", position + 6);
                           toClass(SingActivitys.class, bundle);
                       } else {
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
     * Keyed by song name in private preferences, so songs sharing a name share one flag.
     */
    private void saveCollectedStatus(SongBean songBean) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SongCollection", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(songBean.getSongName(), songBean.isCollected());
        // apply writes to disk in the background but updates the in-memory values at once, so the
        // initSongBeans call right after already reads the new flag.
        editor.apply();
    }

    /**
     * Copies each bean's favorite flag from the SongCollection preferences, defaulting to false,
     * then redraws the list. It runs at setup to restore favorites and after every toggle.
     */
    private void initSongBeans() {
        // 初始化歌曲数据的逻辑，包括恢复收藏状态
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SongCollection", Context.MODE_PRIVATE);
        for (SongBean songBean : currentSongBeans) {
            boolean isCollected = sharedPreferences.getBoolean(songBean.getSongName(), false);
            songBean.setCollected(isCollected);
        }

        // 通知适配器数据发生变化
        SongAdapter adapter = (SongAdapter) rv.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The blocking dialog is shown before the copy starts; SaveTask closes it when done.
     */
    private void save(int position) {
        showProgressDialog(getActivity());
        new SaveTask(position).execute();

    }
    private void showProgressDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // 设置提示文字
        builder.setMessage("正在保存...");
        // 禁用返回键
        builder.setCancelable(false);
        // 显示对话框
        progressDialog = builder.create();
        // Kept in progressDialog so onPostExecute can close it; a second save replaces the
        // reference.
        progressDialog.show();
    }


    @Override
    public void onPause() {
        // 打印调试信息
        Log.d("DataFragment", "mediaTopPlayer is null: " + (mediaTopPlayer == null));

        // 确保媒体播放器在暂停时停止播放
        if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
            // Mirrors pauseMusic, so leaving the screen pauses the preview and resets the row
            // flags; the player is kept until onDestroy releases it.
            mediaTopPlayer.pause();
            for (int i = 0; i < songAdapter.getData().size(); i++) {
                if (i != pos) {
                    songAdapter.getData().get(i).setIsStart(0);
                }
            }
            if (songAdapter.getData().get(pos).getIsStart() == 0) {
                songAdapter.getData().get(pos).setIsStart(1);
            } else {
                songAdapter.getData().get(pos).setIsStart(0);
                ivBf.setImageResource(R.mipmap.img_home_stop);
            }
            // The next tap on a row starts playback again.
            topStart = false;

        }
        super.onPause();
    }

    /**
     * Only pauses: topStart and the row flags are left as they were, so the next row tap takes the
     * stop branch of setMusicLayout.
     */
    public void stopMusic() {
        // 打印调试信息
        Log.d("DataFragment", "mediaTopPlayer is null: " + (mediaTopPlayer == null));

        // 确保媒体播放器在暂停时停止播放
        if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
            mediaTopPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        Log.d("DataFragment   onDestroy", "onStop method is called");
        // 停止并释放媒体播放器
        if (mediaTopPlayer != null) {
            mediaTopPlayer.release();
            mediaTopPlayer = null;
        }

        // Unregisters each placement added by initJlAutoLoad.
        for (Map.Entry<String, Boolean> entry : mAutoLoadPlacementIdMap.entrySet()) {
            ATRewardVideoAutoAd.removePlacementId(entry.getKey());
        }

        // Listeners are detached so the ad object no longer calls into this fragment.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.setAdSourceStatusListener(null);
            mRewardVideoAd.setAdDownloadListener(null);
            mRewardVideoAd.setAdListener(null);
            mRewardVideoAd.setAdMultipleLoadedListener(null);
        }

    }

    /**
     * Without storage permission, an explanation dialog is shown and the request goes out with
     * RC_RINGTONE_PERM, and the grant resumes in onPermissionsGranted. With permission, setRing
     * runs at once.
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
     * Same pattern for saving, using PermissionUtils and RC_SAVE_PERM; savePosition must be set
     * before this call.
     */
    private void getSavePermissions() {
        if (!PermissionUtils.hasStoragePermissions(getActivity())) {
            new PermissionDialog(getActivity(), "权限说明:由于下载歌曲，需要相应的存储权限。拒绝将无法使用此功能").show();
            PermissionUtils.requestStoragePermissions(this, RC_SAVE_PERM);
        } else {
            save(savePosition);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant for RC_RINGTONE_PERM continues with setRing, one for RC_SAVE_PERM with the save.
        if (requestCode == RC_RINGTONE_PERM) {
            setRing();
        } else if (requestCode == RC_SAVE_PERM) {
            save(savePosition);
        }

    }

    /**
     * A denial leaves the pending action unfinished; nothing is retried.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Returns true only when the app may change system settings. Otherwise it opens the system
     * page for this package and returns false, so setRing does nothing more in that call.
     */
    private boolean checkWriteSettingsPermission() {
// 检查是否有写入设置的权限
        if (!Settings.System.canWrite(getActivity())) {
            // 打开系统设置页面，引导用户手动授予权限
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the ringtone for ringtonePosition. With the ad switch on, the ringtone is applied from
     * the auto ad's close callback after a full play; if the ad is not ready one second later, it
     * is set without the ad.
     */
    private void setRing() {
        if (checkWriteSettingsPermission()) {
            //获取到权限要做的事
            rewardVideoPlayedToEnd = false;

            if (LCAppcation.getInstance().isShowAd(53)) {
                // Each call registers the auto-load placement again and builds and loads a new
                // manual ad object.
                initJlAutoLoad();

                initJlRewardVideoAd(LCAppcation.rewardVideoAdId);
                loadAd();
                isJlAdReady();
                // handler runs on the main thread. The delay gives the loaders one second before
                // the readiness check.
                handler.postDelayed(() -> {
                    // Records entry into the same scenario id that getJlATShowConfig passes when
                    // showing.
                    ATRewardVideoAd.entryAdScenario(LCAppcation.rewardVideoAdId, "reward_video_ad_show_1");
                    // Readiness is checked on the manual object, but showJlAd shows through the
                    // auto-load placement, whose close callback applies the ringtone.
                    if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
                        showJlAd();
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
     * Show options whose scenario id matches the one passed to entryAdScenario in setRing.
     */
    private ATShowConfig getJlATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("reward_video_ad_show_1");
        builder.showCustomExt("reward_video_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Creates the manually loaded reward ad. Its listener only logs and grants nothing; the
     * ringtone is set by autoEventListener, or by setRing when no ad is ready.
     */
    private void initJlRewardVideoAd(String adId) {
        // 实例化激励视频对象
        mRewardVideoAd = new ATRewardVideoAd(getActivity(), adId);
        // 设置广告收益回调
        mRewardVideoAd.setAdRevenueListener(new BaseActivity.AdRevenueListenerImpl());
        // 设置激励视频监听
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // 广告加载成功时调用。
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                // 广告加载失败时调用。
                Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                // 广告开始播放时调用。
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                // 广告播放结束时调用。
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                // 广告播放失败时调用，
                Log.i(TAG, "onRewardedVideoAdPlayFailed:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                // 广告关闭时调用。
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // 广告被点击时调用。
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // 获得激励时调用。
                Log.e(TAG, "onReward:\n" + entity.toString());
                // Reward details are only logged; this listener never sets the ringtone.
                printRewardInfo("onReward rewardInfo", entity);
            }

            @Override
            public void onRewardFailed(ATAdInfo entity) {
                // 广告未获得奖励时调用。
                Log.i(TAG, "onRewardFailed:\n" + entity.toString());

                printRewardInfo("onRewardFailed rewardInfo", entity);
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean status) {
                // deeplink唤起结果回调。
                Log.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + status);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkInfo) {
                // 下载二次确认回调。
                Log.i(TAG, "onDownloadConfirm: " + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
                // 重试广告开始播放时调用。
                Log.i(TAG, "onRewardedVideoAdAgainPlayStart:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                // 重试广告播放结束时调用。
                Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError errorCode, ATAdInfo entity) {
                // 重试广告播放失败时调用，
                Log.i(TAG, "onRewardedVideoAdAgainPlayFailed error: " + errorCode.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                // 重试广告被点击时调用。
                Log.i(TAG, "onRewardedVideoAdAgainPlayClicked: " + entity.toString());
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {
                // 获得重试激励时调用（如果有重试次数）。
                Log.i(TAG, "onAgainReward:\n" + entity.toString());
                printRewardInfo("onAgainReward rewardInfo", entity);
            }

            @Override
            public void onAgainRewardFailed(ATAdInfo entity) {
                // 没有获得重试激励时调用(如果有重试次数）。
                Log.i(TAG, "onAgainRewardFailed:\n" + entity.toString());
                printRewardInfo("onAgainRewardFailed rewardInfo", entity);
            }
        });

        // 设置广告源加载状态监听
        mRewardVideoAd.setAdSourceStatusListener(new BaseActivity.ATAdSourceStatusListenerImpl());
    }

    /**
     * 激励视频自动重填充
     */
    final ATRewardVideoAutoEventListener autoEventListener = new ATRewardVideoAutoEventListener() {

        @Override
        public void onRewardedVideoAdPlayStart(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
            // The play start is also passed to MainActivity.reportInfo.
            MainActivity.reportInfo(entity);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayEnd1:\n" + entity.toString());
            // Marks a full play for onRewardedVideoAdClosed to check.
            rewardVideoPlayedToEnd = true;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(@NonNull AdError errorCode, @NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayFailed:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdClosed(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
            // 广告完整播放后再设置铃声

            if (rewardVideoPlayedToEnd) {
                // Only a play that reached its end sets the ringtone; closing early leaves it
                // unchanged.
                RingtoneHelper.setRingtone(getActivity(), ringtonePosition);
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
        }


        @Override
        public void onReward(@NonNull ATAdInfo entity) {
            Log.e(TAG, "onReward:\n" + entity.toString());
            printRewardInfo("onReward rewardInfo", entity);
        }

        @Override
        public void onRewardFailed(@NonNull ATAdInfo entity) {
            Log.e(TAG, "onRewardFailed:\n" + entity.toString());
            printRewardInfo("onRewardFailed rewardInfo", entity);
        }

        @Override
        public void onDeeplinkCallback(@NonNull ATAdInfo entity, boolean status) {
            Log.i(TAG, "onDeeplinkCallback:\n" + entity.toString() + "| isSuccess:" + status);
        }

        @Override
        public void onDownloadConfirm(@NonNull Context context, @NonNull ATAdInfo adInfo, @NonNull ATNetworkConfirmInfo networkConfirmInfo) {
            Log.i(TAG, "onDownloadConfirm:\n" + adInfo.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayStart(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayStart:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayEnd(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:\n" + entity.toString());
        }

        @Override
        public void onRewardedVideoAdAgainPlayFailed(AdError adError, @NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayFailed:\n" + entity.toString() + "｜error：" + adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdAgainPlayClicked(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onRewardedVideoAdAgainPlayClicked:\n" + entity.toString());
        }

        @Override
        public void onAgainReward(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onAgainReward:\n" + entity.toString());
            printRewardInfo("onAgainReward rewardInfo", entity);
        }

        @Override
        public void onAgainRewardFailed(@NonNull ATAdInfo entity) {
            Log.i(TAG, "onAgainRewardFailed:\n" + entity.toString());
            printRewardInfo("onAgainRewardFailed rewardInfo", entity);
        }

    };

    /**
     * Passed to the auto-load init in initJlAutoLoad.
     */
    public final ATRewardVideoAutoLoadListener autoLoadListener = new ATRewardVideoAutoLoadListener() {
        @Override
        public void onRewardVideoAutoLoaded(String placementId) {
            // Uses the app's reward placement id rather than the placementId argument when
            // refreshing local extras.
            String placementIdValue = LCAppcation.rewardVideoAdId;
            initPlacementIdLocalExtra(placementIdValue);
            Log.i(TAG, "PlacementId:" + placementIdValue + ": onRewardVideoAutoLoaded");
        }

        @Override
        public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
            Log.i(TAG, "PlacementId:" + placementId + ": onRewardVideoAutoLoadFail:\n" + adError.getFullErrorInfo());
        }
    };

    /* 设置自动加载广告位的本地参数 */
    public static void initPlacementIdLocalExtra(String placementId) {
        // The user data carries the placement id and the current time, so each refill sends a
        // different value.
        String userData = "test_userdata_001_" + placementId + "_" + System.currentTimeMillis();
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("user_id", "test_userid_001");
        serverExtra.put("user_custom_data", userData);

        Log.i(TAG, "Set PlacementId:" + placementId + ": UserId:test_userid_001| userdata:" + userData);

        ATRewardVideoAutoAd.setLocalExtra(placementId, serverExtra);
    }

    private void initJlAutoLoad() {
        // Init comes first with this fragment's load listener; then the id is recorded for
        // onDestroy and added for auto loading.
        ATRewardVideoAutoAd.init(getActivity(), null, autoLoadListener);
        mAutoLoadPlacementIdMap.put(LCAppcation.rewardVideoAdId, true);
        ATRewardVideoAutoAd.addPlacementId(LCAppcation.rewardVideoAdId);
    }

    /**
     * Logs each entry of the at_reward_info map in the ad's extra info; does nothing when the
     * extra info is null or that entry is not a Map.
     */
    private static void printRewardInfo(String tag, ATAdInfo entity) {
        Map<String, Object> entityExtraMap = entity.getExtInfoMap();
        if (entityExtraMap != null) {
            Object rewardInfo = entityExtraMap.get("at_reward_info");

            if (rewardInfo instanceof Map) {
                for (Map.Entry<?, ?> mapEntry : ((Map<?, ?>) rewardInfo).entrySet()) {
                    String key = (String) mapEntry.getKey();
                    Object value = mapEntry.getValue();
                    Log.e(TAG, tag + ": key=" + key + ", value=" + value);
                }
            }
        }
    }
    private void loadAd() {

        // SDK init runs before the null check, so it happens even when there is no ad object.
        SDKUtil.initSDK(getActivity());

        if (mRewardVideoAd == null) {
            return;
        }

        // 设置服务器的userId和userData
        Map<String, Object> localInfo = new HashMap<>();
        String userId = "test_userid_001";
        String userData = "test_userdata_001";
        localInfo.put("user_id", userId);
        localInfo.put("user_custom_data", userData);
        // Local extras are set before load so they go out with the request.
        mRewardVideoAd.setLocalExtra(localInfo);
        // 请求广告数据
        mRewardVideoAd.load();
    }

    private void isJlAdReady() {
        if (mRewardVideoAd == null) {
            return;
        }
        ATRewardVideoAutoAd.isAdReady(LCAppcation.rewardVideoAdId);
    }

    private void showJlAd() {
        // Shown through the auto-load API with autoEventListener, so the ringtone waits for its
        // close callback.
        ATRewardVideoAutoAd.show(getActivity(), LCAppcation.rewardVideoAdId, getJlATShowConfig(), autoEventListener, new BaseActivity.AdRevenueListenerImpl());
    }


    /**
     * Copies the row's bundled asset to the public Movies directory, named after the song plus
     * .mp3, off the main thread; onPostExecute reports the result on the main thread.
     */
    private class SaveTask extends AsyncTask<Void, Void, Boolean> {
        private int position;
        private String targetPath;

        SaveTask(int position){
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The path comes from the song name, so an existing file with that name is
            // overwritten, since FileOutputStream truncates by default.
            targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath() + "/" + currentSongBeans.get(position).getSongName() + ".mp3";
            try (InputStream is = getActivity().getAssets().open(currentSongBeans.get(position).getSongFilePath());
                 FileOutputStream os = new FileOutputStream(new File(targetPath))) {
                // Copies in 1 KB chunks until read reports end of stream.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.flush();

                return true;

            } catch (Exception e) {
                // Any failure, such as a missing asset or no write access, is printed and reported
                // as false.
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is closed before the toast, whatever the result.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result) {
                Toast.makeText(getActivity(), "音乐保存到本地成功" + targetPath, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "音乐保存到本地失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
