package com.fenrofen.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.common.Constant;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's folders (alarm pictures, album, firmware, voice mails), downloads of pictures,
 * storage permissions and saving to the phone's gallery.
 */
public class FileUtil {

    public static final int REQUEST_STORAGE_PERMISSION = 0x5001;
    /** Appended to a picture address whose picture could not be decoded. */
    private static final String DEC_ERROR_FLAG = "#decError";

    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static FileUtil instance;

    private FileUtil() {
    }

    public static synchronized FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    private static File appDir(String name) {
        Context context = FenrofenApplication.getInstance();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    // ---------------------------------------------------------------- folders

    /** Downloaded alarm pictures. */
    public String getAlertImagePath() {
        return appDir("AlertImage").getAbsolutePath();
    }

    /** Firmware downloaded for trail cameras (a folder per serial). */
    public String getHuntFirmwarePath() {
        return appDir("HuntFirmware").getAbsolutePath();
    }

    /** Recorded pet voice messages. */
    public String getPetVoiceMailPath() {
        return appDir("PetVoiceMail").getAbsolutePath();
    }

    /** The album: screenshots and recordings (a folder per device). */
    public String getScreenshotsVideosPath() {
        // Ends with a separator: callers append the device folder to it as text.
        return appDir("ScreenshotsVideos").getAbsolutePath() + File.separator;
    }

    /** Videos that come with the app (guides). */
    public static String getVideoFileDir(Context context) {
        File dir = new File(context.getFilesDir(), "video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes a file or a folder with everything in it. */
    public void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File f : children) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }

    /** Paths of the files in a folder (null when it is not a folder). */
    public static List<String> getFilesAllName(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getAbsolutePath());
        }
        return names;
    }

    public static boolean copyFile(String from, String to) {
        File src = new File(from);
        if (!src.exists()) {
            return false;
        }
        File dst = new File(to);
        if (dst.getParentFile() != null && !dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Zips the app's log files into the cache folder for sending to support; returns the zip,
     * or null when there are no logs.
     */
    public File uploadZipEncryptedLog(Context context) {
        List<String> logs = CommonUtils.getLogList(context);
        if (logs.isEmpty()) {
            CommonUtils.showToast(com.fenrofen.base.R.string.base2_no_logs);
            return null;
        }
        File zip = new File(context.getCacheDir(), "logs_" + System.currentTimeMillis() + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buf = new byte[8192];
            for (String path : logs) {
                File f = new File(path);
                out.putNextEntry(new ZipEntry(f.getName()));
                try (InputStream in = new FileInputStream(f)) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            return null;
        }
        return zip;
    }

    // ---------------------------------------------------------------- pictures

    /** Downloads a picture; null on any failure. Blocks: call it off the main thread. */
    public static byte[] getImgFromNetSync(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().bytes();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Checks a downloaded alarm picture: {bytes, true} when it is a picture the phone can show
     * (JPEG or PNG), {bytes, false} when it is still encoded.
     */
    public static Object[] handleEncodedImage(String url, byte[] data, String sn) {
        boolean isImage = data != null && data.length > 3
                && ((data[0] == (byte) 0xFF && data[1] == (byte) 0xD8)
                || (data[0] == (byte) 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G'));
        return new Object[]{data, isImage};
    }

    public static String addDecErrorFlag(String url) {
        if (url == null || url.endsWith(DEC_ERROR_FLAG)) {
            return url;
        }
        return url + DEC_ERROR_FLAG;
    }

    public static boolean isDecError(String url) {
        return url != null && url.endsWith(DEC_ERROR_FLAG);
    }

    public static String removeDecInfoFlag(String url) {
        if (isDecError(url)) {
            return url.substring(0, url.length() - DEC_ERROR_FLAG.length());
        }
        return url;
    }

    /**
     * Saves a downloaded alarm picture into {@code folder} under the name of its address
     * (".dec" added when it could not be decoded); returns the file, or null on failure.
     */
    public static File saveImage(File folder, boolean decoded, String url, byte[] data) {
        if (data == null || url == null) {
            return null;
        }
        String name = removeDecInfoFlag(url);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        if (!decoded) {
            name = name + ".dec";
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** A Uri for a local path or a web address. */
    public static Uri getFileUri(Context context, String path) {
        if (path == null) {
            return Uri.EMPTY;
        }
        if (path.startsWith("http") || path.startsWith("content:") || path.startsWith("file:")
                || path.startsWith("res:")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /** The file path behind a picked Uri (file: or the gallery's content:). */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return uri.getPath();
    }

    /** Saves a bitmap as a JPEG in the album; 1 on success, 0 on failure. */
    public static int bitmapToImage(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return 0;
        }
        File file = new File(getInstance().getScreenshotsVideosPath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return 0;
        }
        saveFile2Gallery(context, false, Uri.fromFile(file), System.currentTimeMillis());
        return 1;
    }

    /** As below, with the date given as "yyyyMMddHHmmss" local time (now when it does not parse). */
    public static void saveFile2Gallery(Context context, boolean isVideo, Uri uri, String date) {
        long time = System.currentTimeMillis();
        try {
            java.util.Date d = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).parse(date);
            if (d != null) {
                time = d.getTime();
            }
        } catch (java.text.ParseException | NullPointerException ignored) {
        }
        saveFile2Gallery(context, isVideo, uri, time);
    }

    /** Registers a saved picture or video with the phone's gallery. */
    public static void saveFile2Gallery(Context context, boolean isVideo, Uri uri, long date) {
        String path = uri.getPath();
        if (path == null) {
            return;
        }
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, isVideo ? "video/mp4" : "image/jpeg");
        values.put(MediaStore.MediaColumns.DATE_ADDED, date / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        try {
            context.getContentResolver().insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException ignored) {
        }
    }

    // ---------------------------------------------------------------- permissions

    private static String[] imagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] videoPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static boolean checkAndRequest(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_STORAGE_PERMISSION);
        return false;
    }

    /** True when pictures may be read/saved; otherwise asks for it and returns false. */
    public static boolean checkAndRequestImagePermission(Activity activity) {
        return checkAndRequest(activity, imagePermissions());
    }

    /** As above, answering through the listener: onSuccess("success") or onFailed. */
    public static void checkAndRequestImagePermission(Activity activity, FenrofenDeviceListener listener) {
        if (checkAndRequest(activity, imagePermissions())) {
            listener.onSuccess("success");
        } else {
            listener.onFailed("permission denied");
        }
    }

    public static boolean checkAndRequestVideoPermission(Activity activity) {
        return checkAndRequest(activity, videoPermissions());
    }

    public static boolean checkAndRequestStoragePermission(Activity activity) {
        return checkAndRequest(activity, storagePermissions());
    }
}
