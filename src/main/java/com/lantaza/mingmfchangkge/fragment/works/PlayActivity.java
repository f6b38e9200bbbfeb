/*
 * Plays one stored audio file with a progress bar. setView reads the extras, and setData prepares
 * a single MediaPlayer and starts it at once. start(), the pause click, the completion listener
 * and onDestroy share a main-thread Handler that reposts progressRunnable while the player plays.
 * The bar's max is the duration in ms, so progress and seek positions are both milliseconds. A
 * null mediaPlayer marks a file that failed to open, and the play button then does nothing.
 */
package com.lantaza.mingmfchangkge.fragment.works;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hfd.common.base.BaseActivity;
import com.lantaza.mingmfchangkge.R;

import java.io.IOException;

/**
 * Plays a saved work from storage. Opened from the Works tab with extras "filePath" and
 * "songName". Playback starts when the screen opens; iv_bf pauses and resumes it, and seek_bar
 * follows the position while playing.
 */
public class PlayActivity extends BaseActivity {
    private static final String TAG = PlayActivity.class.getSimpleName();
    private TextView tv_back, tv_title;
    private ImageView iv_bf;
    private SeekBar seekBar;
    private String filePath;
    private String songName;
    /**
     * Null when the file cannot be opened.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper, so progressRunnable can update the SeekBar directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 播放时每 500 ms 刷新一次进度条
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once playback pauses or ends, so the loop ends by itself and
            // never keeps ticking on a stopped player.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_play;
    }

    @Override
    protected void setView() {
        tv_back = fvbi(R.id.tv_back);
        tv_title = fvbi(R.id.tv_title);
        iv_bf = fvbi(R.id.iv_bf);
        seekBar = fvbi(R.id.seek_bar);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            filePath = intent.getStringExtra("filePath");
            songName = intent.getStringExtra("songName");
        }
        tv_title.setText(songName);
    }

    @Override
    protected void setData() {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(TAG, "Failed to open " + filePath, e);
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        // The duration in ms becomes the bar's range, so getCurrentPosition, setProgress and
        // seekTo all share one unit.
        seekBar.setMax(mediaPlayer.getDuration());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Fills the bar to the end, since the last tick may have run up to 500 ms before
                // the finish.
                handler.removeCallbacks(progressRunnable);
                seekBar.setProgress(seekBar.getMax());
                iv_bf.setImageResource(R.mipmap.img_sing_start);
            }
        });
        // Playback begins as soon as the file is ready. start() needs a prepared, non-null player,
        // which the early return above ensures.
        start();
    }

    @Override
    protected void setClick() {
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    // Drops the pending tick, so no update runs after the pause.
                    handler.removeCallbacks(progressRunnable);
                    iv_bf.setImageResource(R.mipmap.img_sing_start);
                } else {
                    start();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; updates from progressRunnable arrive with fromUser false.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Starts or resumes playback; after a completed play, MediaPlayer starts again from the
     * beginning. Removing before posting keeps at most one pending tick even if start runs twice
     * in a row.
     */
    private void start() {
        mediaPlayer.start();
        iv_bf.setImageResource(R.mipmap.img_sing_stop);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    @Override
    public void onDestroy() {
        // Ticks are removed before the player is released, so no queued tick reaches a released
        // player.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
