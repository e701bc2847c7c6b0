package com.melneria.freestylecollage.util;

import android.graphics.Bitmap;

public class ImageScaler {

    public enum ScaleMode {
        /** The whole image, aspect ratio kept, scaled to fit inside the destination size. */
        FIT
    }

    public static Bitmap scale(Bitmap src, int dstWidth, int dstHeight, ScaleMode mode) {
        float ratio = Math.min((float) dstWidth / src.getWidth(), (float) dstHeight / src.getHeight());
        int w = Math.max(1, Math.round(src.getWidth() * ratio));
        int h = Math.max(1, Math.round(src.getHeight() * ratio));
        return Bitmap.createScaledBitmap(src, w, h, true);
    }
}
