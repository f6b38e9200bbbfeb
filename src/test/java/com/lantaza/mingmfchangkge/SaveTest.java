package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;

import com.lantaza.mingmfchangkge.dialog.PermissionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Job 6: 下载 in the song sheet copies the song's asset to Movies/<song>.mp3. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    private final File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    private final File saved = new File(movies, "红色高跟鞋.mp3");

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        movies.mkdirs();
    }

    @Test
    public void downloadCopiesTheAssetToMovies() throws Exception {
        TestSupport.grantStorage();
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tap(TestSupport.openSheet(TestSupport.root(main), "红色高跟鞋").findViewById(R.id.download));
        // SaveTask runs on AsyncTask's serial executor: a task queued after it ends after it.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        after.get(10, TimeUnit.SECONDS);
        TestSupport.idle();

        try (InputStream asset = main.getAssets().open("红色高跟鞋-蔡健雅.mp3")) {
            byte[] bytes = asset.readAllBytes();
            assertTrue(bytes.length > 1000);
            assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        }
        assertEquals("音乐保存到本地成功" + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWithoutStorageAsksForIt() {
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tap(TestSupport.openSheet(TestSupport.root(main), "红色高跟鞋").findViewById(R.id.download));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("下载歌曲"));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(saved.exists());
    }
}
