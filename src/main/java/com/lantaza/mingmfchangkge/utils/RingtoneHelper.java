/*
 * Sets a song from MainActivity.songBeans as the default ringtone. The entry point copies the
 * song's asset into the public Downloads folder and returns early without write-settings
 * permission. On Android Q and above it inserts a new MediaStore audio row and streams the file
 * into it; below Q it registers the file by its absolute path in the DATA column. Both routes end
 * with RingtoneManager.setActualDefaultRingtoneUri and a toast.
 */
package com.lantaza.mingmfchangkge.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.lantaza.mingmfchangkge.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RingtoneHelper {
    public static void setRingtone(Context context, int position) {
        // The asset name from the song entry doubles as the destination file name. A missing asset
        // makes copyToEnvironment throw a RuntimeException out of this method before any
        // permission check.
        copyToEnvironment(context, MainActivity.songBeans.get(position).getSongFilePath());
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + MainActivity.songBeans.get(position).getSongFilePath();

        File f = new File(path);
        Log.d("test", "exists = " + f.exists() + "   path = " + path + " --- " + f.getName());

        // Without permission to write system settings the default ringtone cannot be changed, so
        // the method returns and leaves the copied file in Downloads.
        if (!Settings.System.canWrite(context)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            setRingtoneAndroidQ(context, f, MainActivity.songBeans.get(position).getSongName());
        } else {
            setRingtone(context, RingtoneManager.TYPE_RINGTONE, path, MainActivity.songBeans.get(position).getSongName());
        }
    }

    private static void setRingtoneAndroidQ(Context context, File file, String fileName) {
        Log.d("test", "---setRingtoneAndroidQ---");
        ContentValues values = new ContentValues();
        // ".mp3" is appended to the song name, and the row is placed under the Music/test relative
        // path, flagged as a ringtone only.
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName + ".mp3");
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.TITLE, fileName + ".mp3");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/test");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();

        Uri insertUri = resolver.insert(uri, values);
        Log.d("test", "insertUri: " + insertUri);

        // The DATA path of the new row is looked up only for the log line that follows.
        String uriPath = getFilePathFromContentUri(insertUri,context.getContentResolver());

        Log.d("test", "setRingtoneAndroidQ uriPath: " + uriPath);


        //将已有文件写入新文件
        if (insertUri != null) {
            // Copies the source file into the new row in 1024-byte chunks. On a
            // FileNotFoundException or other IOException the row is deleted, so no partial entry
            // stays in the media store.
            try (OutputStream os = resolver.openOutputStream(insertUri);
                 InputStream is = new FileInputStream(file)) {
                if (os != null) {
                    int len;
                    byte[] bytes = new byte[1024];
                    while ((len = is.read(bytes)) != -1) {
                        os.write(bytes, 0, len);
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The row is empty or partial: drop it and set nothing.
                resolver.delete(insertUri, null, null);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(insertUri, null, null);
                return;
            }
        } else {
            // Without a new row there is nothing to set as the ringtone.
            return;
        }

        //设置为铃声
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, insertUri);
        Log.d("test", "123 insertUri: " + insertUri);

        Toast.makeText(context, "铃声设置完成", Toast.LENGTH_SHORT).show();
    }


    /**
     * Pre-Q route: replaces the MediaStore row for the file's absolute path and makes the new row
     * the ringtone. The current ringtone, notification and alarm defaults are read first, so their
     * IDs can be compared with the replaced row.
     */
    public static void setRingtone(Context context, int type, String path, String fileName) {
        Uri oldRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        Uri oldNotificationUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        Uri oldAlarmUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);

        //获取文件
        File file = new File(path);

        //设置MediaStore的属性
        ContentValues values = new ContentValues();
        // The absolute path in DATA is the key used to find and delete any earlier row for the
        // same file.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, fileName); //标题
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3"); //文件类型
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true); //来电铃声
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false); //通知铃声
        values.put(MediaStore.Audio.Media.IS_ALARM, false); //闹钟铃声
        values.put(MediaStore.Audio.Media.IS_MUSIC, false); //音乐是否支持

        //获取MediaStore的Uri地址，并写入到Media中
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Stays empty when no earlier row exists for the path. newUri stays null if the query,
        // delete or insert throws, and then nothing is set.
        String ringtoneID = "";
        Uri newUri = null;
        try {
            //获取音乐已有ID
            Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            // Keeps the _ID of the earlier row, so a current default that pointed at it can be
            // recognised after the row is replaced.
            if (cursor.moveToFirst()) {
                ringtoneID = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            }
            cursor.close();

            Log.d("test", "checkFilePermission");
            //删除后写入，再生效
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
            newUri = context.getContentResolver().insert(uri, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String uriPath = getFilePathFromContentUri(newUri, context.getContentResolver());
        Log.d("test", "setRingtone uriPath: " + uriPath);

        if (newUri != null) {
            // Each ID is the last path segment of a default URI, or an empty string when that
            // default is unset. For example, a default ending in /audio/media/42 gives "42", which
            // matches ringtoneID when the replaced row had _ID 42.
            String oldRingtoneID = oldRingtoneUri != null ? oldRingtoneUri.getLastPathSegment() : "";
            String oldNotificationID = oldNotificationUri != null ? oldNotificationUri.getLastPathSegment() : "";
            String oldAlarmID = oldAlarmUri != null ? oldAlarmUri.getLastPathSegment() : "";

            //类型匹配或原铃声即为该文件时替换为新Uri
            oldRingtoneUri = ((type == RingtoneManager.TYPE_RINGTONE) || oldRingtoneID.equals(ringtoneID)) ? newUri : oldRingtoneUri;
            oldNotificationUri = ((type == RingtoneManager.TYPE_NOTIFICATION) || oldNotificationID.equals(ringtoneID)) ? newUri : oldNotificationUri;
            oldAlarmUri = ((type == RingtoneManager.TYPE_ALARM) || oldAlarmID.equals(ringtoneID)) ? newUri : oldAlarmUri;
            // Only the ringtone default is written. It is newUri when type is TYPE_RINGTONE or
            // when the old ringtone pointed at the replaced row.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, oldRingtoneUri);

            // The toast reports the requested type; any type other than ringtone, notification or
            // alarm shows nothing.
            switch (type) {
                case RingtoneManager.TYPE_RINGTONE:
                    Toast.makeText(context.getApplicationContext(), "设置来电铃声成功！", Toast.LENGTH_SHORT).show();
                    break;
                case RingtoneManager.TYPE_NOTIFICATION:
                    Toast.makeText(context.getApplicationContext(), "设置通知铃声成功！", Toast.LENGTH_SHORT).show();
                    break;
                case RingtoneManager.TYPE_ALARM:
                    Toast.makeText(context.getApplicationContext(), "设置闹钟铃声成功！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }


    /**
     * Returns the DATA column of the first row for uri and closes the cursor; null for a null uri.
     */
    private static String getFilePathFromContentUri(Uri uri, ContentResolver contentResolver) {
        if (uri == null) {
            return null;
        }
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        Cursor cursor = contentResolver.query(uri, filePathColumn, null, null, null);
        cursor.moveToFirst();
        @SuppressLint("Range") String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
        cursor.close();
        return filePath;
    }


    /**
     * Copies an asset to the public Downloads folder under the same name, deleting any existing
     * file there first. Both streams are closed by try-with-resources.
     */
    private static void copyToEnvironment(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName);
            if(file.exists()){
                file.delete();
            }
            try (OutputStream fos = new FileOutputStream(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName)) {
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            }
        }catch (Exception e){
            // Any failure, such as a missing asset or an unwritable destination, is rethrown
            // unchecked to the caller.
            throw new RuntimeException(e);
        }
    }
}
