/*
 * Runs a sing-and-record screen for one song, picked by the intent's "index" extra from the static
 * list MainActivity.songBeans. setView fills in the song details, lyrics and seek bar. setClick
 * wires the buttons. The text of tv_sing acts as the state: "开始录制", "正在录制" or "暂停". While it reads
 * "正在录制", a SeekBarThread clock adds one second per tick. That clock drives the lyrics, the time
 * labels and the 20-second minimum that the finish button checks. When the app's isShowAd check
 * allows it, several actions also set up an interstitial ad and try to show it 2 seconds later
 * through the shared handler. onDestroy stops the clock, resets the recorder and clears the ad
 * state.
 */
package com.lantaza.mingmfchangkge.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.czt.mp3recorder.Mp3Recorder;
import com.czt.mp3recorder.Mp3RecorderUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.DensityUtil;
import com.hfd.common.util.ToastUtil;
import com.hw.lrcviewlib.LrcDataBuilder;
import com.hw.lrcviewlib.LrcRow;
import com.hw.lrcviewlib.LrcView;
import com.lantaza.mingmfchangkge.LCAppcation;
import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.ad.util.SDKUtil;
import com.lantaza.mingmfchangkge.bean.CloseSong;
import com.lantaza.mingmfchangkge.bean.ReRecord;
import com.lantaza.mingmfchangkge.dialog.CommonDialog;
import com.lantaza.mingmfchangkge.dialog.PermissionDialog;
import com.lantaza.mingmfchangkge.dialog.SetSoundDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class SingActivitys extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    private TextView tv_back, tv_sing, textDuration, textProgress, tv_top_song_name, tv_top_sing_name, tv_top_total, tv_title;
    private ImageView iv_sing, iv_sing_bg, iv_top_ss, iv_top_icon;
    private LinearLayout tv_type, tv_voice, tv_reRecord, tv_end, line, line_bottom, line_util, line_top;
    private TextView tv_time_start, tv_time_end, qmButton_start;
    private MediaPlayer mediaTopPlayer;
    private SeekBar seekBar;
    private LrcView lyricView;
    private MediaPlayer mediaPlayer;
    /**
     * Stop signal for SeekBarThread. It is set true only in onDestroy, and set false again before
     * each new thread is started.
     */
    private boolean flag = false;
    /**
     * Holds at most one clock thread. A new one is created only when this is null or the old
     * thread has ended, so two threads never count the same seconds twice.
     */
    private Thread thread;
    /**
     * Counts whole seconds spent in the "正在录制" state. Both re-record paths reset it to 0, and the
     * finish dialog compares it with 20.
     */
    private int recordTime = 0;
    List<LrcRow> lrcRows;
    /**
     * Position in MainActivity.songBeans. It stays 0 when the intent has no extras or lacks
     * "index". A value outside the list makes every songBeans.get call throw.
     */
    private int index = 0;
    private int type = 0;
    /**
     * Created on the first start in getPermissions, then reused for every pause, resume and
     * re-record. onDestroy resets it.
     */
    Mp3Recorder mRecorder; // 录音对象

    private static final int PERMISSION_REQUEST_CODE = 123;
    private static final int RC_RECORD_PERM = 123;
    private ATInterstitial mInterstitialAd;
    /**
     * The same array is used to check and to request permissions, so recording starts only when
     * all three are held.
     */
    private static final String[] PERMS_RECORD = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    private static final String TAG = SingActivitys.class.getSimpleName();

    /**
     * Set once per activity instance in setView. It prefixes the output file name, so each session
     * writes its own file and the finish step can rebuild the same path.
     */
    long startTimeMillis = 0;

    @Override
    protected void setView() {
        tv_back = fvbi(R.id.tv_back);
        tv_type = fvbi(R.id.tv_type);
        tv_voice = fvbi(R.id.tv_voice);
        tv_reRecord = fvbi(R.id.tv_reRecord);
        tv_end = fvbi(R.id.tv_end);
        tv_time_start = fvbi(R.id.tv_time_start);
        tv_time_end = fvbi(R.id.tv_time_end);
        tv_sing = fvbi(R.id.tv_sing);
        iv_sing = fvbi(R.id.iv_sing);
        iv_sing_bg = fvbi(R.id.iv_sing_bg);
        tv_top_song_name = fvbi(R.id.tv_top_song_name);
        tv_top_sing_name = fvbi(R.id.tv_top_sing_name);
        tv_top_total = fvbi(R.id.tv_top_total);
        iv_top_ss = fvbi(R.id.iv_top_ss);
        iv_top_icon = fvbi(R.id.iv_top_icon);
        tv_title = fvbi(R.id.tv_title);
        line = fvbi(R.id.line);
        line_top = fvbi(R.id.line_top);
        line_bottom = fvbi(R.id.line_bottom);
        line_util = fvbi(R.id.line_util);
        qmButton_start = fvbi(R.id.qmButton_start);
        textDuration = fvbi(R.id.text_view_duration);
        textProgress = fvbi(R.id.text_view_progress);
        seekBar = fvbi(R.id.seek_bar);
        lyricView = fvbi(R.id.lyricView);
        startTimeMillis = System.currentTimeMillis();


        // getIntExtra falls back to 0 for a missing key, so an intent with extras but no "index"
        // still selects the first song.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            index = intent.getIntExtra("index",0);
            type = intent.getIntExtra("type",0);
        }

        tv_title.setText(MainActivity.songBeans.get(index).getSongName());
        tv_top_song_name.setText(MainActivity.songBeans.get(index).getSongName());
        tv_top_sing_name.setText(MainActivity.songBeans.get(index).getSingName());
        tv_top_total.setText(MainActivity.songBeans.get(index).getTotal());
        // Icon codes 1 to 10 map to song1 through song10. Any other code leaves the image the
        // layout already sets.
        if (MainActivity.songBeans.get(index).getIcon() == 1) {
            iv_top_icon.setImageResource(R.mipmap.song1);
        } else if (MainActivity.songBeans.get(index).getIcon() == 2) {
            iv_top_icon.setImageResource(R.mipmap.song2);
        } else if (MainActivity.songBeans.get(index).getIcon() == 3) {
            iv_top_icon.setImageResource(R.mipmap.song3);
        } else if (MainActivity.songBeans.get(index).getIcon() == 4) {
            iv_top_icon.setImageResource(R.mipmap.song4);
        } else if (MainActivity.songBeans.get(index).getIcon() == 5) {
            iv_top_icon.setImageResource(R.mipmap.song5);
        } else if (MainActivity.songBeans.get(index).getIcon() == 6) {
            iv_top_icon.setImageResource(R.mipmap.song6);
        } else if (MainActivity.songBeans.get(index).getIcon() == 7) {
            iv_top_icon.setImageResource(R.mipmap.song7);
        } else if (MainActivity.songBeans.get(index).getIcon() == 8) {
            iv_top_icon.setImageResource(R.mipmap.song8);
        } else if (MainActivity.songBeans.get(index).getIcon() == 9) {
            iv_top_icon.setImageResource(R.mipmap.song9);
        } else if (MainActivity.songBeans.get(index).getIcon() == 10) {
            iv_top_icon.setImageResource(R.mipmap.song10);
        }

        // The same song-time string is parsed later by timeToMilliseconds to set the seek bar's
        // maximum in milliseconds.
        tv_time_end.setText("/"+ MainActivity.songBeans.get(index).getSongTime());
        textDuration.setText(MainActivity.songBeans.get(index).getSongTime());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds, because getPermissions sets max to the song length
                // in ms. A drag to 30000 seeks the player to 30 s.
                if (fromUser && mediaPlayer != null) {
                    // 当用户拖动SeekBar时更新mediaPlayer的播放位置
                    mediaPlayer.seekTo(progress);
                    flag = false;
                    // 如果线程已经被停止，重新启动线程
                    if (thread == null || !thread.isAlive()) {
                        thread = new Thread(new SeekBarThread());
                        thread.start();
                    }
                }
                // 更新播放进度文本
                textProgress.setText(millisecondsToString(progress));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 当用户开始拖动SeekBar时触发
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 当用户停止拖动SeekBar时触发
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });
        // The lyric rows come from the asset file at the song's lrc path and are handed to
        // lyricView below.
        lrcRows = new LrcDataBuilder().BuiltFromAssets(this,MainActivity.songBeans.get(index).getLrcPath());

        // The row, highlight and try-select text sizes are converted from 17 sp to pixels. The
        // time text size and selected-line size are passed as raw numbers.
        lyricView.getLrcSetting().
                setTimeTextSize(40)
                .setSelectLineColor(Color.parseColor("#ff0000"))
                .setSelectLineTextSize(25)
                .setNormalRowColor(Color.parseColor("#FFFFFF"))
                .setHeightRowColor(Color.parseColor("#ff0000"))
                .setNormalRowTextSize(DensityUtil.sp2px(this,17))
                .setHeightLightRowTextSize(DensityUtil.sp2px(this,17))
                .setTrySelectRowTextSize(DensityUtil.sp2px(this,17))
                        .setTimeTextColor(Color.parseColor("#ff0000"))
                        .setTrySelectRowColor(Color.parseColor("#ff0000"));
        lyricView.commitLrcSettings();
        lyricView.setLrcData(lrcRows);

        // Prepares the MP3 recorder library before any Mp3Recorder is started.
        Mp3RecorderUtil.init(this, false);
        // Registration lets ReRecord and CloseSong events reach the onEvent methods. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // Each trigger passes its own number to isShowAd (5 here, then 7, 8, 9 and 10 below).
        // Every trigger runs the same sequence: create the interstitial, register the auto-load
        // placement, query readiness, then after 2000 ms enter the scenario and show only if the
        // ad reports ready.
        if (LCAppcation.getInstance().isShowAd(5)) {
            initInterstitialAd();
            initAutoLoad();
            isAdReady();
            // handler posts to the main thread.
            handler.postDelayed(
                    () -> {
                        //入场景
                        ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                        //展示
                        if (mInterstitialAd.isAdReady()) {
                            showAd();
                        }
                    },
                    2000
            );
        }
    }

    @Override
    protected void setClick() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A session counts as active when the recording layout is visible and the label is
                // not "开始录制". The player and recorder are paused and the label set to "暂停", so the
                // clock stops while the dialog is open. Confirming finishes and drops the take;
                // cancelling leaves it paused.
                if (line_util.getVisibility() == View.VISIBLE && !tv_sing.getText().toString().equals("开始录制")) {
                    tv_sing.setText("暂停");
                    iv_sing.setImageResource(R.mipmap.img_sing_start);
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    if (mRecorder!=null) {
                        mRecorder.pause();
                    }
                    CommonDialog commonDialog = new CommonDialog(SingActivitys.this,"确定退出录制并放弃录制歌曲？");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onSureClickListener() {
                            commonDialog.dismiss();
                            finish();
                        }
                        @Override
                        public void onQuitClickListener() {
                            commonDialog.dismiss();
                        }
                    });
                } else {
                    finish();
                }

            }
        });

        iv_top_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // topStart tracks the preview play state. When mediaTopPlayer is null, only the
                // icon and the flag change.
                if (topStart) {
                    iv_top_ss.setImageResource(R.mipmap.img_sing_start);
                    topStart = false;
                    if (mediaTopPlayer != null) {
                        mediaTopPlayer.pause();
                    }
                } else {
                    iv_top_ss.setImageResource(R.mipmap.img_sing_stop);
                    topStart = true;
                    if (mediaTopPlayer != null) {
                        mediaTopPlayer.start();
                    }
                }
            }
        });

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast("暂无伴奏");
            }
        });

        tv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人声调节
                if (LCAppcation.getInstance().isShowAd(7)) {
                    initInterstitialAd();
                    initAutoLoad();
                    isAdReady();
                    handler.postDelayed(
                            () -> {
                                //入场景
                                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                                //展示
                                if (mInterstitialAd.isAdReady()) {
                                    showAd();
                                }
                            },
                            2000
                    );
                }

                SetSoundDialog setSoundDialog = new SetSoundDialog(SingActivitys.this);
                setSoundDialog.show();
            }
        });

        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping cycles the states: "开始录制" goes through the permission check and starts
                // recording, "正在录制" pauses, and "暂停" resumes. These exact strings are compared
                // throughout the class, so changing one label breaks every check that uses it.
                if (tv_sing.getText().toString().equals("开始录制")) {
                    getPermissions();
                }else if (tv_sing.getText().toString().equals("正在录制")){
                    tv_sing.setText("暂停");
                    iv_sing.setImageResource(R.mipmap.img_sing_ht);
                    mRecorder.pause();
                }else if (tv_sing.getText().toString().equals("暂停")){
                    tv_sing.setText("正在录制");
                    iv_sing.setImageResource(R.mipmap.img_sing_lz);
                    mRecorder.start();
                }

            }
        });

        qmButton_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the preview rows and shows line_util. The back handling uses line_util's
                // visibility to decide whether to confirm before leaving.
                line_top.setVisibility(View.GONE);
                line_bottom.setVisibility(View.GONE);
                line_util.setVisibility(View.VISIBLE);
                iv_sing_bg.setVisibility(View.VISIBLE);
              //切换到录制界面
                if (LCAppcation.getInstance().isShowAd(8)) {
                    initInterstitialAd();
                    initAutoLoad();
                    isAdReady();
                    handler.postDelayed(
                            () -> {
                                //入场景
                                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                                //展示
                                if (mInterstitialAd.isAdReady()) {
                                    showAd();
                                }
                            },
                            2000
                    );
                }
            }
        });

        tv_reRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad step runs before the state check, so it can fire even when nothing has
                // been recorded yet.
                if (LCAppcation.getInstance().isShowAd(9)) {
                    initInterstitialAd();
                    initAutoLoad();
                    isAdReady();
                    handler.postDelayed(
                            () -> {
                                //入场景
                                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                                //展示
                                if (mInterstitialAd.isAdReady()) {
                                    showAd();
                                }
                            },
                            2000
                    );
                }
                //重录
                if (tv_sing.getText().toString().equals("开始录制")) {
                    ToastUtil.showShortToast("你还没有开始录制呢");
                }else {
                    // Pausing before the dialog freezes recordTime, because the clock counts only
                    // under "正在录制".
                    tv_sing.setText("暂停");
                    iv_sing.setImageResource(R.mipmap.img_sing_start);

                    mRecorder.pause();
                    CommonDialog commonDialog = new CommonDialog(SingActivitys.this,"重录后当前数据会被删除，是否重录");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onSureClickListener() {
                            // Rewinds the seek bar, player, lyrics and recording clock and sets
                            // the label to "开始录制". Zeroing recordTime makes the 20-second minimum
                            // count again from the start.
                            seekBar.setProgress(0);
                            if (mediaPlayer != null) {
                                mediaPlayer.seekTo(0);
                            }
                            lyricView.smoothScrollToTime(0);
                            tv_sing.setText("开始录制");
                            iv_sing.setImageResource(R.mipmap.img_sing_ht);
                            recordTime = 0;
                            tv_time_start.setText("00:00");
                            mRecorder.stop(3);
                            commonDialog.dismiss();
                        }
                        @Override
                        public void onQuitClickListener() {
                            commonDialog.dismiss();
                        }
                    });

                }
            }
        });

        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果小于20秒提示
                if (tv_sing.getText().toString().equals("开始录制")) {
                    ToastUtil.showShortToast("你还没有开始录制呢");
                }else {
                    if (LCAppcation.getInstance().isShowAd(10)) {
                        initInterstitialAd();
                        initAutoLoad();
                        isAdReady();
                        handler.postDelayed(
                                () -> {
                                    //入场景
                                    ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                                    //展示
                                    if (mInterstitialAd.isAdReady()) {
                                        showAd();
                                    }
                                },
                                2000
                        );
                    }
                    tv_sing.setText("暂停");
                    iv_sing.setImageResource(R.mipmap.img_sing_start);

                    // The recorder is paused and the label set to "暂停" before the dialog, so the
                    // clock stops while the user decides.
                    mRecorder.pause();
                    CommonDialog commonDialog = new CommonDialog(SingActivitys.this,"作品录制最少20秒，是否完成录制");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onSureClickListener() {
                            // For example, recordTime 19 shows the toast and the take stays
                            // paused. At 20, the player pauses, the recorder stops and
                            // SingEndActivity opens with the index and file path. The dialog
                            // closes in both cases.
                            if (recordTime < 20) {
                                ToastUtil.showShortToast("作品录制最少20秒");
                            }else {
                                if (mediaPlayer != null) {
                                    mediaPlayer.pause();
                                }

                                mRecorder.stop(3);
                                Bundle bundle = new Bundle();
                                bundle.putInt("index",index);
                                // Must match the path given to setOutputFile in getPermissions:
                                // same startTimeMillis prefix and same song file name.
                                bundle.putString("filePath",Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOWNLOADS) +"/"+startTimeMillis+ MainActivity.songBeans.get(index).getSongFilePath());
                                toClass(SingEndActivity.class,bundle);
                            }
                            commonDialog.dismiss();
                        }
                        @Override
                        public void onQuitClickListener() {
                            commonDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * Parses "mm:ss" or "h:mm:ss". For example, "03:25" gives (0*3600 + 3*60 + 25) * 1000 =
     * 205000, and "1:02:03" gives 3723000. Any other number of parts returns 0. A part that is not
     * a number throws NumberFormatException.
     */
    private int timeToMilliseconds(String timeString) {
        String[] parts = timeString.split(":");
        int hours = 0, minutes = 0, seconds = 0;
        if (parts.length == 2) {
            minutes = Integer.parseInt(parts[0]);
            seconds = Integer.parseInt(parts[1]);
        } else if (parts.length == 3) {
            hours = Integer.parseInt(parts[0]);
            minutes = Integer.parseInt(parts[1]);
            seconds = Integer.parseInt(parts[2]);
        }
        return ((hours * 3600 + minutes * 60 + seconds) * 1000);
    }

    /**
     * Whether the top preview counts as playing. It starts false, so the first tap on iv_top_ss
     * means start.
     */
    boolean topStart = false;

    // 将毫秒数转换为字符串形式的时间
    private String millisecondsToString(int milliseconds) {
        // Hours are dropped because minutes wrap at 60. For example, 75000 gives "01:15", and
        // 3600000 gives "00:00".
        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / (1000 * 60)) % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected int setLayout() {
        // The layout must hold every id looked up in setView, or fvbi finds nothing and the later
        // calls fail.
        return R.layout.activity_sing;
    }

    /**
     * Ticks once per second until flag becomes true and drives the recording clock. recordTime
     * counts the whole seconds spent recording, so after 75 of them the progress text, the lyric
     * position and tv_time_start all use 75 * 1000 ms and show "01:15". Views are only touched
     * inside runOnUiThread because this loop runs on its own thread.
     */
    class SeekBarThread implements Runnable {
        @Override
        public void run() {
            // The update is posted before the sleep, so the first tick lands almost at once.
            // getPermissions sets "正在录制" before starting the thread, so the clock reads 00:01
            // right after recording starts.
            while (!flag) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only time spent recording counts, not a pause or the wait for a
                            // (re)start.
                            if (!tv_sing.getText().toString().equals("正在录制")) {
                                return;
                            }
                            recordTime++;
                            // 在这里更新 UI 组件，例如文本视图的显示
                            textProgress.setText(millisecondsToString(recordTime * 1000));
                            lyricView.smoothScrollToTime(recordTime * 1000);
                            tv_time_start.setText(millisecondsToString(recordTime * 1000));
                        }
                    });
                } catch (Exception e) {
                    // An error ends the loop. The next start or seek-bar drag creates a new
                    // thread.
                    e.printStackTrace();
                    break;
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt during the sleep also ends the loop without changing flag.
                    break;
                }
            }
        }
    }

    /**
     * With all permissions held, this starts or restarts recording: it resets the lyrics and seek
     * bar, sets "正在录制" and makes sure the clock runs. Otherwise it shows an explanation dialog and
     * asks through EasyPermissions. The answer comes back via onRequestPermissionsResult and then
     * onPermissionsGranted.
     */
    private void getPermissions(){
        //如果有权限
        if (EasyPermissions.hasPermissions(this,PERMS_RECORD)) {
            // The recorder is built only once per activity, so a re-record writes to the same
            // output path as the first take.
            if (mRecorder == null)
            {
                mRecorder = new Mp3Recorder();
                // 设置录制文件的路径
                mRecorder.setOutputFile(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS) +"/"+startTimeMillis+ MainActivity.songBeans.get(index).getSongFilePath());
                mRecorder.setMaxDuration(15); // 限制录制时长
            }
            // 开始录制
            mRecorder.start();
            lyricView.smoothScrollToTime(0);
            //歌曲总时长
            seekBar.setMax(timeToMilliseconds(MainActivity.songBeans.get(index).getSongTime()));
            seekBar.setProgress(0);
            tv_sing.setText("正在录制");
            iv_sing.setImageResource(R.mipmap.img_sing_lz);
            // A false flag keeps the new thread's loop running. A true flag would make it exit on
            // its first check.
            flag = false;

            if (thread == null || !thread.isAlive()) {
                thread = new Thread(new SeekBarThread());
                thread.start();
            }
        } else {
            // The explanation dialog is shown while the system permission request is made.
            new PermissionDialog(this,"权限说明: 存储权限:获取该存储权限主要是为了读写音频资源文件。录音权限:获取该录音权限主要为了录制您的声音便于后期音乐合成。若拒绝将无法使用唱K功能").show();
            EasyPermissions.requestPermissions(this,"我们需要存储权限和录音权限", RC_RECORD_PERM, PERMS_RECORD); }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把授权结果交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Once every permission is held, calling getPermissions again passes the permission check and
     * starts recording; a partial grant would only ask again at once.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //获得权限后继续开始录制
        if (EasyPermissions.hasPermissions(this, PERMS_RECORD)) {
            getPermissions();
        }
    }

    /**
     * Nothing happens on a denial. The label stays "开始录制", so the next tap on the record button
     * checks and asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReRecord reRecord) {
        //重录
        seekBar.setProgress(0);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
        }
        lyricView.smoothScrollToTime(0);
        tv_sing.setText("开始录制");
        iv_sing.setImageResource(R.mipmap.img_sing_ht);
        recordTime = 0;
        tv_time_start.setText("00:00");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseSong closeSong) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops the delayed ad shows still queued, so none runs on a finished activity.
        handler.removeCallbacksAndMessages(null);
        flag = true;
        try {
            if (thread != null) {
                // The thread only sees flag after its current 1-second sleep ends, so this join
                // can block the main thread for up to about a second.
                thread.join(); // 等待线程结束
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (mRecorder != null) {
            mRecorder.reset();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Each key is a placement added by initAutoLoad. Repeated adds of the same id collapse to
        // one entry, so each placement is removed once.
        for (Map.Entry<String, Boolean> entry : mAutoLoadPlacementIdMap.entrySet()) {
            ATInterstitialAutoAd.removePlacementId(entry.getKey());
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the back text view: prompt only while on the recording layout and not in
        // the "开始录制" state, otherwise normal back handling.
        if (line_util.getVisibility() == View.VISIBLE && !tv_sing.getText().toString().equals("开始录制")) {
            tv_sing.setText("暂停");
            iv_sing.setImageResource(R.mipmap.img_sing_start);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }

            if (mRecorder!=null) {
                mRecorder.pause();
            }
            CommonDialog commonDialog = new CommonDialog(SingActivitys.this,"确定退出录制并放弃录制歌曲？");
            commonDialog.show();
            commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onSureClickListener() {
                    commonDialog.dismiss();
                    finish();
                }
                @Override
                public void onQuitClickListener() {
                    commonDialog.dismiss();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Creates a new interstitial on each call and replaces the previous instance. The listeners
     * set here only write to the log.
     */
    private void initInterstitialAd() {
        mInterstitialAd = new ATInterstitial(this, LCAppcation.interstitialAdId);
        mInterstitialAd.setAdRevenueListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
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
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdShow:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdClose:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + atAdInfo.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
            }
        });
        mInterstitialAd.setAdSourceStatusListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.ATAdSourceStatusListenerImpl());
    }

    private void initAutoLoad() {
        // Sets up the auto-load ad with this activity and autoLoadListener. The placement is
        // recorded in mAutoLoadPlacementIdMap so onDestroy can remove it.
        ATInterstitialAutoAd.init(this, null, autoLoadListener);

        String placementId = LCAppcation.interstitialAdId;
        mAutoLoadPlacementIdMap.put(placementId, true);
        ATInterstitialAutoAd.addPlacementId(placementId);

    }

    private void isAdReady() {
        ATInterstitialAutoAd.isAdReady(LCAppcation.interstitialAdId);
    }

    private void showAd() {
        // Shows the auto-load interstitial under the scenario from getATShowConfig. Show events go
        // to autoEventListener and revenue to a new AdRevenueListenerImpl.
        ATInterstitialAutoAd.show(this, LCAppcation.interstitialAdId, getATShowConfig(), autoEventListener, new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());
    }


    /**
     * Initialises the SDK, then loads only if initInterstitialAd has already created
     * mInterstitialAd. It attaches a custom native renderer and an empty extras map before
     * loading.
     */
    private void loadAd() {
        SDKUtil.initSDK(this);

        if (mInterstitialAd == null) {
            return;
        }

        HashMap<String, Object> extras = new HashMap<>();
        mInterstitialAd.setNativeAdCustomRender(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.NativeAdCustomRender(this));
        mInterstitialAd.setLocalExtra(extras);
        mInterstitialAd.load();
    }

    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        // This scenario id matches the one passed to entryAdScenario before each delayed show.
        builder.scenarioId("interstitial_ad_show_1");
        builder.showCustomExt("interstitial_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Tracks the placement ids added by initAutoLoad, for removal in onDestroy.
     */
    private final Map<String, Boolean> mAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ad shows; onDestroy drops those still pending.
     */
    private final android.os.Handler handler = new android.os.Handler();

    /**
     * Only logs the results of auto-loading. Showing is decided separately by the readiness check
     * in each delayed post.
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

    private final ATInterstitialAutoEventListener autoEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            Log.i(TAG, "onInterstitialAdClicked:" + atAdInfo.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            // Only the show event does more than log: it forwards the ad info to
            // MainActivity.reportInfo.
            Log.i(TAG, "onInterstitialAdShow:" + atAdInfo.toString());
            MainActivity.reportInfo(atAdInfo);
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
}
