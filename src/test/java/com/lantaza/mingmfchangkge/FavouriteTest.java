/*
 * Checks favourites end to end. A song's sheet toggles between 收藏 and 取消收藏, and the Works tab's
 * second list shows the result. storedFavourites reads the myOratorioInfo JSON straight from
 * SPUtils to confirm what was written. showFavourites switches to the Works tab, taps qm2 and
 * returns the page, so tests can read its texts and open its sheets. The restart test destroys the
 * first activity and calls freshProcess, so only the stored data carries the favourite across.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hfd.common.net.JsonUtil;
import com.hfd.common.util.SPUtils;
import com.lantaza.mingmfchangkge.bean.SongBean;
import com.lantaza.mingmfchangkge.fragment.works.WorksFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 收藏 in the song sheet, the Works tab's 收藏 list, and the stored list behind it. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    private static final String SONG = "红色高跟鞋";

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    @Test
    public void favouriteTogglesFromTheSheetIntoTheWorksList() {
        MainActivity main = TestSupport.startApp().get();
        Dialog sheet = TestSupport.openSheet(TestSupport.root(main), SONG);
        TextView like = sheet.findViewById(R.id.tv_like);
        // In a fresh process the song is not yet a favourite, so the label reads 收藏.
        assertEquals("收藏", like.getText().toString());

        TestSupport.tap(sheet.findViewById(R.id.like));
        assertEquals("取消收藏", like.getText().toString());
        View works = showFavourites(main);
        assertTrue(TestSupport.texts(works).contains(SONG));
        TextView qm1 = works.findViewById(R.id.qm1);
        TextView qm2 = works.findViewById(R.id.qm2);
        // qm2 in black and qm1 in gray mark the 收藏 list as the selected one.
        assertEquals(main.getColor(R.color.black), qm2.getCurrentTextColor());
        assertEquals(main.getColor(R.color.anythink_666666), qm1.getCurrentTextColor());

        // A second tap on the same sheet removes the favourite. The stored list is then empty, not
        // just missing this song.
        TestSupport.tap(sheet.findViewById(R.id.like));
        assertEquals("收藏", like.getText().toString());
        assertTrue(storedFavourites().isEmpty());
        assertFalse(TestSupport.texts(showFavourites(main)).contains(SONG));
    }

    /** The round trip: the stored list written by Home is read back by a new Works tab. */
    @Test
    public void favouriteSurvivesARestart() {
        ActivityController<MainActivity> first = TestSupport.startApp();
        Dialog sheet = TestSupport.openSheet(TestSupport.root(first.get()), SONG);
        TestSupport.tap(sheet.findViewById(R.id.like));
        sheet.dismiss();
        // Tearing down the first activity before freshProcess leaves only stored data to carry the
        // favourite.
        first.pause().stop().destroy();

        TestSupport.freshProcess();
        MainActivity main = TestSupport.startApp().get();
        // Exactly one stored entry, so the tap added no duplicate.
        assertEquals(List.of(SONG), storedFavourites());
        assertEquals("取消收藏", ((TextView) TestSupport.openSheet(TestSupport.root(main), SONG).findViewById(R.id.tv_like)).getText().toString());
        // Dismissed, so the Works sheet opened next becomes the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();

        View works = showFavourites(main);
        assertTrue(TestSupport.texts(works).contains(SONG));
        Dialog worksSheet = TestSupport.openSheet(works, SONG);
        assertEquals("取消收藏", ((TextView) worksSheet.findViewById(R.id.tv_like)).getText().toString());
        TestSupport.tap(worksSheet.findViewById(R.id.like));
        assertTrue(storedFavourites().isEmpty());
        // The Works list drops the song right away, without being reopened.
        assertFalse(TestSupport.texts(works).contains(SONG));
    }

    /** Opens the Works tab's 收藏 list and returns the Works page. */
    static View showFavourites(MainActivity main) {
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_lilv));
        View works = null;
        // The page comes from the WorksFragment attached to the activity.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorksFragment) {
                works = f.getView();
            }
        }
        TestSupport.tap(works.findViewById(R.id.qm2));
        return works;
    }

    private static List<String> storedFavourites() {
        List<String> names = new ArrayList<>();
        String json = SPUtils.getParam("myOratorioInfo", "").toString();
        // The empty default stands for nothing stored, and parsing is skipped then.
        if (!json.isEmpty()) {
            for (SongBean bean : JsonUtil.jsonToList(json, SongBean.class)) {
                names.add(bean.getSongName());
            }
        }
        return names;
    }
}
