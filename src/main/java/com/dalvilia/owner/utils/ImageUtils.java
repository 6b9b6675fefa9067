package com.dalvilia.owner.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload.
 */
public class ImageUtils {

    /** Scales to the given width, keeping the aspect ratio; narrower bitmaps come back as they are. */
    public static Bitmap fitBitmap(Bitmap bmp, int width) {
        // Returns the same object, not a copy, so recycling the input then also recycles the
        // result.
        if (bmp.getWidth() <= width) return bmp;
        // The long keeps height * width from overflowing int. For example, 3000x4000 scaled to
        // width 1080 gives 4000 * 1080 / 3000 = 1440. Math.max keeps a very wide strip at least 1
        // pixel tall.
        int height = (int) ((long) bmp.getHeight() * width / bmp.getWidth());
        return Bitmap.createScaledBitmap(bmp, width, Math.max(1, height), true);
    }

    /** Writes a JPEG; false if it could not be written. */
    public static boolean saveMyBitmap(Bitmap bmp, String path, int quality) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // compress returns false when the bitmap could not be encoded.
            return bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Width of the image file in pixels, read from its header; -1 if it is not an image. */
    public static int getImageW(String path) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is allocated even for large photos.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, op);
        return op.outWidth;
    }
}
