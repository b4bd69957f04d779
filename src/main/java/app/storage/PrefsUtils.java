/*
 * Thin wrappers over private SharedPreferences files, opening the named file again on each call.
 * Plain reads fall back to "", 0 or false when a key is missing, and the WithDefault variants take
 * the caller's default. Every write uses commit(), which persists synchronously on the calling
 * thread, and the boolean result is discarded. Split-file methods name the file baseName plus a
 * suffix. The user level lives in its own fixed file.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PrefsUtils {
    public static String getString(Context context, String prefName, String name) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(name, "");
    }

    public static int getIntFromSplitFile(Context context, String baseName, String fileNameSuffix, String itemName) {
        // Example: baseName "room" and suffix "_7" read from the file "room_7". Writers must use
        // the same pair to hit the same file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(baseName + fileNameSuffix, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(itemName, 0);
    }

    public static boolean getBooleanFromSplitFile(Context context, String baseName, String fileNameSuffix, String itemName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(baseName + fileNameSuffix, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(itemName, false);
    }

    public static Map<String, Object> getSplitFileMap(Context context, String baseName, String fileNameSuffix, String itemName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(baseName + fileNameSuffix, Context.MODE_PRIVATE);
        return null;
    }

    public static boolean getBoolean(Context context, String prefName, String name) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getBoolean(name, false);
    }

    public static int getInt(Context context, String prefName, String name) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(name, 0);
    }

    public static long getLong(Context context, String prefName, String name) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(name, 0);
    }

    public static long getLongWithDefault(Context context, String prefName, String name, long defValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getLong(name, defValue);
    }

    public static int getIntWithDefault(Context context, String prefName, String name, int defValue) {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(name, defValue);
    }

    public static void putString(Context context, String prefName, String key, String value) {
        // commit() blocks until written, so calling this on the main thread stalls it for the disk
        // write.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void putInt(Context context, String prefName, String key, int value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void putIntToSplitFile(Context context, String baseName, String fileNameAddition, String key, int value) {
        // fileNameAddition plays the same role as fileNameSuffix in the readers.
        SharedPreferences sharedPreferences = context.getSharedPreferences(baseName + fileNameAddition, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, String prefName, String key, long value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static void putBoolean(Context context, String prefName, String key, boolean value) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void clearPrefs(Context context, String prefName) {
        // Removes every key in the named file, not just one entry.
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static void setUserLevel(Context context, int userLevel) {
        // Stored under key "user_level" in file "USER_LEVEL". getUserLevel reads 0 when unset or
        // after clearUserLevel.
        context.getSharedPreferences("USER_LEVEL", Context.MODE_PRIVATE).edit().putInt("user_level", userLevel).commit();
    }

    public static int getUserLevel(Context context) {
        return context.getSharedPreferences("USER_LEVEL", Context.MODE_PRIVATE).getInt("user_level", 0);
    }

    public static void clearUserLevel(Context context) {
        context.getSharedPreferences("USER_LEVEL", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static SharedPreferences getMediaConfigPrefs(Context context) {
        // Returns the preferences object itself so callers can read or edit many keys directly.
        return context.getSharedPreferences("MediaConfig", Context.MODE_PRIVATE);
    }
}
