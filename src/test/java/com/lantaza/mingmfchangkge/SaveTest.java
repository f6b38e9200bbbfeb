/*
 * Checks 下载 in the song sheet, which is expected to copy 红色高跟鞋-蔡健雅.mp3 from assets to
 * Movies/红色高跟鞋.mp3. With storage already granted it checks the copy and the toast. Without storage
 * it checks that PermissionDialog and the permission request appear.
 * downloadGoesOnOnceStorageIsGranted repeats the grant-at-prompt path from five hosts through
 * assertSavedOnceGranted. awaitSave waits for the copy by queuing an empty task behind it on
 * AsyncTask's serial executor.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantaza.mingmfchangkge.dialog.PermissionDialog;
import com.lantaza.mingmfchangkge.fragment.home.DataFragment1;
import com.lantaza.mingmfchangkge.fragment.home.DetailActivity;
import com.lantaza.mingmfchangkge.fragment.home.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** 下载 in the song sheet copies the song's asset to Movies/<song>.mp3. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    private final File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    private final File saved = new File(movies, "红色高跟鞋.mp3");

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // Movies must exist before the copy is written into it.
        movies.mkdirs();
    }

    @Test
    public void downloadCopiesTheAssetToMovies() throws Exception {
        TestSupport.grantStorage();
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tap(TestSupport.openSheet(TestSupport.root(main), "红色高跟鞋").findViewById(R.id.download));
        awaitSave();

        try (InputStream asset = main.getAssets().open("红色高跟鞋-蔡健雅.mp3")) {
            byte[] bytes = asset.readAllBytes();
            // The length check keeps an empty asset from matching an empty file.
            assertTrue(bytes.length > 1000);
            assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        }
        // The toast is the message with the saved path appended directly, with no separator.
        assertEquals("音乐保存到本地成功" + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithoutStorageAsksForIt() {
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tap(TestSupport.openSheet(TestSupport.root(main), "红色高跟鞋").findViewById(R.id.download));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        // The dialog text must name 下载歌曲 as the reason for asking.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("下载歌曲"));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Nothing may be written while the permission is still pending.
        assertFalse(saved.exists());
    }

    /**
     * Once storage is granted at the prompt, the save
     * goes on, from Home, a tile's list, a search, Works' 收藏 and DataFragment1.
     */
    @Test
    public void downloadGoesOnOnceStorageIsGranted() throws Exception {
        MainActivity main = TestSupport.startApp().get();
        assertSavedOnceGranted(main, TestSupport.root(main));

        DetailActivity detail = DetailTest.openTile(main, R.id.iv_lg);
        assertSavedOnceGranted(detail, TestSupport.root(detail));

        SearchActivity search = SearchTest.openSearch(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("红色");
        TestSupport.tap(search.findViewById(R.id.tv_right));
        assertSavedOnceGranted(search, TestSupport.root(search));

        // This puts 红色高跟鞋 into the favourites so the Works list shown next contains it.
        TestSupport.tap(TestSupport.openSheet(TestSupport.root(main), "红色高跟鞋").findViewById(R.id.like));
        assertSavedOnceGranted(main, FavouriteTest.showFavourites(main));

        // A bare AppCompatActivity hosts DataFragment1 on its own, with a copy of songBeans, so
        // the fragment's sheet is tested outside MainActivity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, DataFragment1.newInstance(new ArrayList<>(MainActivity.songBeans), 0, 1))
                .commitNow();
        // Idling lets the fragment's list lay out so its rows can be found.
        TestSupport.idle();
        assertSavedOnceGranted(host, TestSupport.root(host));
    }

    /** Taps 下载 on 红色高跟鞋 under root without storage, grants the prompt and checks the copy. */
    private void assertSavedOnceGranted(Activity activity, View root) throws Exception {
        // Deleting first means a copy left by an earlier host cannot satisfy the check.
        saved.delete();
        // Both permissions are denied again so every host hits the prompt, even after earlier
        // grants.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.tap(TestSupport.openSheet(root, "红色高跟鞋").findViewById(R.id.download));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length]; // PERMISSION_GRANTED is 0
        // Storage is granted before the result is delivered, so a recheck inside the handler finds
        // it granted.
        TestSupport.grantStorage();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // The system ends the request when it delivers the result; the direct call above does not.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // If the copy never runs, awaitSave times out and the file check below never happens.
        awaitSave();

        try (InputStream asset = activity.getAssets().open("红色高跟鞋-蔡健雅.mp3")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }

    /** SaveTask runs on AsyncTask's serial executor: a task queued after it ends after it. */
    private static void awaitSave() throws Exception {
        // The empty FutureTask runs only after the save ahead of it on the serial executor. get
        // throws TimeoutException if that takes more than 10 s. The idle after it runs main-thread
        // work the save posted, such as the toast.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(10, TimeUnit.SECONDS);
        TestSupport.idle();
    }
}
