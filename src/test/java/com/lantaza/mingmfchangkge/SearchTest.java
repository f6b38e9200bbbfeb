/*
 * Opens SearchActivity from Home's search bar and checks three cases: a matching query, an empty
 * query and a query with no match. openSearch checks that the started intent names SearchActivity,
 * builds the activity from that intent and idles, and PreviewTest and SaveTest reuse it.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lantaza.mingmfchangkge.fragment.home.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Searching the songs by name from Home's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    /** Taps Home's search bar and opens the activity it started. */
    static SearchActivity openSearch(MainActivity main) {
        TestSupport.tap(main.findViewById(R.id.qm_search));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Idling lets the new activity's work finish before callers use its views.
        TestSupport.idle();
        return search;
    }

    @Test
    public void queryListsMatchesEmptyQueryWarnsNoMatchShowsEmptyView() {
        SearchActivity search = openSearch(TestSupport.startApp().get());
        EditText query = search.findViewById(R.id.et_search);
        View list = search.findViewById(R.id.rv);

        query.setText("星");
        TestSupport.tap(search.findViewById(R.id.tv_right));
        // The list's texts alternate between song name and singer, so these four strings are two
        // songs containing 星.
        assertEquals(Arrays.asList("念如星辰", "网络歌手", "征途星河", "网络歌手"), TestSupport.texts(list));

        // An empty query only shows the toast, and the list keeps the previous results.
        query.setText("");
        TestSupport.tap(search.findViewById(R.id.tv_right));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("念如星辰", "网络歌手", "征途星河", "网络歌手"), TestSupport.texts(list));

        query.setText("没有这首歌");
        TestSupport.tap(search.findViewById(R.id.tv_right));
        // A query with no match is expected to leave only the empty view's text.
        assertEquals(Collections.singletonList("没有找到相关歌曲"), TestSupport.texts(list));
    }
}
