package com.ralvevan.facerrel.lib.utils.files;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a face image no larger than it is drawn.
 */
public class ImageHelper {

    /**
     * Decodes the image at the path, halved in size as long as it stays at least reqWidth wide.
     */
    public Bitmap decodeSampledBitmap(String path, int reqWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        if (reqWidth > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth) {
                sampleSize *= 2;
            }
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
