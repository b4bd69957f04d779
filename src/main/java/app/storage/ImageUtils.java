/*
 * Draws watermark bitmaps or text onto a background bitmap and returns a new bitmap, leaving the
 * inputs untouched. Offsets and font sizes are in dp and go through dpToPx. Bitmap overlays pass
 * through overlayBitmap, and text passes through drawText after the text bounds have been
 * measured. It also scales bitmaps and saves a bitmap as a timestamp-named JPEG in the directory
 * chosen by getCachePath.
 */
package app.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

import util.StreamUtils;

public class ImageUtils {
    /**
     * x and y are dp offsets of img's top-left corner from bgImg's top-left corner.
     */
    public static Bitmap addWatermark(Context context, Bitmap bgImg, Bitmap img, int x, int y) {
        return overlayBitmap(bgImg, img, dpToPx(context, x), dpToPx(context, y));
    }

    /**
     * Draws img over a copy of bgImg.
     * @param x position in bgImg pixel
     */
    private static Bitmap overlayBitmap(Bitmap bgImg, Bitmap img, int x, int y) {

        if (bgImg == null) {
            // Only addWatermark can reach this with a null background, because the other
            // positional variants read bgImg's size first.
            return null;
        }

        // A fresh ARGB_8888 canvas of the background's size keeps alpha whatever config the source
        // has. Parts of img outside these bounds are clipped.
        Bitmap bmp = Bitmap.createBitmap(bgImg.getWidth(), bgImg.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        canvas.drawBitmap(bgImg, 0, 0, null);

        canvas.drawBitmap(img, x, y, null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return bmp;
    }

    public static Bitmap addWatermarkBottomRight(Context context, Bitmap bgImg, Bitmap img, int x, int y) {
        // x and y are margins from the right and bottom edges. Example: bg 1080x1920, img 200x100,
        // x=y=10 dp at density 3 (30 px) places it at (850, 1790).
        return overlayBitmap(bgImg, img, bgImg.getWidth() - img.getWidth() - dpToPx(context, x), bgImg.getHeight() - img.getHeight() - dpToPx(context, y));
    }

    public static Bitmap addWatermarkTopRight(Context context, Bitmap bgImg, Bitmap img, int x, int y) {
        return overlayBitmap(bgImg, img, bgImg.getWidth() - img.getWidth() - dpToPx(context, x), dpToPx(context, y));
    }

    public static Bitmap addWatermarkBottomLeft(Context context, Bitmap bgImg, Bitmap img, int x, int y) {
        return overlayBitmap(bgImg, img, dpToPx(context, x), bgImg.getHeight() - img.getHeight() - dpToPx(context, y));
    }

    public static Bitmap addWatermarkCenter(Bitmap bgImg, Bitmap img) {
        // Integer division floors odd remainders. An img larger than the background gets a
        // negative offset and overlaps evenly on both sides.
        return overlayBitmap(bgImg, img, (bgImg.getWidth() - img.getWidth())/2, (bgImg.getHeight() - img.getHeight())/2);
    }

    public static Bitmap addTextTopLeft(Context context, Bitmap bgImg, String content, int fontSize, int color, int x, int y) {
        //init paint
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect textRect = new Rect(); //  text Rect
        // Canvas.drawText takes a baseline y, so adding the measured height puts the text top
        // roughly y dp below the top edge. Example: y=10 dp at density 2 and height 30 gives
        // baseline 50.
        textPaint.getTextBounds(content, 0, content.length(), textRect);
        return drawText(context, bgImg, content, textPaint, textRect, dpToPx(context, x), dpToPx(context, y) + textRect.height());
    }

    public static Bitmap addTextBottomRight(Context context, Bitmap bgImg, String content, int fontSize, int color, int x, int y) {
        //init paint
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect textRect = new Rect(); //  text Rect
        textPaint.getTextBounds(content, 0, content.length(), textRect);
        // The baseline sits y px above the bottom edge, and the left edge is placed so the text's
        // right side ends x px from the right edge.
        return drawText(context, bgImg, content, textPaint, textRect, bgImg.getWidth() - textRect.width() - dpToPx(context, x), bgImg.getHeight() - dpToPx(context, y));
    }

    public static Bitmap addTextTopRight(Context context, Bitmap bgImg, String content, int fontSize, int color, int x, int y) {
        //init paint
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect textRect = new Rect(); //  text Rect
        textPaint.getTextBounds(content, 0, content.length(), textRect);
        return drawText(context, bgImg, content, textPaint, textRect, bgImg.getWidth() - textRect.width() - dpToPx(context, x), dpToPx(context, y) + textRect.height());
    }

    public static Bitmap addTextBottomLeft(Context context, Bitmap bgImg, String content, int fontSize, int color, int x, int y) {
        //init paint
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect textRect = new Rect(); //  text Rect
        textPaint.getTextBounds(content, 0, content.length(), textRect);
        // Same bottom baseline as the bottom-right variant, with the left edge x px from the left
        // side.
        return drawText(context, bgImg, content, textPaint, textRect, dpToPx(context, x), bgImg.getHeight() - dpToPx(context, y));
    }

    public static Bitmap addTextCenter(Context context, Bitmap bgImg, String content, int fontSize, int color) {
        //init paint
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(dpToPx(context, fontSize));
        Rect textRect = new Rect(); //  text Rect
        textPaint.getTextBounds(content, 0, content.length(), textRect);
        // Baseline (H+h)/2 centres the text box vertically. Example: H=1000 and h=40 give baseline
        // 520, so the text spans about 480 to 520.
        return drawText(context, bgImg, content, textPaint, textRect, (bgImg.getWidth() - textRect.width()) / 2,  (bgImg.getHeight() + textRect.height()) / 2);
    }

    private static Bitmap drawText(Context context, Bitmap bmp, String text, Paint textPaint, Rect rect, int x, int y) {
        Bitmap.Config bmpConfig = bmp.getConfig();
        // getConfig can return null for some bitmaps. ARGB_8888 is the fallback so the copy below
        // has a valid config.
        if (bmpConfig == null){
            bmpConfig = Bitmap.Config.ARGB_8888;
        }

        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        // draw on a mutable copy of the source bitmap
        Bitmap bmpCopy = bmp.copy(bmpConfig, true);

        Canvas canvas = new Canvas(bmpCopy);
        canvas.drawText(text, x, y, textPaint);
        return bmpCopy;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        // A zero target size or a null bitmap returns the input unchanged instead of scaling to
        // nothing.
        if (width == 0 || height == 0 || bitmap == null) {
            return bitmap;
        }
        int oWidth = bitmap.getWidth();
        int oHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // width and height are target pixel sizes turned into scale factors. Example: 400x200 to
        // 200x100 gives 0.5 by 0.5.
        matrix.postScale((float)(width / oWidth), (float)(height/ oHeight));

        return Bitmap.createBitmap(bitmap, 0, 0, oWidth, oHeight, matrix, true);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 10 dp
        // at density 2.75 gives 27.5+0.5, which is 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 保存bitmap至本地
     * @return path
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        //位图路径
        String cachePath = getCachePath(context);

        File file = null;
        //位图名字
        DateFormat df = new DateFormat();
        // The name has one-second resolution, so two saves in the same second share a path and the
        // later one overwrites the earlier.
        String filename = df.format("yyyyMMddHHmmss",  Calendar.getInstance(Locale.CHINA)) + ".jpg";
        //存储路径
        String filepath = cachePath + "/" + filename;
        file = new File(filepath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);

            //将位图压缩成jpg格式
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            // The path is still returned after this failure, so the caller cannot tell from the
            // result whether the file exists.
            e.printStackTrace();
        } finally {
            // Runs on both paths. out is still null if opening the file failed.
            StreamUtils.closeQuietly(out);
        }
        return filepath;
    }

    /**
     * 获取存储该位图文件夹路径
     */
    public static String getCachePath(Context context) {
        String cachePath;
        // External cache is used when storage is mounted or is non-removable. Otherwise the
        // internal cache directory is used.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }
}
