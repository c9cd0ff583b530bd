/*
 * Shrinks images to a bound of 80 pixels on the longer side, re-encodes them as JPEG files and
 * returns the new path. resizeImage reads the bounds first, then either re-encodes a small image
 * as it is or decodes a sampled copy and scales it down, writing the result through saveBmp. The
 * other helpers compute a power-of-two sample size and report a file's dimensions.
 */
package com.netease.game.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.netease.game.common.context.AppContext;
import com.netease.game.common.image.LocalImageManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    private static int MAX_BOUND = 1000;
    private static String POSTFIX_PNG = ".png";

    public static String resizeImage(String aPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(aPath, options);

            // The static bound is overwritten on each call, so its initial value plays no part in
            // this method.
            MAX_BOUND = 80;
            if (options.outWidth <= MAX_BOUND && options.outHeight <= MAX_BOUND) {
                String newPath = null;
                BitmapFactory.Options secondOptions = new BitmapFactory.Options();
                secondOptions.inJustDecodeBounds = false;
                Bitmap sourceBitmap = BitmapFactory.decodeFile(aPath, secondOptions);
                newPath = LocalImageManager.getPath() + options.outWidth + "-" + options.outHeight + "_" + System.currentTimeMillis();
                newPath = newPath + ".jpg";
                saveBmp(sourceBitmap, newPath);
                aPath = newPath;
            } else {
                //不会比最大边小的情况
                if (options.outHeight > options.outWidth) {
                    // The sample size is the longer side divided by 80, rounded up: a side of 1000
                    // gives (1000 + 79) / 80 = 13.
                    options.inSampleSize = (options.outHeight + MAX_BOUND - 1) / MAX_BOUND;
                } else {
                    options.inSampleSize = (options.outWidth + MAX_BOUND - 1) / MAX_BOUND;
                }
                options.inJustDecodeBounds = false;

                BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(aPath)));
                Bitmap b1;
                try {
                    b1 = BitmapFactory.decodeStream(in, null, options);
                } finally {
                    in.close();
                }

                Bitmap b2 = b1;

                // After decoding, outWidth and outHeight hold the sampled size, which can still
                // exceed the bound when the decoder applies a smaller factor than asked. The
                // Matrix then scales the longer side to 80; for example, 125 by 75 becomes 80 by
                // 48.
                if (options.outWidth > MAX_BOUND || options.outHeight > MAX_BOUND) {

                    float scalingateW;

                    if (options.outHeight > options.outWidth) {
                        scalingateW = (float) MAX_BOUND / (float) options.outHeight;
                    } else {
                        scalingateW = (float) MAX_BOUND / (float) options.outWidth;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postScale(scalingateW, scalingateW);
                    b2 = Bitmap.createBitmap(b1, 0, 0, b1.getWidth(), b1.getHeight(), matrix, true);
                }
                String newPath = AppContext.getInstance().getContext().getCacheDir().getAbsolutePath()
                        + File.separator + b2.getWidth() + "-"
                        + b2.getHeight() + "_" + System.currentTimeMillis();

                newPath = newPath + ".jpg";

                // The path changes only when the file was written. On any exception or
                // OutOfMemoryError the caller gets its original path back.
                if (saveBmp(b2, newPath)) {
                    aPath = newPath;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return aPath;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width > reqWidth) {
            final int halfWidth = width / 2;
            // Doubles the factor while half the width divided by it still exceeds reqWidth: a
            // width of 1000 with a reqWidth of 100 gives 8, leaving a 125-wide image no narrower
            // than asked.
            while ((halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static String getImageSize(String aPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(aPath, options);
        String size = options.outWidth + "*" + options.outHeight;
        return size;
    }

    public static boolean saveBmp(Bitmap bmp, final String path) {
        boolean rs = false;
        try {
            final File file = new File(path);
            // An existing file is removed first so createNewFile can succeed. true is returned
            // only once a new file was created and written without an IOException.
            if (file.exists()) {
                file.delete();
            }

            final int quality = 80;
            if (file.createNewFile()) {
                FileOutputStream fOut;
                fOut = new FileOutputStream(file);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
                    fOut.flush();
                } finally {
                    fOut.close();
                }
                rs = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rs;
    }

}
