/*
 * Checks a row's preview button in three lists: Home's first category, a detail list opened from a
 * tile, and search results. It also checks that redrawing a list keeps a playing row's icon. setUp
 * installs a create listener that keeps the shadow of the newest MediaPlayer in player. It also
 * installs a descriptor transform, so assertPreviewToggles can compare the player's data source
 * with the asset's start offset. The list helpers come from HomeTest, openTile from DetailTest and
 * openSearch from SearchTest.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantaza.mingmfchangkge.fragment.home.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/** A row's play button previews the song's asset and a second tap stops it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private MainActivity main;
    /**
     * This is overwritten on every MediaPlayer creation, so it always refers to the latest player.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // Names an asset's descriptor by its place in the package, so the source can be compared.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Both hooks are set before startApp so that any player the app creates is caught.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
        main = TestSupport.startApp().get();
    }

    private void assertPreviewToggles(RecyclerView rv, int row, String asset) throws IOException {
        TestSupport.tap(HomeTest.row(rv, row).findViewById(R.id.iv_bf));
        // Opening the same asset gives its start offset, and the transform maps both descriptors
        // to "asset@" plus that offset. Assets stored at different offsets give different keys, so
        // a wrong song fails the comparison.
        try (AssetFileDescriptor afd = main.getAssets().openFd(asset)) {
            assertEquals(DataSource.toDataSource("asset@" + afd.getStartOffset()), player.getDataSource());
        }
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(R.mipmap.img_home_start, icon(rv, row));
        TestSupport.tap(HomeTest.row(rv, row).findViewById(R.id.iv_bf));
        // The second tap only has to leave STARTED, so either a pause or a stop passes.
        assertNotEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(R.mipmap.img_home_stop, icon(rv, row));
    }

    private static int icon(RecyclerView rv, int row) {
        return shadowOf(((ImageView) HomeTest.row(rv, row).findViewById(R.id.iv_bf)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeListPreview() throws IOException {
        ViewPager2 categories = HomeTest.page(main.findViewById(R.id.id_viewpager)).findViewById(R.id.viewPager);
        assertPreviewToggles(HomeTest.page(categories).findViewById(R.id.rv), 1, "背着风流泪-文夫.mp3");
    }

    @Test
    public void detailListPreview() throws IOException {
        assertPreviewToggles(DetailTest.openTile(main, R.id.iv_lg).findViewById(R.id.rv), 1, "红色高跟鞋-蔡健雅.mp3");
    }

    @Test
    public void searchResultPreview() throws IOException {
        SearchActivity search = SearchTest.openSearch(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("爱情");
        TestSupport.tap(search.findViewById(R.id.tv_right));
        assertPreviewToggles(search.findViewById(R.id.rv), 0, "爱情讯息-郭静.mp3");
    }

    /** A playing row keeps its icon when its list is drawn again, here by 收藏. */
    @Test
    public void playingRowKeepsItsIconWhenTheListIsRedrawn() {
        ViewPager2 categories = HomeTest.page(main.findViewById(R.id.id_viewpager)).findViewById(R.id.viewPager);
        RecyclerView rv = HomeTest.page(categories).findViewById(R.id.rv);
        TestSupport.tap(HomeTest.row(rv, 1).findViewById(R.id.iv_bf));
        // Row 1 is still playing when the 收藏 tap on the 红色高跟鞋 sheet makes the list redraw.
        TestSupport.tap(TestSupport.openSheet(TestSupport.root(main), "红色高跟鞋").findViewById(R.id.like));

        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(R.mipmap.img_home_start, icon(rv, 1));
    }
}
