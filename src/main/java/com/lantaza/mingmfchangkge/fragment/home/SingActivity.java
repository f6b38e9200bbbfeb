/*
 * Runs a karaoke screen for one song chosen by an intent index into MainActivity.songBeans. A
 * preview panel plays the song asset, and a recording panel plays it again while an MP3 recorder
 * captures the voice into the public Downloads folder. The text of tv_sing doubles as the
 * recording state ("开始录制" not started, "正在录制" recording, "暂停" paused), and the click handlers,
 * back handling and event handlers branch on it. A SeekBarThread polls the player once a second to
 * move the seek bar, the lyrics and a tick counter, and it exits when flag turns true. Several
 * actions may also create an interstitial ad and show it two seconds later through a Handler, and
 * onDestroy tears this down in order: the delayed ad posts, then the polling thread, then the
 * players and recorder.
 */
package com.lantaza.mingmfchangkge.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import com.hw.lrcviewlib.ILrcViewSeekListener;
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

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class SingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Tag used by the ad log lines.
     */
    private static final String TAG = SingActivity.class.getSimpleName();
    private LinearLayout line_util, line_top, line_bottom;
    private TextView qmButton_start, textProgress, textDuration, tv_sing, tv_time_start;
    private TextView tv_back, tv_time_end, tv_title, tv_top_song_name, tv_top_total,tv_top_sing_name;
    private ImageView iv_sing, iv_sing_bg, iv_top_ss, iv_top_icon;
    private SeekBar seekBar;
    private LinearLayout tv_type, tv_voice, tv_reRecord, line, tv_end;
    /**
     * mediaPlayer is the track played under the recording and driven by the seek bar and the
     * lyrics. mediaTopPlayer plays the same asset for the preview panel only. Either one is null
     * if the asset could not be opened.
     */
    private MediaPlayer mediaPlayer, mediaTopPlayer;
    /**
     * Polling thread. A new one is started only when none exists or the previous one has ended, so
     * starting again while one is alive does not add a second loop.
     */
    private Thread thread;
    /**
     * Stop signal for SeekBarThread: false keeps it looping, and true makes it exit after its
     * current one-second sleep. It is cleared before each start.
     */
    private boolean flag = false;
    /**
     * Count of one-second polling ticks in which mediaPlayer was playing. It serves as the
     * recorded seconds for the 20-second minimum and for the tv_time_start label, and a re-record
     * resets it to 0.
     */
    private int recordTime = 0;
    /**
     * Position in MainActivity.songBeans for this screen. It must be set before getMediaPlayer
     * runs, because that method opens the asset for this index.
     */
    private int index = 0;
    /**
     * Read from the intent together with index; defaults to 0.
     */
    private int type = 0;
    /**
     * Captured once when the view is built. It prefixes the output file name, so the recorder path
     * and the path passed to SingEndActivity match.
     */
    long startTimeMillis = 0;
    /**
     * Tracks whether the preview player is running, so that iv_top_ss toggles between start and
     * pause.
     */
    boolean topStart = false;
    /**
     * Storage and microphone permissions, all of which must be held before recording starts.
     */
    private static final String[] PERMS_RECORD = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    private static final int PERMISSION_REQUEST_CODE = 123;
    /**
     * Created on the first permitted start and reused afterwards, so every recording from this
     * screen goes to the same file path.
     */
    Mp3Recorder mRecorder;
    /**
     * Request code handed to EasyPermissions when asking for PERMS_RECORD.
     */
    private static final int RC_RECORD_PERM = 123;
    private LrcView lyricView;
    /**
     * Lyric rows parsed from the song's lrc asset and shown by lyricView.
     */
    List<LrcRow> lrcRows;
    private ATInterstitial mInterstitialAd;
    /**
     * Placement ids registered for auto-loading, which onDestroy removes from
     * ATInterstitialAutoAd. Registering the same id again keeps a single entry.
     */
    private final Map<String, Boolean> mAutoLoadPlacementIdMap = new HashMap<>();
    /**
     * Runs the delayed ad shows; onDestroy drops those still pending.
     */
    private final Handler handler = new Handler();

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
        // This timestamp is fixed here and reused in both the recorder output path and the
        // finished-file path.
        startTimeMillis = System.currentTimeMillis();
        Intent intent = getIntent();
        // Without extras, index and type both stay 0, so the first song is shown.
        if (intent.getExtras() != null) {
            index = intent.getIntExtra("index", 0);
            type = intent.getIntExtra("type", 0);
        }
        tv_title.setText(MainActivity.songBeans.get(index).getSongName());
        tv_top_song_name.setText(MainActivity.songBeans.get(index).getSongName());
        tv_top_sing_name.setText(MainActivity.songBeans.get(index).getSingName());
        tv_top_total.setText(MainActivity.songBeans.get(index).getTotal());
        // Icon codes 1 to 10 pick the matching mipmap. Any other code leaves the layout's default
        // image.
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
        // songTime is a "mm:ss" or "h:mm:ss" string that is shown as is. getPermissions later
        // converts it to milliseconds for the seek bar range.
        tv_time_end.setText("/" + MainActivity.songBeans.get(index).getSongTime());
        textDuration.setText(MainActivity.songBeans.get(index).getSongTime());

        // Both players are created after index is read, because each one opens that song's asset.
        // Each is prepared synchronously and may be null on failure.
        mediaPlayer = getMediaPlayer();
        mediaTopPlayer = getMediaPlayer();
        // Seek bar units are milliseconds: getPermissions sets the max from the song length, and
        // progress is the player position.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // 当SeekBar的值发生变化时回调

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the player. Progress set by the polling thread arrives here
                // with fromUser false and only updates the label.
                if (fromUser) {
                    if (mediaPlayer != null) {
                        // 当MediaPlayer不为空时，根据SeekBar的值来调整MediaPlayer播放的位置

                        mediaPlayer.seekTo(progress);
                        // 告诉子线程继续运行，直到下一个结束信号。

                        flag = false;
                        // Restarts polling if no thread has started yet or the previous one has
                        // ended.
                        if (thread == null || !thread.isAlive()) {
                            thread = new Thread(new SeekBarThread());
                            thread.start();
                        }
                    }
                }
                // 更新文本视图中显示的已经播放的时间

                textProgress.setText(millisecondsToString(progress));
            }

            // 当开始拖动SeekBar时回调

            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the thumb is dragged. onStopTrackingTouch starts it again
                // only while recording, so the accompaniment stays with the recorder.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }

            // 当停止拖动SeekBar时回调

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resumes only in the recording state. When paused or not started, a drag leaves
                // playback stopped.
                if (mediaPlayer != null && tv_sing.getText().toString().equals("正在录制")) {
                    mediaPlayer.start();
                }
            }
        });
        // Lyrics come from the asset named by the song's lrc path. The settings below are
        // committed before the rows are handed to the view.
        lrcRows = new LrcDataBuilder().BuiltFromAssets(SingActivity.this, MainActivity.songBeans.get(index).getLrcPath());
        lyricView.getLrcSetting()
                .setTimeTextSize(40)
                .setSelectLineColor(Color.parseColor("#ff0000"))
                .setSelectLineTextSize(25)
                .setNormalRowColor(Color.parseColor("#FFFFFF"))
                .setHeightRowColor(Color.parseColor("#ff0000"))
                .setNormalRowTextSize(DensityUtil.sp2px(SingActivity.this, 17))
                .setHeightLightRowTextSize(DensityUtil.sp2px(SingActivity.this, 17))
                .setTrySelectRowTextSize(DensityUtil.sp2px(SingActivity.this, 17))
                .setTimeTextColor(Color.parseColor("#ff0000"))
                .setTrySelectRowColor(Color.parseColor("#ff0000"));
        lyricView.commitLrcSettings();
        lyricView.setLrcData(lrcRows);
        // Dragging the lyric view to a row seeks the main player to that row's time, given in
        // milliseconds and cast to int.
        lyricView.setLrcViewSeekListener(new ILrcViewSeekListener() {
            @Override
            public void onSeek(LrcRow newCurrentPlayLrcRow, long time) {
                mediaPlayer.seekTo((int) time);
            }
        });
        // Prepares the MP3 recorder library before getPermissions creates any Mp3Recorder.
        Mp3RecorderUtil.init(this, false);
        // Registering here lets ReRecord and CloseSong events reach this screen until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // This ad flow is shared with several click handlers. It creates the interstitial,
        // registers its placement for auto-loading and queries readiness. Two seconds later it
        // enters the scenario and shows through the auto-ad API if the interstitial reports ready.
        // The delayed post runs on handler so that onDestroy can cancel it.
        if (LCAppcation.getInstance().isShowAd(6)){
            initInterstitialAd();
            initAutoLoad();
            isAdReady();
            handler.postDelayed(()->{
                ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                // Readiness is read from mInterstitialAd, the instance just created, while the
                // show itself goes through ATInterstitialAutoAd.
                if (mInterstitialAd.isAdReady()) {
                    showAd();
                }
            },2000);
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_sing;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setClick() {
        // In the recording panel with a recording started, this pauses the player and recorder and
        // asks for confirmation. Otherwise it finishes at once.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (line_util.getVisibility() == View.VISIBLE) {
                    // Every state except not started gets the pause and the dialog, including a
                    // session that is already paused.
                    if (!tv_sing.getText().toString().equals("开始录制")) {
                        tv_sing.setText("暂停");
                        iv_sing.setImageResource(R.mipmap.img_sing_start);
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        if (mRecorder != null) {
                            mRecorder.pause();
                        }
                        CommonDialog commonDialog = new CommonDialog(SingActivity.this, "确定退出录制并放弃录制歌曲？");
                        commonDialog.show();
                        commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onSureClickListener() {
                                // Confirming only finishes the activity. The recorder and players
                                // are released in onDestroy.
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
                } else {
                    finish();
                }
            }
        });
        // Toggles the preview player. topStart and the icon flip together, so the next tap does
        // the opposite.
        iv_top_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topStart) {
                    iv_top_ss.setImageResource(R.mipmap.img_sing_start);
                    topStart = false;
                    mediaTopPlayer.pause();
                } else {
                    iv_top_ss.setImageResource(R.mipmap.img_sing_stop);
                    topStart = true;
                    mediaTopPlayer.start();
                }
            }
        });


        // Shows a fixed toast saying no accompaniment is available, and changes no state.
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showShortToast("暂无伴奏");
            }
        });
        // The sound settings dialog opens at once, independent of the delayed ad.
        tv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LCAppcation.getInstance().isShowAd(7)){
                    initInterstitialAd();
                    initAutoLoad();
                    isAdReady();
                    handler.postDelayed(()->{
                        ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                        if (mInterstitialAd.isAdReady()) {
                            showAd();
                        }
                    },2000);
                }
                new SetSoundDialog(SingActivity.this).show();
            }
        });
        // The main record button cycles by label. Not started asks for permissions, which starts
        // recording once they are granted. Recording pauses both the player and the recorder, and
        // paused resumes both.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_sing.getText().toString().equals("开始录制")) {
                    getPermissions();
                } else if (tv_sing.getText().toString().equals("正在录制")) {
                    tv_sing.setText("暂停");
                    iv_sing.setImageResource(R.mipmap.img_sing_ht);
                    // The player and recorder are paused and resumed together so the voice stays
                    // aligned with the track.
                    mediaPlayer.pause();
                    mRecorder.pause();

                } else if (tv_sing.getText().toString().equals("暂停")) {
                    tv_sing.setText("正在录制");
                    iv_sing.setImageResource(R.mipmap.img_sing_lz);
                    mediaPlayer.start();
                    mRecorder.start();
                }
            }
        });
        // Switches from the preview panel to the recording panel and pauses the preview track if
        // it is playing.
        qmButton_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                line_top.setVisibility(View.GONE);
                line_bottom.setVisibility(View.GONE);
                line_util.setVisibility(View.VISIBLE);
                iv_sing_bg.setVisibility(View.VISIBLE);
                if (LCAppcation.getInstance().isShowAd(8)){
                    initInterstitialAd();
                    initAutoLoad();
                    isAdReady();
                    handler.postDelayed(()->{
                        ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                        if (mInterstitialAd.isAdReady()) {
                            showAd();
                        }
                    },2000);
                }
                if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
                    mediaTopPlayer.pause();
                }
            }
        });
        // The ad block runs before the state check, so it can fire even when nothing has been
        // recorded.
        tv_reRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LCAppcation.getInstance().isShowAd(9)){
                    initInterstitialAd();
                    initAutoLoad();
                    isAdReady();
                    handler.postDelayed(()->{
                        ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                        if (mInterstitialAd.isAdReady()) {
                            showAd();
                        }
                    },2000);
                }
                if (tv_sing.getText().toString().equals("开始录制")) {
                    ToastUtil.showShortToast("你还没有开始录制呢");
                } else {
                    // Pauses before asking, so nothing is captured while the dialog is open.
                    // Cancelling leaves the session paused.
                    tv_sing.setText("暂停");
                    iv_sing.setImageResource(R.mipmap.img_sing_start);
                    mediaPlayer.pause();
                    mRecorder.pause();
                    CommonDialog commonDialog = new CommonDialog(SingActivity.this, "重录后当前数据会被删除，是否重录");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onSureClickListener() {
                            // Besides resetting progress, this rewinds the lyrics and sets the
                            // label back to not started. The next record tap therefore goes
                            // through getPermissions and starts from zero.
                            seekBar.setProgress(0);
                            mediaPlayer.seekTo(0);
                            lyricView.smoothScrollToTime(0);
                            tv_sing.setText("开始录制");
                            iv_sing.setImageResource(R.mipmap.img_sing_ht);
                            recordTime = 0;
                            tv_time_start.setText("00:00");
                            // Ends the current recording and resets the progress, lyrics and
                            // counter. The label returns to "开始录制".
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
        // The finish button needs a started recording. It pauses both sides and asks whether to
        // complete.
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tv_sing.getText().toString().equals("开始录制")) {
                    ToastUtil.showShortToast("你还没有开始录制呢");
                } else {
                    if (LCAppcation.getInstance().isShowAd(10)){
                        initInterstitialAd();
                        initAutoLoad();
                        isAdReady();
                        handler.postDelayed(()->{
                            ATInterstitial.entryAdScenario(LCAppcation.interstitialAdId, "interstitial_ad_show_1");
                            if (mInterstitialAd.isAdReady()) {
                                showAd();
                            }
                        },2000);
                    }
                    tv_sing.setText("暂停");
                    iv_sing.setImageResource(R.mipmap.img_sing_start);
                    mediaPlayer.pause();
                    mRecorder.pause();
                    CommonDialog commonDialog = new CommonDialog(SingActivity.this, "作品录制最少20秒，是否完成录制");
                    commonDialog.show();
                    commonDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onSureClickListener() {
                            // recordTime counts polling ticks with the player running, about one
                            // per second. With 19 ticks the toast appears and the session stays
                            // paused. With 20 or more, the recorder is stopped and SingEndActivity
                            // opens.
                            if (recordTime < 20) {
                                ToastUtil.showShortToast("作品录制最少20秒");
                            } else {
                                mediaPlayer.pause();
                                // Stops the recorder before the file path is handed to
                                // SingEndActivity.
                                mRecorder.stop(3);
                                Bundle bundle = new Bundle();
                                bundle.putInt("index", index);
                                // Must build the same path as setOutputFile in getPermissions:
                                // Downloads dir + "/" + startTimeMillis + getSongFilePath(). For
                                // example, startTimeMillis 1234 and songFilePath "song.mp3" give
                                // ".../Download/1234song.mp3".
                                bundle.putString("filePath", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + startTimeMillis + MainActivity.songBeans.get(index).getSongFilePath());
                                // Passes the song index and the recorded file path to the next
                                // screen.
                                toClass(SingEndActivity.class, bundle);
                            }
                            // The dialog closes in both branches.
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
     * Builds a player for the current index's song asset and prepares it synchronously, so start
     * and seekTo work right away. On an IOException it releases the partly built player and
     * returns null.
     */
    private MediaPlayer getMediaPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();

        try {
            // openFd needs the asset stored uncompressed in the APK. The offset and length select
            // the song's bytes inside it.
            AssetFileDescriptor fileDescriptor = getAssets().openFd(MainActivity.songBeans.get(index).getSongFilePath());
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The descriptor can be closed as soon as setDataSource returns, because the player
            // keeps what it needs.
            fileDescriptor.close();
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (IOException e) {
            // Failed to get MP3 file

            Log.e("MusicMetadataHelper", "Failed to get MP3 file", e);
            // Frees the native resources of the player that failed to prepare.
            mediaPlayer.release();
        }
        return null;
    }

    /**
     * Parses "mm:ss" or "h:mm:ss" into milliseconds. "03:25" gives 205000 and "1:02:03" gives
     * 3723000. Any other part count gives 0. A non-numeric part throws NumberFormatException.
     */
    private int timeToMilliseconds(String time) {
        String[] timeParts = time.split(":");

        int minutes = 0;
        int seconds = 0;
        int hours = 0;
        if (timeParts.length == 2) {
            minutes = Integer.parseInt(timeParts[0]);
            seconds = Integer.parseInt(timeParts[1]);
        } else if (timeParts.length == 3) {
            hours = Integer.parseInt(timeParts[0]);
            minutes = Integer.parseInt(timeParts[1]);
            seconds = Integer.parseInt(timeParts[2]);
        }
        return hours * 1000 * 60 * 60 + minutes * 1000 * 60 + seconds * 1000;
    }

    // 将毫秒转换为分钟和秒

    private String millisecondsToString(int millis) {
        // Minutes wrap at 60, so hours are dropped: 205000 gives "03:25", but 3723000 gives
        // "02:03".
        int minutes = millis / 1000 / 60 % 60;
        int seconds = millis / 1000 % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    // 每秒更新播放进度和录制时长的线程类

    class SeekBarThread implements Runnable {
        /**
         * Loops until flag is true. Each pass reads the position if the player is playing, pushes
         * it to the seek bar and bumps recordTime. It then posts the label and lyric updates to
         * the UI thread and sleeps one second.
         */
        @Override
        public void run() {
            while (!flag) {
                // A null player keeps the loop idling, still sleeping each second.
                if (mediaPlayer != null) {
                    try {
                        // Ticks are counted only while the player is playing, so paused time adds
                        // nothing to recordTime.
                        if (mediaPlayer.isPlaying()) {
                            // The position is held in a final local so the UI runnable shows the
                            // value read in this pass.
                            final int currentPosition = mediaPlayer.getCurrentPosition();
                            seekBar.setProgress(currentPosition);
                            // 在UI线程中更新进度条显示的时间

                            recordTime++;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The labels and the lyric scroll are views, so they are
                                    // changed on the UI thread.
                                    textProgress.setText(millisecondsToString(currentPosition));
                                    lyricView.smoothScrollToTime(currentPosition);
                                    tv_time_start.setText(millisecondsToString(recordTime * 1000));
                                }
                            });
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    // This one-second sleep makes recordTime roughly a count of seconds. It also
                    // bounds how long onDestroy waits in join.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt also ends the loop.
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Requests permissions and also starts recording. Without all of PERMS_RECORD, it shows an
     * explanation dialog and requests them, and the grant callback calls this method again. With
     * them, it starts the recorder, the track, the lyrics and the polling together.
     */
    private void getPermissions() {
        if (!EasyPermissions.hasPermissions(this, PERMS_RECORD)) {
            PermissionDialog permissionDialog = new PermissionDialog(SingActivity.this, "权限说明: 存储权限:获取该存储权限主要是为了读写音频资源文件。录音权限:获取该录音权限主要为了录制您的声音便于后期音乐合成。若拒绝将无法使用唱K功能");
            permissionDialog.show();
            EasyPermissions.requestPermissions(
                    this,
                    "我们需要存储权限和录音权限",
                    RC_RECORD_PERM,
                    PERMS_RECORD);
        } else {
            // 已经有了存储和录音权限，可以开始录音和保存文件了

            if (mediaPlayer != null) {
                // 在这里获取到了 MediaPlayer 对象

                Log.d("MediaPlayerInfo", "MediaPlayer 对象已获取：" + mediaPlayer);
                // The recorder and its output path are set only once. A re-record reuses the same
                // file name, built from startTimeMillis and the song file path.
                if (mRecorder == null) {
                    mRecorder = new Mp3Recorder();
                    mRecorder.setOutputFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + startTimeMillis + MainActivity.songBeans.get(index).getSongFilePath()).setMaxDuration(15);
                }
                // Recording starts before the track, and the track is rewound right after it
                // starts, so both begin near position zero.
                mRecorder.start();
                lyricView.smoothScrollToTime(0);
                // The seek bar max is the song length in milliseconds; for example, "03:25" gives
                // 205000.
                seekBar.setMax(timeToMilliseconds(MainActivity.songBeans.get(index).getSongTime()));
                seekBar.setProgress(0);
                mediaPlayer.start();
                tv_sing.setText("正在录制");
                mediaPlayer.seekTo(0);
                iv_sing.setImageResource(R.mipmap.img_sing_lz);
                // flag is cleared before starting so that the polling loop keeps running.
                flag = false;
                if (thread == null || !thread.isAlive()) {
                    thread = new Thread(new SeekBarThread());
                    thread.start();
                }
            } else {
                // 未能获取到 MediaPlayer 对象

                Log.d("MediaPlayerInfo", "未能获取到 MediaPlayer 对象");

            }
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将结果传递给 EasyPermissions

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Continues only once every permission is held; a partial grant would ask again at once.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (EasyPermissions.hasPermissions(this, PERMS_RECORD)) {
            getPermissions();
        }
    }

    /**
     * A denial leaves the screen in the not-started state, so tapping record again repeats the
     * request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Same reset as the re-record dialog, but without stopping the recorder. ThreadMode.MAIN
     * delivers it on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReRecord reRecord) {
        seekBar.setProgress(0);
        mediaPlayer.seekTo(0);
        lyricView.smoothScrollToTime(0);
        tv_sing.setText("开始录制");
        iv_sing.setImageResource(R.mipmap.img_sing_ht);
        recordTime = 0;
        tv_time_start.setText("00:00");
    }

    /**
     * Closes this screen when a CloseSong event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseSong closeSong) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Dropping the delayed ad runnables first keeps them from running after the screen is torn
        // down.
        handler.removeCallbacksAndMessages(null);
// 通知进度线程停止
        flag = true;
// 等待进度线程结束

        try {
            // join waits for the loop to see flag, about one one-second sleep at most. This way
            // the players are released only after the thread stops using them.
            if (thread != null) {
                thread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // stop is called only while playing, and release follows in either case.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mediaTopPlayer != null && mediaTopPlayer.isPlaying()) {
            mediaTopPlayer.stop();
        }
        if (mediaTopPlayer != null) {
            mediaTopPlayer.release();
        }
        // reset is called on the recorder whether or not it was stopped.
        if (mRecorder != null) {
            mRecorder.reset();
        }
        super.onDestroy();
        // Unregisters after super.onDestroy, so no more events are delivered to this screen.
        EventBus.getDefault().unregister(this);
        // Removes from auto-loading every placement id that initAutoLoad registered.
        for (Map.Entry<String, Boolean> entry : mAutoLoadPlacementIdMap.entrySet()) {
            ATInterstitialAutoAd.removePlacementId(entry.getKey());
        }

        // Clearing the listeners drops the interstitial's references to this activity's callbacks.
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdSourceStatusListener(null);
            mInterstitialAd.setAdDownloadListener(null);
            mInterstitialAd.setAdListener(null);
            mInterstitialAd.setAdMultipleLoadedListener(null);
        }
    }

    /**
     * Back uses the system default unless a started recording would be lost. In that case the same
     * pause-and-confirm dialog as tv_back appears.
     */
    @Override
    public void onBackPressed() {
        if (line_util.getVisibility() == View.VISIBLE) {
            if (!tv_sing.getText().toString().equals("开始录制")) {
                tv_sing.setText("暂停");
                iv_sing.setImageResource(R.mipmap.img_sing_start);
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                if (mRecorder != null) {
                    mRecorder.pause();
                }
                CommonDialog commonDialog = new CommonDialog(SingActivity.this, "确定退出录制并放弃录制歌曲？");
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
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Creates a fresh ATInterstitial for the app's placement on each call, replacing the previous
     * one. It attaches revenue, event and ad-source listeners, and the event listener here only
     * logs.
     */
    private void initInterstitialAd() {
        mInterstitialAd = new ATInterstitial(this, LCAppcation.interstitialAdId);

        mInterstitialAd.setAdRevenueListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());

        mInterstitialAd.setAdListener(new ATInterstitialExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);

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
        });

        mInterstitialAd.setAdSourceStatusListener(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.ATAdSourceStatusListenerImpl());
    }

    /**
     * Starts auto-loading for the placement with autoLoadListener and records the id so that
     * onDestroy can remove it. Calling it again re-adds the same id.
     */
    private void initAutoLoad() {
        ATInterstitialAutoAd.init(SingActivity.this, null, autoLoadListener);
        String placementId = LCAppcation.interstitialAdId;
        mAutoLoadPlacementIdMap.put(placementId, true);
        ATInterstitialAutoAd.addPlacementId(placementId);
    }

    /**
     * Only logs auto-load results. Whether to show is decided by the delayed check in the ad
     * blocks.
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
     * The scenario id matches the one passed to entryAdScenario before showing.
     */
    private ATShowConfig getATShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("interstitial_ad_show_1");
        builder.showCustomExt("interstitial_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Initialises the SDK through SDKUtil and returns if no interstitial exists yet. Otherwise it
     * sets a native custom renderer and an empty local-extra map before loading.
     */
    private void loadAd() {
        SDKUtil.initSDK(this);
        if (mInterstitialAd == null) {
            return;
        }
        HashMap<String, Object> localMap = new HashMap<>();
        mInterstitialAd.setNativeAdCustomRender(new com.lantaza.mingmfchangkge.ad.base.BaseActivity.NativeAdCustomRender(this));
        mInterstitialAd.setLocalExtra(localMap);
        mInterstitialAd.load();
    }

    /**
     * Callbacks for ads shown through ATInterstitialAutoAd.show. Each impression is passed to
     * MainActivity.reportInfo, and the other callbacks only log.
     */
    private final ATInterstitialAutoEventListener autoEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdClicked:" + entity.toString());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdShow:" + entity.toString());
            MainActivity.reportInfo(entity);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            Log.i(TAG, "onInterstitialAdClose:" + entity.toString());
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
            Log.i(TAG, "onDeeplinkCallback:" + "\n" + atAdInfo.toString() + "| isSuccess:" + isSuccess);
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            Log.i(TAG, "onDownloadConfirm:" + "\n" + adInfo.toString());
        }
    };


    /**
     * Asks ATInterstitialAutoAd whether the placement has an ad ready.
     */
    private void isAdReady() {
        ATInterstitialAutoAd.isAdReady(LCAppcation.interstitialAdId);
    }

    /**
     * Shows the auto-loaded interstitial with the scenario config, the event listener above and a
     * revenue listener.
     */
    private void showAd() {
        ATInterstitialAutoAd.show(this, LCAppcation.interstitialAdId, getATShowConfig(), autoEventListener, new com.lantaza.mingmfchangkge.ad.base.BaseActivity.AdRevenueListenerImpl());
    }
}
