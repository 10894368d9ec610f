/*
 * Shrinks a bitmap for sharing by scaling and then lowering JPEG quality.
 */
package com.miralix.baselibs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class AsocialShareUtil {

    /**
     * The bitmap scaled to fit width x height, then saved as JPEG at falling quality until it
     * takes at most maxKb kilobytes (or quality reaches 10), and decoded again.
     */
    public static Bitmap compressBmpSize(Bitmap bitmap, int maxKb, int width, int height) {
        // Capped at 1 so a small image is never enlarged; 2000x1000 into 1000x1000 gives scale 0.5
        // and a 1000x500 bitmap.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        // max(1, ...) keeps a very thin image from getting a zero side, which createScaledBitmap
        // rejects.
        Bitmap scaled = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true) : bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer KB, so 1023 bytes counts as 0; the loop stops at quality 10 even when the output
        // is still larger than maxKb.
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Decoding the JPEG bytes gives a new bitmap without any alpha the source had.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
