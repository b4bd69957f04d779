package app.storage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

import util.StreamUtils;

/**
 * Static helpers shared by the screens: network check, phone call and check, keyboard, bitmap
 * files, version name and price text.
 */
public class CommonUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 1, e.g. "13800138000".
     */
    static Pattern PHONE = Pattern.compile("^1[0-9]{10}$");

    /**
     * Callers compress only files of at least 1 MiB, so compression aims below that size.
     */
    private static final int MAX_UPLOAD_BYTES = 1024 * 1024;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 拨打电话: calls at once when CALL_PHONE is granted, otherwise opens the dialer with the
     * number filled in.
     */
    public static void callPhone(Activity activity, String phone) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    /**
     * Price text with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String formatPrice(double price) {
        return String.format(Locale.CHINA, "%.2f", price);
    }

    /**
     * ASCII characters count 1 and every other character (Chinese etc.) counts 2, so a single
     * Chinese character gives 2.
     */
    public static int getByteLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    public static void hideKeyboard(View view, Activity activity) {
        hideKeyboard(view.getWindowToken(), activity);
    }

    public static void hideKeyboard(IBinder windowToken, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
            return "";
        }
    }

    /**
     * Writes the bitmap to file as JPEG, lowering the quality in steps of 10 (down to 10) until
     * it fits below 1 MiB.
     */
    public static void compressBitmap(Bitmap bitmap, File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_UPLOAD_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            out.writeTo(fos);
        } catch (IOException e) {
            LogUtils.logException(e);
        } finally {
            StreamUtils.closeQuietly(fos);
        }
    }
}
