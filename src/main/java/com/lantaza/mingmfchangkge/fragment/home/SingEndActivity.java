/*
 * Reviews a finished recording before it is kept or discarded. setView reads the extras and fills
 * in the song from MainActivity.songBeans. setData opens the recorded file in one MediaPlayer,
 * which the play button, saveWork and onDestroy all share. setData needs the filePath that setView
 * reads, and every later use of mediaPlayer checks for null because a failed open leaves it null.
 * Saving writes the stored list before CloseSong is posted and the screen finishes.
 */
package com.lantaza.mingmfchangkge.fragment.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.hfd.common.net.JsonUtil;
import com.hfd.common.util.SPUtils;
import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.bean.CloseSong;
import com.lantaza.mingmfchangkge.bean.ReRecord;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.utils.LocalData;
import com.lantaza.mingmfchangkge.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shown after a recording ends in SingActivity or SingActivitys. Extras: "index" (the song in
 * MainActivity.songBeans) and "filePath" (the MP3 just recorded). The recording can be played
 * back, recorded again (ReRecord resets the sing screen) or saved as a work under "mySongInfo"
 * (CloseSong then closes the sing screen).
 */
public class SingEndActivity extends BaseActivity {
    private static final String TAG = SingEndActivity.class.getSimpleName();
    /**
     * Icon values 1 to 11 select song1 to song11.
     */
    private static final int[] ICONS = {R.mipmap.song1, R.mipmap.song2, R.mipmap.song3, R.mipmap.song4,
            R.mipmap.song5, R.mipmap.song6, R.mipmap.song7, R.mipmap.song8, R.mipmap.song9,
            R.mipmap.song10, R.mipmap.song11};
    private TextView tv_song_name, tv_sing_name, tv_reRecord, tv_save;
    private ImageView iv_icon, iv_bf;
    /**
     * Stays 0 when the intent has no extras or no "index" extra, so the first song is shown then.
     * It must be a valid position in MainActivity.songBeans, because setView and saveWork both
     * call get(index).
     */
    private int index = 0;
    /**
     * The recording's path, read in setView. setData opens it, and saveWork stores it as the
     * work's file.
     */
    private String filePath;
    /**
     * Null when the recording cannot be opened.
     */
    private MediaPlayer mediaPlayer;

    @Override
    protected int setLayout() {
        return R.layout.activity_sing_end;
    }

    @Override
    protected void setView() {
        tv_song_name = fvbi(R.id.tv_song_name);
        tv_sing_name = fvbi(R.id.tv_sing_name);
        tv_reRecord = fvbi(R.id.tv_reRecord);
        tv_save = fvbi(R.id.tv_save);
        iv_icon = fvbi(R.id.iv_icon);
        iv_bf = fvbi(R.id.iv_bf);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            index = intent.getIntExtra("index", 0);
            filePath = intent.getStringExtra("filePath");
        }
        SongBean songBean = MainActivity.songBeans.get(index);
        tv_song_name.setText(songBean.getSongName());
        tv_sing_name.setText(songBean.getSingName());
        // Any other icon value leaves the image empty.
        if (songBean.getIcon() >= 1 && songBean.getIcon() <= ICONS.length) {
            // The minus one maps the 1-based icon value onto the 0-based array, e.g. icon 11 gives
            // ICONS[10], song11.
            iv_icon.setImageResource(ICONS[songBean.getIcon() - 1]);
        }
    }

    @Override
    protected void setData() {
        // One player per screen, released either right away when opening fails or in onDestroy.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare() blocks until the file is ready, so getDuration in saveWork has a real
            // length to read.
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(TAG, "Failed to open recording " + filePath, e);
            // The native player is released before the field is nulled. The null turns the play
            // button into a no-op and makes saveWork store a length of 00:00.
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // 播放结束后恢复播放按钮
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_bf.setImageResource(R.mipmap.img_sing_start);
            }
        });
    }

    @Override
    protected void setClick() {
        iv_bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file failed to open, so there is nothing to play.
                if (mediaPlayer == null) {
                    return;
                }
                // The icon follows the state: img_sing_stop while playing, img_sing_start while
                // paused or finished.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    iv_bf.setImageResource(R.mipmap.img_sing_start);
                } else {
                    mediaPlayer.start();
                    iv_bf.setImageResource(R.mipmap.img_sing_stop);
                }
            }
        });
        tv_reRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重录：演唱页重置进度后重新录制
                EventBus.getDefault().post(new ReRecord());
                // Nothing is saved on this path, and the recorded file is left untouched here.
                finish();
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveWork runs first, so the work is already stored when CloseSong goes out and
                // this screen closes.
                saveWork();
                EventBus.getDefault().post(new CloseSong());
                finish();
            }
        });
    }

    /**
     * Appends the recording to the "mySongInfo" list that the Works tab reads through
     * LocalData.getSongList.
     */
    private void saveWork() {
        SongBean song = MainActivity.songBeans.get(index);
        // A new bean copied from the catalogue entry, so the entry in MainActivity.songBeans keeps
        // its own file path.
        SongBean work = new SongBean(song.getSongName(), song.getSongTime(), song.getSingName(),
                song.getSongFilePath(), song.getLrcPath(), song.getTotal(), song.getIcon());
        // Swaps the copied song path for the recording's path, so the work points at what was
        // sung.
        work.setSongFilePath(filePath);
        // Length comes from the prepared player. With no player it is stored as 00:00.
        work.setSingTime(millisecondsToString(mediaPlayer != null ? mediaPlayer.getDuration() : 0));
        work.setCreatTime(TimeUtil.getCurrentTime());
        work.setPosition(index);
        // The whole list is read, appended to and written back. A null list (nothing stored yet)
        // starts a fresh one, and saving twice adds two entries.
        List<SongBean> list = LocalData.getInstance().getSongList();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(work);
        // Replaces the previous "mySongInfo" value with the full list as one JSON string.
        SPUtils.setParam("mySongInfo", JsonUtil.toJson(list));
    }

    /**
     * "mm:ss" of a length in milliseconds, e.g. 205000 gives "03:25".
     */
    private String millisecondsToString(int millis) {
        // Integer division truncates, so 205999 ms also gives 03:25. Minutes are not capped at 59:
        // 3600000 gives 60:00.
        int minutes = millis / 1000 / 60;
        int seconds = millis / 1000 % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public void onDestroy() {
        // Null after a failed open, so release runs only for a player that was opened.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
