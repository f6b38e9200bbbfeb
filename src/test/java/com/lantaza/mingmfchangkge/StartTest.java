/*
 * Starts MainActivity and checks its four bottom tabs and the first Home list. A second test
 * checks that starting the app again in the same process does not duplicate the static song list.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen, its four bottom tabs and Home's first list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    @Test
    public void mainScreenShowsTabsAndFirstHomeList() {
        MainActivity main = TestSupport.startApp().get();
        assertTrue(TestSupport.texts(TestSupport.root(main)).containsAll(java.util.Arrays.asList("首页", "作品", "铃声", "我的", "红色高跟鞋")));
        ViewPager2 pager = main.findViewById(R.id.id_viewpager);
        int[] tabs = {R.id.tab_navigation_bottom_rili, R.id.tab_navigation_bottom_lilv, R.id.tab_navigation_bottom_pssb, R.id.tab_navigation_bottom_wode};
        int[] icons = {R.id.img_rili, R.id.img_lilv, R.id.img_pssb, R.id.img_wode};
        int[] labels = {R.id.tv_rili, R.id.tv_lilv, R.id.tv_pssb, R.id.tv_wode};
        int black = main.getColor(R.color.black);
        // Going from the last tab to the first means every tap moves away from the tab shown
        // before it, starting from Home.
        for (int t = 3; t >= 0; t--) {
            TestSupport.tap(main.findViewById(tabs[t]));
            assertEquals(t, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                assertEquals(i == t, main.findViewById(icons[i]).isSelected());
                // Only the selected tab's label is expected in black, and the other three labels
                // in some other color.
                assertEquals(i == t, ((TextView) main.findViewById(labels[i])).getCurrentTextColor() == black);
            }
        }
    }

    /** The app started again in the same process lists each song once. */
    @Test
    public void secondStartInTheSameProcessListsEachSongOnce() {
        // The first activity goes through its whole lifecycle before the second start. Because
        // songBeans is static, a count of 21 shows the second start did not add the songs again.
        TestSupport.startApp().pause().stop().destroy();
        TestSupport.startApp();
        assertEquals(21, MainActivity.songBeans.size());
    }
}
