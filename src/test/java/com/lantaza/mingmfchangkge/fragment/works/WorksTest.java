/*
 * Robolectric tests of the Works tab's saved recordings, driving the real screens. Each song is
 * sung from a Home row and saved from the end screen, and the tests then check the Works list.
 * They cover what a row shows, that tapping a row opens playback of the stored file, and that
 * edit-mode selection and deletion reach the stored list across a fresh process. Activities
 * started through the SingTest helpers are collected in screens so tearDown can destroy them, and
 * opened records every source the shadow media player is asked to load.
 */
package com.lantaza.mingmfchangkge.fragment.works;

import static com.lantaza.mingmfchangkge.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantaza.mingmfchangkge.MainActivity;
import com.lantaza.mingmfchangkge.R;
import com.lantaza.mingmfchangkge.TestSupport;
import com.lantaza.mingmfchangkge.fragment.home.SingActivity;
import com.lantaza.mingmfchangkge.fragment.home.SingEndActivity;
import com.lantaza.mingmfchangkge.fragment.home.SingTest;
import com.lantaza.mingmfchangkge.utils.LocalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Works tab's 单曲 list of recordings saved from karaoke. */
@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /**
     * Order matters: the list is expected to show works in save order, and deleting the first and
     * third leaves only the second.
     */
    private static final String[] SONGS = {"红色高跟鞋", "背着风流泪", "跳楼机"};
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /** What the player was asked to open. */
    private final List<DataSource> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // Every source the player opens is recorded and reported as 30000 ms long with no
        // preparation delay; 30000 ms is 00:30, the length the first test expects on the saved
        // row.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            opened.add(ds);
            return new ShadowMediaPlayer.MediaInfo(30000, 0);
        });
        // Storage and microphone are granted up front so recording and saving in the sing flow can
        // go ahead.
        TestSupport.grantStorage();
        TestSupport.grant(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Destroys every activity the helpers started, whichever test started it.
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    @Test
    public void savedWorkIsListedAndPlays() {
        MainActivity main = TestSupport.startApp().get();
        // With nothing saved yet, the page shows the empty text.
        assertTrue(TestSupport.texts(showWorks(main)).contains("暂无内容"));
        // Goes back to the Home tab, since singAndSave starts from a Home row.
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_rili));
        singAndSave(main, SONGS[0]);

        View works = showWorks(main);
        assertEquals(Arrays.asList(SONGS[0]), shown(works));
        assertTrue(TestSupport.texts(works).containsAll(Arrays.asList("蔡健雅", "演唱时长：00:30")));
        TestSupport.tap(row(works, SONGS[0]));
        // peek leaves the intent queued for the PlayActivity start below.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        String file = LocalData.getInstance().getSongList().get(0).getSongFilePath();
        assertEquals(file, intent.getStringExtra("filePath"));
        Activity play = SingTest.start(main, PlayActivity.class, screens);
        assertEquals(SONGS[0], ((TextView) play.findViewById(R.id.tv_title)).getText().toString());
        // The last source opened is the saved file, so the play screen loads the recording itself.
        assertEquals(DataSource.toDataSource(file), opened.get(opened.size() - 1));
        assertEquals(R.mipmap.img_sing_stop, icon(play.findViewById(R.id.iv_bf)));
    }

    /** Edit mode selects works, deletes them from the list and the stored list. */
    @Test
    public void editModeSelectsAndDeletes() {
        // The controller is kept rather than only its activity so the app can be torn down later
        // in the test.
        ActivityController<MainActivity> app = TestSupport.startApp();
        for (String song : SONGS) {
            singAndSave(app.get(), song);
        }
        View works = showWorks(app.get());
        assertEquals(Arrays.asList(SONGS), shown(works));
        TextView edit = works.findViewById(R.id.tv_edit);
        View bottom = works.findViewById(R.id.line_bottom);
        // The delete bar is hidden outside edit mode.
        assertEquals(View.GONE, bottom.getVisibility());
        TestSupport.tap(edit);
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, bottom.getVisibility());
        TestSupport.tap(row(works, SONGS[0]));
        TestSupport.tap(row(works, SONGS[2]));
        // In edit mode a row tap only toggles selection and starts no activity.
        assertNull(shadowOf(app.get()).getNextStartedActivity());
        // A selected row shows img_works_s and an unselected one shows img_works_u.
        assertEquals(R.mipmap.img_works_s, icon(row(works, SONGS[0]).findViewById(R.id.iv_select)));
        assertEquals(R.mipmap.img_works_u, icon(row(works, SONGS[1]).findViewById(R.id.iv_select)));
        TestSupport.tap(works.findViewById(R.id.qm_delete));
        // Deleting the first and third works leaves only the second.
        assertEquals(Arrays.asList(SONGS[1]), shown(works));
        TestSupport.tap(edit);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, bottom.getVisibility());
        // Leaving edit mode also hides each row's selection icon.
        assertEquals(View.GONE, row(works, SONGS[1]).findViewById(R.id.iv_select).getVisibility());

        // Destroying the app and resetting process state before a restart means the list shown
        // next comes from storage, proving the delete was persisted.
        app.pause().stop().destroy();
        TestSupport.freshProcess();
        works = showWorks(TestSupport.startApp().get());
        assertEquals(Arrays.asList(SONGS[1]), shown(works));
        // 全选 then 删除 empties the list.
        TestSupport.tap(works.findViewById(R.id.tv_edit));
        // 全选 marks the one remaining row as selected.
        TestSupport.tap(works.findViewById(R.id.qm_all));
        assertEquals(R.mipmap.img_works_s, icon(row(works, SONGS[1]).findViewById(R.id.iv_select)));
        TestSupport.tap(works.findViewById(R.id.qm_delete));
        assertTrue(shown(works).isEmpty());
        // The stored list is emptied too, not only the view.
        assertTrue(LocalData.getInstance().getSongList().isEmpty());
    }

    /** Sings a Home row's song through its sheet's K歌 and saves it from the end screen. */
    private void singAndSave(MainActivity main, String song) {
        // Opens the song's sheet on Home and takes its K歌 action into SingActivity.
        Activity sing = SingTest.open(main, song, R.id.iv_kg, SingActivity.class, screens);
        // Starts singing, taps the line view, then finishes the sing screen so it starts
        // SingEndActivity, whose save button stores the work.
        TestSupport.tap(sing.findViewById(R.id.qmButton_start));
        TestSupport.tap(sing.findViewById(R.id.line));
        SingTest.finish(sing);
        TestSupport.tap(SingTest.start(sing, SingEndActivity.class, screens).findViewById(R.id.tv_save));
    }

    /** Opens the Works tab, taps its 单曲 label and returns the Works page. */
    private static View showWorks(MainActivity main) {
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_lilv));
        View works = null;
        // If no WorksFragment is attached, works stays null and the tap below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorksFragment) {
                works = f.getView();
            }
        }
        TestSupport.tap(works.findViewById(R.id.qm1));
        return works;
    }

    /** The song names of the listed works, in order. */
    private static List<String> shown(View works) {
        RecyclerView rv = works.findViewById(R.id.rv);
        List<String> names = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, and children without a song-name
        // view are skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_song_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static int icon(View image) {
        // Reads the resource id Robolectric recorded when the drawable was created.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
