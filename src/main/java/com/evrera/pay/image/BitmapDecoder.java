/*
 * Turns Base64 text into a Bitmap. The text is decoded with Android's Base64 DEFAULT flags, and
 * BitmapFactory builds the image from the resulting bytes. Invalid Base64 is logged and gives
 * null, and bytes that do not form an image also give null.
 */
package com.evrera.pay.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.evrera.pay.util.UmfLog;

/**
 * Bitmap decoder.
 */
public class BitmapDecoder {

    private static final String TAG = BitmapDecoder.class.getSimpleName();

    public static Bitmap decodeBase64(String base64Data) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            UmfLog.e(TAG, e.getMessage(), e);
        }
        return bitmap;
    }
}
