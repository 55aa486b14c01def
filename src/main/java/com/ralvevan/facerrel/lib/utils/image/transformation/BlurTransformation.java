/*
 * Blurs a bitmap for Picasso. The source is drawn over an opaque black canvas, that copy is scaled
 * by the scale factor, and the smaller bitmap is blurred in place with the RenderScript blur
 * intrinsic. All instances share one RenderScript context, created by the first constructor call.
 * On any exception transform() logs it and returns null.
 */
package com.ralvevan.facerrel.lib.utils.image.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.ColorInt;
import android.util.Log;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    public static final String KEY = "BlurTransformation";

    @ColorInt private static final int OVERLAY_BASE_COLOR = 0xff000000;

    /**
     * Created once from the application context under the class lock, so constructors running at
     * the same time build only one context.
     */
    private static RenderScript rs;
    private final float radius;
    private final float scale;

    public BlurTransformation(final Context context, float radius, float scale) {
        // Clamped to at most 25, the largest radius the blur intrinsic accepts, and to at least 0;
        // for example 30 becomes 25 and -3 becomes 0.
        this.radius = Math.min(Math.max(radius, 0.0f), 25.0f);
        this.scale = scale;

        synchronized (BlurTransformation.class) {
            if (rs == null) {
                rs = RenderScript.create(context.getApplicationContext());
            }
        }
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap bitmap = null;
        try {
            // Draw the source onto a black background bitmap.
            final Bitmap resizeBitmap =  overlayOnBlackBitmap(source);

            // Clean up old bitmap.
            source.recycle();

            // Each side is multiplied by scale and rounded; a 200x100 source with scale 0.55 gives
            // 110x55 before blurring.
            int width = Math.round(resizeBitmap.getWidth() * scale);
            int height = Math.round(resizeBitmap.getHeight() * scale);

            // Scale down the bitmap.
            bitmap = Bitmap.createScaledBitmap(resizeBitmap, width, height, true);
            resizeBitmap.recycle();

            // Create a new RS allocation from the bitmap.
            Allocation input
                    = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
            Allocation output = Allocation.createTyped(rs, input.getType());
            // The four-channel 8-bit element matches ARGB_8888 pixels. The output allocation
            // copies the input's type, so the blurred result keeps the scaled size.
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            // Writes the blurred pixels back into the scaled bitmap, which becomes the returned
            // result. The native allocations and the script are then released.
            output.copyTo(bitmap);
            input.destroy();
            output.destroy();
            script.destroy();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "EXPLOSIONS", e);
            bitmap = null;
        }

        return bitmap;
    }

    private Bitmap overlayOnBlackBitmap(final Bitmap bmp) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(bmOverlay);

        // Add a black layer first.
        Paint myPaint = new Paint();
        myPaint.setColor(OVERLAY_BASE_COLOR);
        myPaint.setStyle(Paint.Style.FILL);
        canvas.drawPaint(myPaint);

        // Overlay our original image ontop of the black.
        canvas.drawBitmap(bmp, new Matrix(), null);

        return bmOverlay;
    }

    @Override
    public String key() {
        // Different radius or scale values give different cache keys; radius 12 and scale 0.55
        // yield BlurTransformation(radius=12.0, scale=0.55).
        return KEY + "(radius=" + radius + ", scale=" + scale + ")";
    }
}
