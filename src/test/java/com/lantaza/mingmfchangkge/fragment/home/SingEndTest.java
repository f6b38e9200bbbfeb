/*
 * Drives the screen shown after a karaoke recording. setUp opens the karaoke screen for SONG from
 * its Home sheet, records for half a second and completes through SingTest.finish, which leaves
 * the SingEndActivity intent pending on the sing activity; each test then opens that screen with
 * SingTest.start. Every controller opened goes into screens and is destroyed in tearDown. The
 * media info provider logs each data source any player opens, so a test can tell which file
 * played.
 */
package com.lantaza.mingmfchangkge.fragment.home;

import static com.lantaza.mingmfchangkge.fragment.home.SingTest.SONG;
import static com.lantaza.mingmfchangkge.fragment.home.SingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ImageView;

import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.TestSupport;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.utils.LocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The end screen after a karaoke recording plays it, re-records or saves it as a work. */
@RunWith(RobolectricTestRunner.class)
public class SingEndTest {
    /**
     * Controllers to destroy after each test, filled by SingTest.open and SingTest.start.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** What the player was asked to open. */
    private final List<DataSource> opened = new ArrayList<>();
    private MainActivity main;
    private Activity sing;
    private File recording;

    @Before
    public void setUp() throws InterruptedException {
        TestSupport.freshProcess();
        // Replaces the provider freshProcess just set, keeping its 30000 ms duration but also
        // logging every source; it must come after freshProcess.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            opened.add(ds);
            return new ShadowMediaPlayer.MediaInfo(30000, 0);
        });
        TestSupport.grantStorage();
        TestSupport.grant(Manifest.permission.RECORD_AUDIO);
        main = TestSupport.startApp().get();
        sing = SingTest.open(main, SONG, R.id.iv_kg, SingActivity.class, screens);
        // The start button shows the recording panel; the tap on line then starts recording.
        TestSupport.tap(sing.findViewById(R.id.qmButton_start));
        TestSupport.tap(sing.findViewById(R.id.line));
        // Recording runs on its own thread in real time, so a real sleep lets audio reach the file
        // before finishing.
        Thread.sleep(500);
        recording = SingTest.finish(sing);
    }

    @After
    public void tearDown() {
        // Destroying every opened screen stops their background work before the next test.
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    @Test
    public void playsTheRecordingAndSavesItAsAWork() {
        Activity end = SingTest.start(sing, SingEndActivity.class, screens);
        assertTrue(TestSupport.texts(TestSupport.root(end)).containsAll(Arrays.asList(SONG, "蔡健雅")));
        assertEquals(R.mipmap.song8, shadowOf(((ImageView) end.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        ImageView play = end.findViewById(R.id.iv_bf);
        TestSupport.tap(play);
        // The last source opened must be the recording itself, not the song.
        assertEquals(DataSource.toDataSource(recording.getPath()), opened.get(opened.size() - 1));
        assertEquals(R.mipmap.img_sing_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        TestSupport.tap(play);
        assertEquals(R.mipmap.img_sing_start, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Saving finishes both the end screen and the sing screen and stores exactly one work.
        TestSupport.tap(end.findViewById(R.id.tv_save));
        assertTrue(end.isFinishing());
        assertTrue(sing.isFinishing());
        List<SongBean> works = LocalData.getInstance().getSongList();
        assertEquals(1, works.size());
        assertEquals(SONG, works.get(0).getSongName());
        assertEquals(recording.getPath(), works.get(0).getSongFilePath());
        // The works tab lists the saved song with a length of 00:30, the 30000 ms every player
        // reports here.
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_lilv));
        assertTrue(TestSupport.texts(TestSupport.root(main)).containsAll(Arrays.asList(SONG, "演唱时长：00:30")));
    }

    /** Through ReRecord, the sing screen is back at its start and records again. */
    @Test
    public void reRecordResetsTheSingScreen() {
        Activity end = SingTest.start(sing, SingEndActivity.class, screens);
        // Re-recording closes the end screen, resets the sing screen and saves no work, so the
        // list stays null.
        TestSupport.tap(end.findViewById(R.id.tv_reRecord));
        assertTrue(end.isFinishing());
        assertEquals("开始录制", text(sing, R.id.tv_sing));
        assertEquals("00:00", text(sing, R.id.tv_time_start));
        assertNull(LocalData.getInstance().getSongList());
        long before = recording.length();
        TestSupport.tap(sing.findViewById(R.id.line));
        assertEquals("正在录制", text(sing, R.id.tv_sing));
        // Recording again rewrites the same file from the start, so it is shorter than the
        // half-second take.
        assertTrue(recording.length() < before);
    }
}
