/*
 * Checks DetailActivity as reached from the home tiles. setUp gives each test a fresh process and
 * a started MainActivity. openTile taps a tile after pause(), takes the intent Robolectric
 * recorded and builds DetailActivity from it. pause() resets OnMultiClickListener's static
 * lastClickTime through reflection, so taps in a row are not dropped.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantaza.mingmfchangkge.fragment.home.DetailActivity;
import com.lantaza.mingmfchangkge.fragment.home.SingActivity;
import com.lantaza.mingmfchangkge.fragment.home.SingActivitys;
import com.lantaza.mingmfchangkge.utils.OnMultiClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The home tiles open DetailActivity, with its 清唱 and K歌 targets. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        main = TestSupport.startApp().get();
    }

    /**
     * OnMultiClickListener drops a click within 1000 ms of the last one by the wall clock, which
     * Robolectric does not fake here: forgetting the last click stands for a user's pause.
     */
    static void pause() {
        try {
            Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // The null target works because the field is static. At 0, any current wall-clock time
            // is more than 1000 ms later.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a home tile after a pause and opens the activity it started. */
    static DetailActivity openTile(MainActivity main, int tile) {
        pause();
        TestSupport.tap(main.findViewById(tile));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records a start without launching it, so the recorded intent is used to
        // build the activity here.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TestSupport.idle();
        return detail;
    }

    @Test
    public void eachTileOpensItsListAndBackClosesIt() {
        int[] tiles = {R.id.iv_tj, R.id.iv_lg, R.id.iv_xg};
        String[] titles = {"每日推荐", "经典老歌", "新歌首发"};
        // Where each tile's list starts in songBeans: the list is the tail from that index, e.g.
        // 经典老歌 from 6 shows size minus 6 rows, starting with songBeans[6].
        int[] from = {0, 6, 9};
        for (int t = 0; t < tiles.length; t++) {
            DetailActivity detail = openTile(main, tiles[t]);
            assertEquals(titles[t], ((TextView) detail.findViewById(R.id.tv_title)).getText());
            // The tapped tile's image is also visible on the detail screen.
            assertTrue(detail.findViewById(tiles[t]).isShown());
            RecyclerView rv = detail.findViewById(R.id.rv);
            assertEquals(MainActivity.songBeans.size() - from[t], rv.getAdapter().getItemCount());
            assertEquals(MainActivity.songBeans.get(from[t]).getSongName(),
                    ((TextView) HomeTest.row(rv, 0).findViewById(R.id.tv_song_name)).getText());
            // The pause keeps the back tap from being taken for a repeat of the tile tap.
            pause();
            TestSupport.tap(detail.findViewById(R.id.tv_back));
            assertTrue(detail.isFinishing());
        }
    }

    /** 清唱 opens the a cappella screen, K歌 the karaoke one, both on the row's song. */
    @Test
    public void sheetOpensSingScreensOfTheRowSong() {
        DetailActivity detail = openTile(main, R.id.iv_lg);
        // Row 1 of the 经典老歌 list, which starts at 6, is songBeans[7]. The loop below expects it to
        // be 红色高跟鞋.
        View more = HomeTest.row(detail.findViewById(R.id.rv), 1).findViewById(R.id.iv_gd);
        Class<?>[] targets = {SingActivitys.class, SingActivity.class};
        int[] buttons = {R.id.iv_qc, R.id.iv_kg};
        for (int i = 0; i < 2; i++) {
            // The sheet is reopened on each pass, and the latest dialog holds the button.
            TestSupport.tap(more);
            TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(buttons[i]));
            Intent intent = shadowOf(detail).getNextStartedActivity();
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            // The -1 default makes a missing index fail in get instead of quietly picking song 0.
            assertEquals("红色高跟鞋", MainActivity.songBeans.get(intent.getIntExtra("index", -1)).getSongName());
        }
    }
}
