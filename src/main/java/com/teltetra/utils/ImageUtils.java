/*
 * Stateless bitmap helpers: a brightness colour filter for an ImageView, rendering a Drawable into
 * a new Bitmap, and decoding an image file into a centre-cropped thumbnail of an exact size. The
 * methods share no state.
 */
package com.teltetra.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * 改变图片亮度
     * @param brightness 加到红绿蓝上的值，负数变暗，0 为原图
     */
    public void changeLight(ImageView imageView, int brightness) {
        // Each RGB row keeps its own channel and adds brightness as an offset, so brightness 40
        // turns a red of 100 into 140 (results clamp at 255). The alpha row is left unchanged.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Drawable 按自身大小画成 Bitmap，画完恢复它原来的 bounds
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get RGB_565, which has no alpha and uses half the bytes per pixel; any
        // others need ARGB_8888 to keep their transparency. A drawable with no intrinsic size
        // reports -1, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        // The bounds are saved and restored because setBounds changes the drawable itself, which
        // may also be drawn elsewhere.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }

    /**
     * 按路径生成指定宽高的缩略图（居中裁剪）
     */
    public Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(imagePath, options);
        // 先按比例缩小解码，省内存
        int be = Math.min(options.outWidth / width, options.outHeight / height);
        // The smaller ratio keeps both sides at least the target size. For example, a 4000x3000
        // file aimed at 200x200 gives min(20, 15) = 15, which the decoder rounds down to a power
        // of two. A source smaller than the target gives 0, which is raised to 1.
        options.inSampleSize = be < 1 ? 1 : be;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Reached when the file is missing or is not a decodable image.
        if (bitmap == null) {
            return null;
        }
        // extractThumbnail scales and centre-crops to exactly width x height, and
        // OPTIONS_RECYCLE_INPUT recycles the intermediate decoded bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
