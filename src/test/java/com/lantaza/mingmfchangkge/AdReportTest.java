/*
 * Exercises the ad report and the app's screens under Robolectric. Each test begins with
 * TestSupport.freshProcess, and tearDown clears the center.url property that the report test
 * points at a local MockWebServer. The report test checks the POST path and its JSON fields. The
 * switch tests drive the bottom tabs through visitEveryTab and use pendingAheadMs to tell whether
 * a delayed ad show was queued. The no-fill test turns adOpen on, prepares storage and a media
 * provider, then sets a ringtone from two screens.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantaza.mingmfchangkge.bean.AdIdInfo;
import com.lantaza.mingmfchangkge.fragment.ringtones.RingtonesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The ad report to the center server, and the app with the ad switch off and on. */
@RunWith(RobolectricTestRunner.class)
public class AdReportTest {

    @Before
    public void setUp() {
        TestSupport.freshProcess();
    }

    @After
    public void tearDown() {
        System.clearProperty("center.url");
    }

    @Test
    public void reportInfoPostsAdFieldsToCenterServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued 200 reply answers the single report request.
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        server.start();
        try {
            // Sends the report to the local server instead of the real one; tearDown clears the
            // property again.
            System.setProperty("center.url", "http://127.0.0.1:" + server.getPort());
            // Built from JSON, so only ecpm and publisherRevenue carry values.
            ATAdInfo info = new Gson().fromJson("{\"ecpm\":12.5,\"publisherRevenue\":0.0125}", ATAdInfo.class);

            MainActivity.reportInfo(info);

            // Waits up to 5 s; null means no request arrived in that time.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull("nothing reached the center server", request);
            assertEquals("POST", request.getMethod());
            assertEquals("/center-api/appUser/saveOaIdInfo", request.getPath());
            JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            assertEquals(LCAppcation.channelName, body.get("platform").getAsString());
            assertEquals(LCAppcation.weishiAppId, body.get("weishiAppId").getAsString());
            assertEquals(LCAppcation.oaid, body.get("oaid").getAsString());
            // Compared as strings, so 12.5 and 0.0125 must reach the body unchanged.
            assertEquals("12.5", body.get("ecpm").getAsString());
            assertEquals("0.0125", body.get("publisherRevenue").getAsString());
            // aTAdInfo holds the whole ad info as a nested JSON string, so it is parsed a second
            // time here.
            JsonObject adInfo = JsonParser.parseString(body.get("aTAdInfo").getAsString()).getAsJsonObject();
            assertEquals(12.5, adInfo.get("ecpm").getAsDouble(), 0);
            assertEquals(0.0125, adInfo.get("publisherRevenue").getAsDouble(), 0);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void adSwitchOffSchedulesNoAd() {
        MainActivity main = TestSupport.startApp().get();
        // Idling 0 s after each tap runs only the tasks due now, so any delayed show would stay
        // queued for pendingAheadMs to see.
        visitEveryTab(main, 0);
        // Every ad path ends in a show delayed by 1 or 2 s; with the switch off none is pending.
        assertTrue("a delayed ad show is pending", pendingAheadMs() < 1000);
    }

    /** With no ad ready a second later, the ringtone is set without it. */
    @Test
    public void adSwitchOnWithNoFillLeavesScreensUsableAndSetsRingtoneWithoutAd() {
        // adOpen 1 switches ads on. It is set on the application before the app starts, so
        // start-up already sees it.
        AdIdInfo adIdInfo = new AdIdInfo();
        AdIdInfo.Data data = adIdInfo.new Data();
        data.setAdOpen(1);
        adIdInfo.setData(data);
        LCAppcation.getInstance().adIdInfo = adIdInfo;
        // Storage permission, the Downloads directory and the media provider let the ringtone file
        // be written and registered.
        TestSupport.grantStorage();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Robolectric.setupContentProvider(RingtoneTest.MediaProvider.class, "media");

        MainActivity main = TestSupport.startApp().get();
        // A show queued at least 1 s ahead right after start shows that the switch is on.
        assertTrue("no delayed ad show pending", pendingAheadMs() >= 1000);
        // Three seconds pass every 1 or 2 s show delay, so the no-fill path has finished before
        // the screen is checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertShows(main, "首页", "推荐", "红色高跟鞋");
        visitEveryTab(main, 3);
        assertShows(main, "我的");
        // The tour ended on 我的, so this goes back to the Works tab to check its own labels.
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_lilv));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertShows(main, "我的作品", "我的收藏", "编辑");

        // The rewarded ringtone: the reward video is asked for but never fills, so a second later
        // the ringtone is set without it.
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_pssb));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertShows(main, "最热门", "最新铃声", "红色高跟鞋");
        // firstShown takes the first visible more button in the tree, which is the top row's.
        TestSupport.tap(firstShown(fragment(main, RingtonesFragment.class).getView(), R.id.iv_gd));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("红色高跟鞋", "设置铃声")));
        TestSupport.tap(sheet.findViewById(R.id.phone));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // The DataFragment log line shows that the reward video was asked for and failed.
        assertTrue(ShadowLog.getLogsForTag("DataFragment").stream().anyMatch(log -> log.msg.startsWith("onRewardedVideoAdFailed")));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE);
        assertNotNull(ringtone);
        // The song was copied into Downloads under its song-and-singer file name.
        assertTrue(new File(downloads, "红色高跟鞋-蔡健雅.mp3").exists());
        // No activity was started, so the ringtone path stayed on this screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The same from the Works tab's 收藏 list.
        TestSupport.tap(sheet.findViewById(R.id.like));
        TestSupport.tap(TestSupport.openSheet(FavouriteTest.showFavourites(main), "红色高跟鞋").findViewById(R.id.phone));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // A different URI shows that the second setting replaced the first.
        assertNotEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_RINGTONE));
        // The app is still open on its main tabs after both runs.
        assertFalse(main.isFinishing());
        assertShows(main, "首页", "作品", "铃声", "我的");
    }

    /** Every bottom tab and both lists of the Works tab, each followed by seconds of time. */
    private static void visitEveryTab(MainActivity main, long seconds) {
        int[] tabs = {R.id.tab_navigation_bottom_lilv, R.id.tab_navigation_bottom_pssb,
                R.id.tab_navigation_bottom_rili, R.id.tab_navigation_bottom_wode};
        for (int tab : tabs) {
            TestSupport.tap(main.findViewById(tab));
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
            // The Works tab also switches between its two lists, qm2 then qm1, ending back on qm1.
            if (tab == R.id.tab_navigation_bottom_lilv) {
                TestSupport.tap(main.findViewById(R.id.qm2));
                ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
                TestSupport.tap(main.findViewById(R.id.qm1));
                ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
            }
        }
    }

    /** How far ahead the last task on the main looper is scheduled. */
    private static long pendingAheadMs() {
        // Positive when a task is queued ahead of the faked clock, e.g. about 2000 for a show
        // delayed by 2 s.
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private static void assertShows(MainActivity main, String... texts) {
        List<String> shown = TestSupport.texts(TestSupport.root(main));
        assertTrue(shown + " lacks " + Arrays.toString(texts), shown.containsAll(Arrays.asList(texts)));
    }

    /**
     * Fails the test instead of returning null when no fragment of that class is attached.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not attached");
    }

    /**
     * Depth-first search in child order for the first view with this id that is on screen. Returns
     * null when there is none.
     */
    static View firstShown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstShown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
