/*
 * Drives the bottom tabs of a started MainActivity under Robolectric and checks Home's category
 * pager, the song sheet each row opens, where the category fragments are attached, and the Mine
 * page. Every test first calls TestSupport.freshProcess, then starts the app and keeps the
 * activity in main. The static helpers page and row reach into the view holders of ViewPager2's
 * internal RecyclerView and of a song list. PreviewTest uses them, so changing them affects both
 * files.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.lantaza.mingmfchangkge.fragment.home.DataFragment;
import com.lantaza.mingmfchangkge.fragment.home.HomeFragment;
import com.lantaza.mingmfchangkge.fragment.ringtones.RingtonesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Home's category tabs, the song sheet and Mine. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        main = TestSupport.startApp().get();
    }

    /** The view of a pager's current page. */
    static View page(ViewPager2 pager) {
        // ViewPager2 keeps its pages in a RecyclerView as child 0. A page that has not been laid
        // out has no holder, so findViewHolderForAdapterPosition returns null and this line throws
        // NullPointerException.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    /** Row i of a song list; given a page, its list. */
    static View row(View list, int i) {
        // Takes either the list itself or a page that holds one under R.id.rv. Row i must already
        // be bound, or the holder lookup returns null.
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : list.findViewById(R.id.rv);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private View tab(int bottomTab) {
        TestSupport.tap(main.findViewById(bottomTab));
        // Reads the outer pager after the tap, so the tap is expected to have switched the current
        // item already.
        return page(main.findViewById(R.id.id_viewpager));
    }

    @Test
    public void categoryTabsListTheirSongsAndChangingPagePausesPreview() {
        View home = tab(R.id.tab_navigation_bottom_rili);
        TabLayout tabs = home.findViewById(R.id.tabMode);
        ViewPager2 pager = home.findViewById(R.id.viewPager);
        List<String> titles = Arrays.asList("推荐", "原唱榜", "DJ舞曲", "流行音乐", "摇滚说唱");
        // from[t] is the index in MainActivity.songBeans of the first song that category t is
        // expected to show, and it should show size - from[t] rows. For example, 推荐 with from 7
        // starts at songBeans.get(7), and 摇滚说唱 with from 0 holds every song.
        int[] from = {7, 5, 10, 6, 0};
        for (int t = 0; t < titles.size(); t++) {
            assertEquals(titles.get(t), tabs.getTabAt(t).getText());
            TestSupport.tap(tabs.getTabAt(t).view);
            assertEquals(t, pager.getCurrentItem());
            RecyclerView rv = page(pager).findViewById(R.id.rv);
            assertEquals(MainActivity.songBeans.size() - from[t], rv.getAdapter().getItemCount());
            assertEquals(MainActivity.songBeans.get(from[t]).getSongName(),
                    ((TextView) row(page(pager), 0).findViewById(R.id.tv_song_name)).getText());
        }

        // The one-element array lets the lambda keep the shadow of the MediaPlayer created by the
        // play tap. The listener has to be set before that tap.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        TestSupport.tap(tabs.getTabAt(0).view);
        ImageView play = row(page(pager), 0).findViewById(R.id.iv_bf);
        TestSupport.tap(play);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        // Moving to another category must pause the running preview and put the row's icon back to
        // img_home_stop.
        TestSupport.tap(tabs.getTabAt(1).view);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player[0].getState());
        assertEquals(R.mipmap.img_home_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    /** One tap on ⋯ opens the sheet of that row: K歌/清唱 on Home, 设置铃声 on Ringtones. */
    @Test
    public void oneTapOnMoreOpensTheSongSheet() {
        Dialog sheet = openSheet(tab(R.id.tab_navigation_bottom_rili));
        // Row 0 of 推荐 is songBeans.get(7). Its sheet is expected to show that song's singer, title
        // and song8 cover, to offer K歌 and 清唱, and not to offer 设置铃声.
        assertTrue(TestSupport.texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("蔡健雅", "红色高跟鞋", "K歌", "清唱")));
        assertFalse(TestSupport.texts(sheet.getWindow().getDecorView()).contains("设置铃声"));
        assertEquals(R.mipmap.song8, shadowOf(((ImageView) sheet.findViewById(R.id.tv_imag)).getDrawable()).getCreatedFromResId());
        sheet.dismiss();

        // The Ringtones tab's first row is expected to be the same song, but its sheet has 设置铃声 in
        // place of K歌.
        sheet = openSheet(tab(R.id.tab_navigation_bottom_pssb));
        List<String> texts = TestSupport.texts(sheet.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("蔡健雅", "红色高跟鞋", "设置铃声")));
        assertFalse(texts.contains("K歌"));
    }

    /**
     * Goes from a bottom tab's page to its inner category pager, taps ⋯ (iv_gd) on row 0 of the
     * current page, and requires the latest dialog to be a BottomSheetDialog that is showing.
     */
    private Dialog openSheet(View tabPage) {
        View row = row(page(tabPage.findViewById(R.id.viewPager)), 0);
        TestSupport.tap(row.findViewById(R.id.iv_gd));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /** The category pages are the tab's own fragments, not the activity's. */
    @Test
    public void categoryPagesBelongToTheirTab() {
        // Home is shown at start, so visiting Ringtones means both tab fragments are expected in
        // the activity's manager. The count of 2 below checks that.
        tab(R.id.tab_navigation_bottom_pssb);
        int tabs = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A DataFragment in the activity's own manager would mean a category page was attached
            // to the wrong manager. Only the first child of each tab fragment is checked.
            assertFalse(f instanceof DataFragment);
            if (f instanceof HomeFragment || f instanceof RingtonesFragment) {
                assertTrue(f.getChildFragmentManager().getFragments().get(0) instanceof DataFragment);
                tabs++;
            }
        }
        assertEquals(2, tabs);
    }

    @Test
    public void mineTabShowsItsPage() {
        // The Mine page is expected to contain exactly one text, 我的, and nothing else.
        assertEquals(Collections.singletonList("我的"), TestSupport.texts(tab(R.id.tab_navigation_bottom_wode)));
    }
}
