package com.ralvevan.facerrel.lib.file.extraction;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Base of the protocols that decode a Bitmap from a source, with decode options and an optional
 * target size (both at least 1) toward which the image is sampled down.
 */
public abstract class BitmapExtractionProtocol<S> implements ExtractionProtocol<S, Bitmap> {

    public static final BitmapFactory.Options DEFAULT_OPTS = new BitmapFactory.Options();

    private BitmapFactory.Options options = DEFAULT_OPTS;
    private int targetWidth;
    private int targetHeight;

    public BitmapFactory.Options getOptions() {
        return options;
    }

    public void setOptions(BitmapFactory.Options options) {
        this.options = options;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    /**
     * Sets opts.inSampleSize to the largest power of two that keeps the decoded image at least
     * width x height.
     */
    protected void calculateSampleSize(BitmapFactory.Options opts, byte[] data, int width, int height) {
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        opts.inJustDecodeBounds = false;
        int sampleSize = 1;
        while (opts.outWidth / (sampleSize * 2) >= width && opts.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        opts.inSampleSize = sampleSize;
    }

    protected Bitmap extractBitmapFromByteArray(BitmapFactory.Options opts, byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }
}
