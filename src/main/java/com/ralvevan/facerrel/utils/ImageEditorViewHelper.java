package com.ralvevan.facerrel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image work of the legacy image editors: loading a picked picture at the face's size, and the
 * ratios that keep an image layer's width and height in proportion.
 */
public final class ImageEditorViewHelper {

    private ImageEditorViewHelper() {
    }

    /** The image file at the path, or null when it is no image. */
    public static Bitmap decodeSampledBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Height per width: a width times this gives the height that keeps the ratio. */
    public static Float calculateAspectRatioWidth(int width, int height) {
        return (float) height / width;
    }

    /** Width per height: a height times this gives the width that keeps the ratio. */
    public static Float calculateAspectRatioHeight(int width, int height) {
        return (float) width / height;
    }

    /**
     * The picture at the uri, scaled down (ratio kept) so that neither side exceeds maxSize.
     *
     * @throws IOException when the picture can't be read
     */
    public static Bitmap getScaledImage(Context context, Uri uri, int maxSize) throws IOException {
        Bitmap image;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("No picture at " + uri);
            }
            image = BitmapFactory.decodeStream(in);
        }
        if (image == null) {
            throw new IOException("Not a picture: " + uri);
        }
        int largest = Math.max(image.getWidth(), image.getHeight());
        if (largest <= maxSize) {
            return image;
        }
        float scale = (float) maxSize / largest;
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }
}
