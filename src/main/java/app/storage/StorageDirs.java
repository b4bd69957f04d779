/*
 * Resolves the app's storage directories. The base is guagua/community on external storage when it
 * is mounted, otherwise a community folder under the internal files directory. Subdirectories from
 * getSubDir are created on demand. The super-gift and external-community paths are built without
 * creating them, and the super-gift path is always internal. sizeOf and deleteRecursively walk
 * directory trees.
 */
package app.storage;

import android.os.Environment;

import com.belralio.mall.activity.MyApp;

import java.io.File;

public final class StorageDirs {
    private static final String APP_DIR_NAME = "guagua";
    private static final String COMMUNITY_DIR_NAME = "community";
    private static final String IMAGE_DIR_NAME = "image";
    private static final String GIFT_DIR_NAME = "gift";
    private static final String LOG_DIR_NAME = "log";
    private static final String DEBUG_DIR_NAME = "debug";
    private static final String ILLEGAL_DIR_NAME = "illegal";
    private static final String SUPER_GIFT_DIR_NAME = "supergift";
    private static final String SUPER_GIFT_ZIP_DIR_NAME = "supergift_zip";
    private static final String ADV_VIDEO_DIR_NAME = "adv_video";
    private static final String COMMUNITY_PATH = APP_DIR_NAME + File.separator + COMMUNITY_DIR_NAME;


    public static String getInternalCommunityPath() {
        return MyApp.getInstance().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + COMMUNITY_DIR_NAME;
    }

    public static File getExternalCommunityDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + COMMUNITY_PATH);
    }

    public static String getImageDirPath() {
        return getSubDir(IMAGE_DIR_NAME).getAbsolutePath();
    }

    public static File getGiftDir() {
        return getSubDir(GIFT_DIR_NAME);
    }

    public static File getLogDir() {
        return getSubDir(LOG_DIR_NAME);
    }

    public static File getIllegalDir() {
        return getSubDir(ILLEGAL_DIR_NAME);
    }

    public static File getSuperGiftDir() {
        // Always internal, whatever the storage state, and the directory is not created here.
        return new File(getInternalCommunityPath() + File.separator + SUPER_GIFT_DIR_NAME);
    }

    public static File getSuperGiftZipDir() {
        return getSubDir(SUPER_GIFT_ZIP_DIR_NAME);
    }

    public static File getAdvVideoDir() {
        return getSubDir(ADV_VIDEO_DIR_NAME);
    }

    public static File getDebugDir() {
        return getSubDir(DEBUG_DIR_NAME);
    }

    private static File getSubDir(String subDirName) {
        // mkdirs' result is ignored, so the returned File may still not exist if creation failed.
        File subDir = new File(getBaseDir(), subDirName);
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }

    private static File getBaseDir() {
        File baseDir = null;

        // External is chosen only when the state is exactly MEDIA_MOUNTED. A read-only mount falls
        // back to internal storage.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            baseDir = new File(Environment.getExternalStorageDirectory(), COMMUNITY_PATH);
        }

        // fallback to internal if external is not available
        if (baseDir == null) {
            baseDir = new File(getInternalCommunityPath());
        }

        // create it if it doesn't exist
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    public static long sizeOf(File directory) {
        long length = 0;

        try {
            // listFiles returns null for a non-directory or an I/O error, which contributes 0.
            // Example: a 10-byte file plus a subfolder with one 5-byte file gives 15.
            File[] subFiles = directory.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    if (subFile.isDirectory()) {
                        length += sizeOf(subFile);
                    } else {
                        length += subFile.length();
                    }
                }
            }
        } catch(Exception ex) {
            // On an exception the bytes counted so far are returned.
            ex.printStackTrace();
        }
        return length;
    }

    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] files = file.list();
            if (files != null) {
                for (String temp : files) {
                    // Children go first because File.delete fails on a non-empty directory. Child
                    // results are ignored.
                    deleteRecursively(new File(file, temp));
                }
            }
        }
        // A null file counts as deleted, and the result otherwise reflects only the top-level
        // delete.
        return file == null || file.delete();
    }
}
