/*
 * Runs 设置铃声 from song sheets against a small media store provider registered under the media
 * authority. On the success paths the song's asset is expected to be copied to Downloads and the
 * provider's row to become the default ringtone. assertRingtone compares the copy with the asset
 * and follows RingtoneManager's default URI through the provider's query and openFile. Other tests
 * cover missing permissions and a provider whose insert returns null.
 */
package com.lantaza.mingmfchangkge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.lantaza.mingmfchangkge.dialog.PermissionDialog;
import com.lantaza.mingmfchangkge.fragment.home.SearchActivity;
import com.lantaza.mingmfchangkge.utils.RingtoneHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** 设置铃声 copies the song to Downloads and makes it the default ringtone. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    @Before
    public void setUp() {
        TestSupport.freshProcess();
        // Creates the Downloads folder that the copy is written into. The result is ignored
        // because mkdirs returns false when the folder already exists.
        downloads.mkdirs();
        // MediaStore URIs use the media authority, so the app's inserts and the lookups in
        // assertRingtone reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** "最热门" row 0 is 红色高跟鞋, and that song becomes the ringtone. */
    @Test
    public void ringtonesTabSetsTheTappedSong() throws Exception {
        // Storage is granted before the app starts so the sheet's tap goes straight to the copy.
        TestSupport.grantStorage();
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_pssb));
        setRingtoneFromSheet(TestSupport.root(main), "红色高跟鞋");

        assertRingtone("红色高跟鞋", "红色高跟鞋-蔡健雅.mp3");
    }

    /** A favourite saved from a search for 爱情 sets 爱情讯息 from the Works tab. */
    @Test
    public void worksFavouriteFromSearchSetsThatSong() throws Exception {
        TestSupport.grantStorage();
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tap(main.findViewById(R.id.qm_search));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("爱情");
        TestSupport.tap(search.findViewById(R.id.tv_right));
        TestSupport.tap(TestSupport.openSheet(TestSupport.root(search), "爱情讯息").findViewById(R.id.like));
        // Finishing the search leaves main, whose Works tab should now list the saved favourite.
        search.finish();

        setRingtoneFromSheet(FavouriteTest.showFavourites(main), "爱情讯息");

        assertRingtone("爱情讯息", "爱情讯息-郭静.mp3");
    }

    @Test
    public void withoutPermissionsNothingIsSet() {
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_pssb));
        // Storage is not granted here, so the first tap is expected to show PermissionDialog and
        // request WRITE_EXTERNAL_STORAGE.
        Dialog sheet = setRingtoneFromSheet(TestSupport.root(main), "红色高跟鞋");
        // No storage: the explanation shows and the permissions are asked for.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertTrue(List.of(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Storage but no write-settings: the system screen is asked for.
        TestSupport.grantStorage();
        // MODE_ERRORED for OPSTR_WRITE_SETTINGS makes Settings.System.canWrite return false, which
        // the next line confirms.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(app));
        // The sheet from the first attempt is still held, so its 设置铃声 is tapped again, this time
        // with storage granted.
        TestSupport.tap(sheet.findViewById(R.id.phone));
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // The package: URI points the system screen at this app's own entry.
        assertEquals("package:" + app.getPackageName(), asked.getDataString());

        // Neither attempt may leave a trace: there is no default ringtone and no copy in
        // Downloads.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        assertFalse(new File(downloads, "红色高跟鞋-蔡健雅.mp3").exists());
    }

    /** When the media store takes no new row, nothing is set and nothing crashes. */
    @Test
    public void mediaStoreTakingNoRowSetsNothing() {
        // This registers a second provider under media after setUp's. The test relies on the later
        // registration answering for that authority.
        Robolectric.setupContentProvider(RefusingMediaProvider.class, "media");
        TestSupport.grantStorage();
        MainActivity main = TestSupport.startApp().get();
        TestSupport.tap(main.findViewById(R.id.tab_navigation_bottom_pssb));
        setRingtoneFromSheet(TestSupport.root(main), "红色高跟鞋");
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
        // The success toast must not appear when the insert gives no row.
        assertNotEquals("铃声设置完成", ShadowToast.getTextOfLatestToast());

        // The path used before Android 10.
        RingtoneHelper.setRingtone(app, RingtoneManager.TYPE_RINGTONE, new File(downloads, "红色高跟鞋-蔡健雅.mp3").getPath(), "红色高跟鞋");
        // The direct call through the older path must also leave the ringtone unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
    }

    /** Opens the sheet of the shown row listing song and taps its 设置铃声. */
    private static Dialog setRingtoneFromSheet(View root, String song) {
        Dialog sheet = TestSupport.openSheet(root, song);
        // 设置铃声 must be visible before it is tapped, so a hidden button fails here instead of the
        // tap doing nothing.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.phone).getVisibility());
        TestSupport.tap(sheet.findViewById(R.id.phone));
        return sheet;
    }

    /** The song's asset is in Downloads and, through the media store row, the default ringtone. */
    private void assertRingtone(String song, String asset) throws Exception {
        byte[] bytes;
        try (InputStream in = app.getAssets().open(asset)) {
            // Reads the whole asset so the Downloads copy and the media store file can both be
            // compared byte for byte.
            bytes = in.readAllBytes();
        }
        assertArrayEquals(bytes, Files.readAllBytes(new File(downloads, asset).toPath()));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        // MediaProvider.query returns exactly one row holding the requested columns from the
        // values that were inserted.
        try (Cursor row = app.getContentResolver().query(ringtone, new String[] {MediaStore.MediaColumns.TITLE}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The title is expected to be the song name plus .mp3, for example 红色高跟鞋.mp3.
            assertEquals(song + ".mp3", row.getString(0));
        }
        // openInputStream reaches MediaProvider.openFile, which reads the file at the row's DATA
        // path, so this checks the bytes the app wrote through the provider.
        try (InputStream in = app.getContentResolver().openInputStream(ringtone)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    /** The system's media store as far as the ringtone needs it: rows with a file each. */
    public static class MediaProvider extends ContentProvider {
        /**
         * A row's id is its 1-based position in this list, and rows are never removed.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            // Any DATA value the app supplies is replaced by a cache file named media plus the
            // current row count. The first insert gets media0 and id 1.
            row.put(MediaStore.MediaColumns.DATA, new File(getContext().getCacheDir(), "media" + rows.size()).getPath());
            rows.add(row);
            // For example, the first insert returns the given uri with /1 appended, and row() maps
            // that back to index 0.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        private ContentValues row(Uri uri) {
            // An id of 0, a missing id (parseId gives -1), or an id past the end throws
            // IndexOutOfBoundsException.
            return rows.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection and sort are ignored and the projection must not be null. The cursor
            // always holds one row for the URI's id.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row(uri).get(projection[i]);
            }
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The MIME type is whatever the app inserted, or null if it set none.
            return row(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode("w") includes create and truncate, so writing through this creates the
            // cache file for a new row.
            return ParcelFileDescriptor.open(new File(row(uri).getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates and deletes change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /** A media store that takes no new row, as a full or failing one. */
    public static class RefusingMediaProvider extends MediaProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returning null is the case the app must treat as "no row" without setting a
            // ringtone.
            return null;
        }
    }
}
