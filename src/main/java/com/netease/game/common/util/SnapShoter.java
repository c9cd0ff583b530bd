/*
 * Captures images of the window or of a view as Bitmaps through the View drawing cache, composes
 * them, and writes them to files. Each capture destroys, enables and rebuilds the drawing cache
 * before reading it. takeScreenShot2 takes a whole-window shot with the status bar cut off and
 * draws another view onto it through the private toConformBitmap. The public toConformBitmap dims
 * a background and centers a foreground bitmap on it. Composing and cropping turn any exception or
 * OutOfMemoryError into a null result instead of throwing, and saveBitmap reports success as a
 * boolean.
 */
package com.netease.game.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.netease.game.common.context.AppLog;

import java.io.File;
import java.io.FileOutputStream;

public class SnapShoter {
    public static final String TAG = SnapShoter.class.getName();

    /**
     * 截取当前屏幕，去掉状态栏部分
     * 
     * @return
     */
    public static Bitmap takeScreenShot(Activity activity) {
        // 获取屏幕
        View view = activity.getWindow().getDecorView();
        // Dropping the old cache before rebuilding makes getDrawingCache return an image of the
        // current content rather than an earlier one.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is taken as the status bar height, and the crop
        // starts below it.
        int statusBarHeight = frame.top;
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // 去掉状态栏
        Bitmap bitmap2 = null;
        try {
            // Crops a region of width by (cache height - statusBarHeight) starting at row
            // statusBarHeight. For example, a 1080x1920 cache with a 60-pixel bar gives 1080x1860.
            // createBitmap throws if the region runs past the cache bounds, and that leaves the
            // result null.
            bitmap2 = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width,
                    bitmap.getHeight() - statusBarHeight);
            if (bitmap != null) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            bitmap2 = null;
        } catch (Exception e) {
            bitmap2 = null;
        }
        return bitmap2;
    }

    /**
     * 截取指定View
     * 
     * @param activity
     * @param view
     * @return
     */
    public static Bitmap takeScreenShot(Activity activity, View view) {
        // Returns null when view is null or not shown. Otherwise the result is the view's own
        // drawing-cache bitmap, not a copy.
        Bitmap bitmap = null;
        // 获取指定view
        if (view != null && view.isShown()) {
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            bitmap = view.getDrawingCache();
        }
        return bitmap;
    }

    /**
     * 保存Bitmap
     * 
     * @param mBitmap
     * @param path
     * @return
     */
    public static boolean saveBitmap(Bitmap mBitmap, String path) {
        boolean b = false;
        // A path that Tools.isEmpty rejects returns false without touching the file system.
        if (!Tools.isEmpty(path)) {
            FileOutputStream fOut = null;
            try {
                // Any existing file at path is deleted before the extension is checked. A path
                // ending in neither .jpg nor .png returns false with no stream opened.
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
                if (path.endsWith(".jpg")) {
                    fOut = new FileOutputStream(f);
                    // JPEG is written at quality 80. The PNG branch passes 0, which PNG
                    // compression ignores because it is lossless.
                    b = mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                } else if (path.endsWith(".png")) {
                    fOut = new FileOutputStream(f);
                    b = mBitmap.compress(Bitmap.CompressFormat.PNG, 0, fOut);
                } else {
                    return b;
                }
                fOut.flush();

            } catch (Exception e) {
                // Exceptions are logged through AppLog.debug. The finally block closes the stream
                // if one was opened and ignores any close error.
                AppLog.debug(TAG, e.getMessage(), e);
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
        return b;
    }

    /**
     * 截取当前窗体，并将指定View画到上面
     * 
     * @return
     */
    public static Bitmap takeScreenShot2(Activity activity, View otherView) {
        // 获取当前屏幕的图片
        Bitmap bitmap = takeScreenShot(activity);
        // Returns null if the screenshot failed or otherView is null. The view is drawn into the
        // screenshot bitmap, or into a mutable copy of it when it is immutable.
        return toConformBitmap(bitmap, otherView);
    }

    /**
     * 截取指定的View
     * 
     * @param view
     * @return
     */
    public static Bitmap takeScreenShot(View view) {
        Bitmap bitmap2 = null;
        if (view != null && view.isShown()) {
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            bitmap2 = view.getDrawingCache();
        }
        return bitmap2;
    }

    /**
     * 将指定的View加到bitmap上面来
     * 
     * @param background
     * @param view
     * @return
     */
    private static Bitmap toConformBitmap(Bitmap background, View view) {
        if (background == null || view == null) {
            return null;
        }
        try {
            // Drawing goes into background, or into a mutable copy of it when it is immutable.
            if (!background.isMutable()) {
                background = background.copy(Bitmap.Config.ARGB_8888, true);
            }
            Canvas cv = new Canvas(background);
            // The view paints in its own coordinates, so it lands at the top-left of the
            // screenshot at its own size.
            view.draw(cv);
            // A save followed at once by restore leaves the canvas state as it was. The drawing is
            // already in the bitmap.
            cv.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            cv.restore();
        } catch (OutOfMemoryError e) {
            background = null;
        } catch (Exception e) {
            background = null;
        }
        return background;
    }

    /**
     * 将指定的Bitmap加到bitmap上面来
     * 
     * @param background
     * @param foreground
     * @return
     */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground) {
        // Draws straight into background, which must be mutable. new Canvas throws on an immutable
        // bitmap, and that is caught and yields null. The foreground is recycled after drawing, so
        // callers must not use it afterwards.
        if (background == null || foreground == null) {
            return null;
        }
        try {
            // The background size sets the centering offsets. A 200x100 foreground on 1080x1860
            // has its top-left at (440, 880). A larger foreground gets negative offsets and is
            // clipped.
            int bgWidth = background.getWidth();
            int bgHeight = background.getHeight();
            Canvas cv = new Canvas(background);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // Alpha 128 out of 255 darkens the whole background by about half before the
            // foreground goes on top.
            paint.setAlpha(128);
            cv.drawRect(new Rect(0, 0, bgWidth, bgHeight), paint);
            // in the center of bg
            cv.drawBitmap(foreground, (bgWidth - foreground.getWidth()) / 2,
                    (bgHeight - foreground.getHeight()) / 2, null);
            // foreground recycle
            foreground.recycle();
            // save all clip
            cv.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                    | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // store
            cv.restore();
        } catch (OutOfMemoryError e) {
            background = null;
        } catch (Exception e) {
            background = null;
        }
        return background;
    }

    /**
     * 加入Banner，当前总是返回null
     * 
     * @param activity
     * @return
     */
    public static Bitmap addBanner(Activity activity) {
        Bitmap bitmapBanner = null;
        return bitmapBanner;
    }

}
