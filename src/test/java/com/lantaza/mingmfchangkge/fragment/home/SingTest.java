package com.lantaza.mingmfchangkge.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.TestSupport;
import com.lantaza.mingmfchangkge.dialog.SetSoundDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

/**
 * Karaoke and a cappella, opened from a Home row's song sheet: the
 * screens show the song and its lyrics, record the microphone to Downloads as MP3 while the lyric
 * highlight follows, and keep their rules for pausing, finishing, re-recording and leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class SingTest {
    static final String SONG = "红色高跟鞋";
    static final String[] LYRICS = {"红色高跟鞋", "蔡健雅", "红色高跟鞋 - 蔡健雅"};
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        TestSupport.grantStorage();
        TestSupport.grant(Manifest.permission.RECORD_AUDIO);
        // The microphone: a 440 Hz tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / 44100));
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Destroying stops the screens' ticker threads and unregisters them from EventBus.
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    @Test
    public void karaokeRecordsMp3WhileLyricsFollowAndOpensSingEnd() throws Exception {
        MainActivity main = TestSupport.startApp().get();
        Activity sing = open(main, SONG, R.id.iv_kg, SingActivity.class, screens);
        assertTrue(TestSupport.texts(TestSupport.root(sing)).containsAll(Arrays.asList(SONG, "蔡健雅", "有278万人唱过")));
        ImageView icon = sing.findViewById(R.id.iv_top_icon);
        assertEquals(R.mipmap.song8, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList(LYRICS), new Lyrics(sing).rows);

        TestSupport.tap(sing.findViewById(R.id.qmButton_start));
        assertEquals(View.VISIBLE, sing.findViewById(R.id.line_util).getVisibility());
        long started = System.nanoTime();
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("正在录制", text(sing, R.id.tv_sing));
        assertEquals(LYRICS[0], new Lyrics(sing).highlighted);
        // The accompaniment plays on; the screen's one-second ticker moves the highlight with it.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        await(() -> text(sing, R.id.text_view_progress).equals("00:02"));
        assertEquals(LYRICS[2], new Lyrics(sing).highlighted);

        File recording = finish(sing);
        assertMp3(recording, (System.nanoTime() - started) / 1e9);
        assertEquals(7, shadowOf(sing).peekNextStartedActivity().getIntExtra("index", -1));
    }

    @Test
    public void karaokeRules() throws Exception {
        MainActivity main = TestSupport.startApp().get();
        Activity sing = open(main, SONG, R.id.iv_kg, SingActivity.class, screens);
        TestSupport.tap(sing.findViewById(R.id.tv_voice));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SetSoundDialog);
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.tap(sing.findViewById(R.id.tv_type));
        assertEquals("暂无伴奏", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(sing.findViewById(R.id.qmButton_start));
        TestSupport.tap(sing.findViewById(R.id.line));

        // A tapped lyric row moves the accompaniment to its time.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        await(() -> text(sing, R.id.text_view_progress).equals("00:02"));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        View lyricView = sing.findViewById(R.id.lyricView);
        float y = new Lyrics(sing).y(LYRICS[0]);
        lyricView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, lyricView.getWidth() / 2f, y, 0));
        lyricView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, lyricView.getWidth() / 2f, y, 0));
        await(() -> text(sing, R.id.text_view_progress).equals("00:00"));

        // Pause stops the file growing, resume carries on in it.
        File recording = recording(sing);
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("暂停", text(sing, R.id.tv_sing));
        long paused = recording.length();
        Thread.sleep(300);
        assertEquals(paused, recording.length());
        // Under 20 s, 完成 only says so and stays paused.
        TestSupport.tap(sing.findViewById(R.id.tv_end));
        confirm("作品录制最少20秒，是否完成录制", R.id.btn_confirm);
        assertEquals("作品录制最少20秒", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sing).getNextStartedActivity());
        assertEquals("暂停", text(sing, R.id.tv_sing));
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("正在录制", text(sing, R.id.tv_sing));
        await(() -> recording.length() > paused);

        // Leaving while recording asks first; cancelling stays.
        TestSupport.tap(sing.findViewById(R.id.tv_back));
        confirm("确定退出录制并放弃录制歌曲？", R.id.btn_cancel);
        assertFalse(sing.isFinishing());
        // Re-record asks, resets, and the record button records again into a fresh file.
        TestSupport.tap(sing.findViewById(R.id.tv_reRecord));
        confirm("重录后当前数据会被删除，是否重录", R.id.btn_confirm);
        assertEquals("开始录制", text(sing, R.id.tv_sing));
        assertEquals("00:00", text(sing, R.id.tv_time_start));
        long before = recording.length();
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("正在录制", text(sing, R.id.tv_sing));
        assertTrue(recording.length() < before);

        TestSupport.tap(sing.findViewById(R.id.tv_back));
        confirm("确定退出录制并放弃录制歌曲？", R.id.btn_confirm);
        assertTrue(sing.isFinishing());
    }

    @Test
    public void aCappellaRecordsWhileLyricsFollowAndReRecords() throws Exception {
        MainActivity main = TestSupport.startApp().get();
        Activity sing = open(main, SONG, R.id.iv_qc, SingActivitys.class, screens);
        assertTrue(TestSupport.texts(TestSupport.root(sing)).containsAll(Arrays.asList(SONG, "蔡健雅")));
        assertEquals(Arrays.asList(LYRICS), new Lyrics(sing).rows);
        TestSupport.tap(sing.findViewById(R.id.tv_type));
        assertEquals("暂无伴奏", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(sing.findViewById(R.id.qmButton_start));
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("正在录制", text(sing, R.id.tv_sing));
        // Without accompaniment the highlight follows the recording clock.
        await(() -> text(sing, R.id.tv_time_start).equals("00:02"));
        assertEquals(LYRICS[2], new Lyrics(sing).highlighted);
        // A pause stops the recording clock.
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("暂停", text(sing, R.id.tv_sing));
        String clock = text(sing, R.id.tv_time_start);
        Thread.sleep(1200);
        TestSupport.idle();
        assertEquals(clock, text(sing, R.id.tv_time_start));

        TestSupport.tap(sing.findViewById(R.id.tv_reRecord));
        confirm("重录后当前数据会被删除，是否重录", R.id.btn_confirm);
        assertEquals("开始录制", text(sing, R.id.tv_sing));
        long started = System.nanoTime();
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("正在录制", text(sing, R.id.tv_sing));
        Thread.sleep(500);

        assertMp3(finish(sing), (System.nanoTime() - started) / 1e9);
    }

    /** On the recording panel, back before any recording leaves at once. */
    @Test
    public void backBeforeRecordingLeavesAtOnce() {
        MainActivity main = TestSupport.startApp().get();
        for (Class<? extends Activity> cls : Arrays.asList(SingActivity.class, SingActivitys.class)) {
            Activity sing = open(main, SONG, cls == SingActivity.class ? R.id.iv_kg : R.id.iv_qc, cls, screens);
            TestSupport.tap(sing.findViewById(R.id.qmButton_start));
            int dialogs = ShadowDialog.getShownDialogs().size();
            TestSupport.tap(sing.findViewById(R.id.tv_back));
            assertTrue(sing.isFinishing());
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        }
    }

    /** Dragging the progress bar while paused leaves the accompaniment paused. */
    @Test
    public void seekingWhilePausedKeepsTheAccompanimentPaused() {
        // The accompaniment as long as the song, 03:26, so any point of the bar is inside it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(206000, 0));
        MainActivity main = TestSupport.startApp().get();
        Activity sing = open(main, SONG, R.id.iv_kg, SingActivity.class, screens);
        TestSupport.tap(sing.findViewById(R.id.qmButton_start));
        TestSupport.tap(sing.findViewById(R.id.line));
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("暂停", text(sing, R.id.tv_sing));

        SeekBar bar = sing.findViewById(R.id.seek_bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        TestSupport.idle();
        assertTrue(bar.getProgress() > 0);
        MediaPlayer accompaniment = ReflectionHelpers.getField(sing, "mediaPlayer");
        assertFalse(accompaniment.isPlaying());
        assertEquals("暂停", text(sing, R.id.tv_sing));
    }

    /** Storage granted but the microphone refused asks no more and records nothing. */
    @Test
    public void aPartialGrantDoesNotAskAgain() {
        MainActivity main = TestSupport.startApp().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        for (Class<? extends Activity> cls : Arrays.asList(SingActivity.class, SingActivitys.class)) {
            Activity sing = open(main, SONG, cls == SingActivity.class ? R.id.iv_kg : R.id.iv_qc, cls, screens);
            TestSupport.tap(sing.findViewById(R.id.qmButton_start));
            TestSupport.tap(sing.findViewById(R.id.line));
            ShadowActivity.PermissionsRequest request = shadowOf(sing).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                boolean microphone = request.requestedPermissions[i].equals(Manifest.permission.RECORD_AUDIO);
                results[i] = microphone ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            }
            int dialogs = ShadowDialog.getShownDialogs().size();
            sing.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            TestSupport.idle();
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertEquals("开始录制", text(sing, R.id.tv_sing));
        }
    }

    /**
     * Opens the song sheet of a Home row with one tap on ⋯, taps a sheet button and opens the
     * screen it starts, adding it to the screens to destroy.
     */
    public static <T extends Activity> T open(Activity main, String song, int button, Class<T> cls, List<ActivityController<?>> screens) {
        TestSupport.tap(TestSupport.openSheet(TestSupport.root(main), song).findViewById(button));
        return start(main, cls, screens);
    }

    /** Opens the screen last started from from, checking its class. */
    public static <T extends Activity> T start(Activity from, Class<T> cls, List<ActivityController<?>> screens) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        TestSupport.idle();
        return controller.get();
    }

    /**
     * Taps 完成 with 20 s on the screen's clock and confirms, checks SingEndActivity is started
     * with the recording and returns it. The clock is a thread that sleeps one real second per
     * tick, so the 20 ticks are set rather than waited for.
     */
    public static File finish(Activity sing) {
        File recording = recording(sing);
        TestSupport.tap(sing.findViewById(R.id.tv_end));
        ReflectionHelpers.setField(sing, "recordTime", 20);
        confirm("作品录制最少20秒，是否完成录制", R.id.btn_confirm);
        Intent end = shadowOf(sing).peekNextStartedActivity();
        assertEquals(SingEndActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(recording.getPath(), end.getStringExtra("filePath"));
        return recording;
    }

    /** The one recording of the screen's song in Downloads: <time><song file>. */
    private static File recording(Activity sing) {
        String song = MainActivity.songBeans.get(sing.getIntent().getIntExtra("index", -1)).getSongFilePath();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((dir, name) -> name.matches("\\d+" + Pattern.quote(song)));
        assertEquals(1, files.length);
        return files[0];
    }

    /** Checks the latest dialog's title and taps one of its buttons. */
    static void confirm(String title, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TestSupport.tap(dialog.findViewById(button));
        assertFalse(dialog.isShowing());
    }

    /**
     * Checks the file is MPEG-1 Layer III at 44.1 kHz frame after frame, and that its frames last
     * no longer than the recording ran (a slow encoder may lag behind it).
     */
    static void assertMp3(File file, double seconds) throws Exception {
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        byte[] b = Files.readAllBytes(file.toPath());
        int p = 0;
        int frames = 0;
        while (p + 4 <= b.length) {
            assertEquals("frame sync at " + p, 0xFF, b[p] & 0xFF);
            assertEquals("MPEG-1 Layer III at " + p, 0xFA, b[p + 1] & 0xFE);
            p += 144000 * kbps[(b[p + 2] >> 4) & 15] / 44100 + ((b[p + 2] >> 1) & 1);
            frames++;
        }
        assertEquals(b.length, p);
        double duration = frames * 1152 / 44100.0;
        assertTrue(duration + " s of frames for " + seconds + " s recorded", duration > seconds / 4 && duration < seconds + 0.5);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits (real time: the screens tick on their own threads) until done, letting the main looper run. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** What the lyric view draws: its rows, their heights, and the row in the highlight colour. */
    static final class Lyrics extends Canvas {
        final List<String> rows = new ArrayList<>();
        final List<Float> ys = new ArrayList<>();
        String highlighted;

        Lyrics(Activity activity) {
            activity.findViewById(R.id.lyricView).draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            rows.add(text);
            ys.add(y);
            if (paint.getColor() == 0xFFFF0000) {
                highlighted = text;
            }
        }

        float y(String row) {
            return ys.get(rows.indexOf(row));
        }
    }
}
