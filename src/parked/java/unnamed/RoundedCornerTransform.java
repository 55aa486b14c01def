/*
 * Rounds chosen corners of a bitmap by painting it through a BitmapShader into a pooled ARGB_8888
 * bitmap of the source's size, so only the shapes drawn become visible. The subclass must also be
 * a RoundedCornersSpec, whose radius, diameter and corner type ordinal pick the shapes. Each
 * rounded corner comes from a rounded rectangle over a diameter-sized area, and plain rectangles
 * cover the rest so the other corners stay square. The requested output size is only validated and
 * does not change the result's size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

public abstract class RoundedCornerTransform implements ResourceTransformation<Bitmap> {
    @NonNull
    @Override
    public final Resource2<Bitmap> transform(
            @NonNull Context context,
            @NonNull Resource2<Bitmap> resource,
            int outWidth,
            int outHeight) {

        // Width and height must pass Util.isValidSize; otherwise an IllegalArgumentException
        // naming both values is thrown before any bitmap work.
        if (!Util.isValidSize(outWidth, outHeight))
        {
            throw new IllegalArgumentException(TextJoiner.join(outWidth, outHeight,
                    "Cannot apply transformation on width: ", " or height: ",
                    " less than or equal to zero and not Target.SIZE_ORIGINAL"));
        }

        BitmapPool bitmapPool = com.bumptech.glide.a.a(context).a;
        Bitmap bitmap = resource.get();

        if (outWidth == Integer.MIN_VALUE) {
            bitmap.getWidth();
        }

        if (outHeight == Integer.MIN_VALUE) {
            bitmap.getHeight();
        }
        context.getApplicationContext();
        // Fixed at 0, so every left and top below is 0 and every right and bottom is the full
        // width or height.
        int borderRadius = 0;

        // Fails with ClassCastException when the concrete subclass is not a RoundedCornersSpec.
        RoundedCornersSpec spec = (RoundedCornersSpec) this;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap bitmap2 = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is enabled so the areas left undrawn at rounded corners can be transparent.
        bitmap2.setHasAlpha(true);
        // Copying the density keeps the new bitmap scaled like the source when it is drawn.
        bitmap2.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Every shape below paints the source pixels at the same coordinates, so the shapes act as
        // a mask over the image.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(borderRadius, borderRadius, width - borderRadius, height - borderRadius);
        int i;
        // Worked example used in the cases below: width 100, height 80, radius 10, diameter 20.
        int radius = spec.radius;
        int size = spec.diameter;
        switch (spec.cornerType.ordinal()) {
            // Every corner is rounded by one rounded rectangle over the whole bitmap.
            case 0:
                canvas.drawRoundRect(rectF, radius, radius, paint);
                break;
            // Only top-left is rounded: rounded box (0,0,20,20), left strip (0,10,10,80), and the
            // block (10,0,100,80) covering the rest.
            case 1:
                RectF rectF2;
                rectF2 = new RectF(borderRadius, borderRadius, size, size);
                canvas.drawRoundRect(rectF2, radius, radius, paint);
                canvas.drawRect(new RectF(borderRadius, radius, radius, height - borderRadius), paint);
                canvas.drawRect(new RectF(radius, borderRadius, width - borderRadius, height - borderRadius), paint);
                break;
            // Only top-right is rounded: rounded box (80,0,100,20), block (0,0,90,80), and right
            // strip (90,10,100,80).
            case 2:
                rectF = new RectF(width - size, borderRadius, width - borderRadius, size);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                i = width - radius;
                rectF = new RectF(borderRadius, borderRadius, i, height - borderRadius);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(i, radius, width - borderRadius, height - borderRadius);
                canvas.drawRect(rectF, paint);
                break;
            // Only bottom-left is rounded: rounded box (0,60,20,80), rect (0,0,20,70), and block
            // (10,0,100,80).
            case 3:
                rectF = new RectF(borderRadius, height - size, size, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, borderRadius, size, height - radius);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(radius, borderRadius, width - borderRadius, height - borderRadius);
                canvas.drawRect(rectF, paint);
                break;
            // Only bottom-right is rounded: rounded box (80,60,100,80), block (0,0,90,80), and
            // strip (90,0,100,70).
            case 4:

                rectF = new RectF(width - size, height - size, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                i = width - radius;
                rectF = new RectF(borderRadius, borderRadius, i, height - borderRadius);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(i, borderRadius, width - borderRadius, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            // Both top corners are rounded by a full-width band one diameter tall; the rect from y
            // equal to radius downward keeps the bottom corners square.
            case 5:

                rectF = new RectF(borderRadius, borderRadius, width - borderRadius, size);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, radius, width - borderRadius, height - borderRadius);
                canvas.drawRect(rectF, paint);
                break;
            // Mirror of the top case for the bottom corners: band (0,60,100,80) and rect
            // (0,0,100,70).
            case 6:
                rectF = new RectF(borderRadius, height - size, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, borderRadius, width - borderRadius, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            // Both left corners are rounded by a band one diameter wide; the rect from x equal to
            // radius keeps the right corners square.
            case 7:
                rectF = new RectF(borderRadius, borderRadius, size, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(radius, borderRadius, width - borderRadius, height - borderRadius);
                canvas.drawRect(rectF, paint);
                break;
            // Mirror of the left case for the right corners: band (80,0,100,80) and rect
            // (0,0,90,80).
            case 8:
                rectF = new RectF(width - size, borderRadius, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, borderRadius, width - radius, height - borderRadius);
                canvas.drawRect(rectF, paint);
                break;
            // The bottom and right bands are both rounded and the rect (0,0,90,70) fills the rest,
            // so top-left is the only square corner.
            case 9:

                rectF = new RectF(borderRadius, height - size, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(width - size, borderRadius, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, borderRadius, width - radius, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            // The left and bottom bands are rounded with the rect (10,0,100,70), so top-right is
            // the only square corner.
            case 10:

                rectF = new RectF(borderRadius, borderRadius, size, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, height - size, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(radius, borderRadius, width - borderRadius, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            // The top and right bands are rounded with the rect (0,10,90,80), so bottom-left is
            // the only square corner.
            case 11:

                rectF = new RectF(borderRadius, borderRadius, width - borderRadius, size);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(width - size, borderRadius, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, radius, width - radius, height - borderRadius);
                canvas.drawRect(rectF, paint);
                break;
            // The top and left bands are rounded with the rect (10,10,100,80), so bottom-right is
            // the only square corner.
            case 12:
                rectF = new RectF(borderRadius, borderRadius, width - borderRadius, size);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, borderRadius, size, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(radius, radius, width - borderRadius, height - borderRadius);
                canvas.drawRect(rectF, paint);
                break;
            // Top-left and bottom-right are rounded by boxes (0,0,20,20) and (80,60,100,80), while
            // rects (0,10,90,80) and (10,0,100,70) keep the other two corners square.
            case 13:

                rectF = new RectF(borderRadius, borderRadius, size, size);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(width - size, height - size, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, radius, width - radius, height - borderRadius);
                canvas.drawRect(rectF, paint);

                rectF = new RectF(radius, borderRadius, width - borderRadius, height - radius);
                canvas.drawRect(rectF, paint);
                break;
            // Top-right and bottom-left are rounded by boxes (80,0,100,20) and (0,60,20,80), while
            // rects (0,0,90,70) and (10,10,100,80) keep top-left and bottom-right square.
            case 14:

                rectF = new RectF(width - size, borderRadius, width - borderRadius, size);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, height - size, size, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(borderRadius, borderRadius, width - radius, height - radius);
                canvas.drawRect(rectF, paint);

                rectF = new RectF(radius, radius, width - borderRadius, height - borderRadius);
                canvas.drawRect(rectF, paint);
                break;
            // Ordinals past 14 fall back to rounding every corner, as the first case does.
            default:
                rectF = new RectF(borderRadius, borderRadius, width - borderRadius, height - borderRadius);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                break;
        }


        // Bitmap does not override equals, so the input resource comes back only when the pool
        // returned the very same bitmap object; otherwise the new bitmap is wrapped with the pool.
        return bitmap.equals(bitmap2)
                ? resource : BitmapResourceFactory.obtain(bitmapPool, bitmap2);
    }
}
