/*
 * Stroke layer that draws a shape outline in an animated color. The constructor passes the
 * stroke's cap, join, width, opacity, miter limit and dash settings to the Xs superclass. It then
 * creates the color animation, passes this layer to its a method and hands the animation to the
 * base layer's g. The method d routes value callbacks: one key redirects the color animation, and
 * another installs a color-filter callback. The method i draws nothing for hidden strokes;
 * otherwise it sets the paint color from the animation and any filter before the superclass draws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public final class ShapeStrokeLayer extends Xs {
    public final fU colorAnimation;
    public SimpleValueCallback colorCallback;
    /**
     * When true, the method i returns before touching the paint, so nothing is drawn.
     */
    public final boolean hidden;
    public final Bs layer;
    public final String name;

    public ShapeStrokeLayer(iW1 lottieDrawable, Bs baseLayer, ShapeStrokeSpec shapeStroke) {
        super(lottieDrawable, baseLayer, shapeStroke.lineCap.toPaintCap(), shapeStroke.lineJoin.toPaintJoin(), shapeStroke.width, shapeStroke.opacity, shapeStroke.miterLimit, shapeStroke.dashPattern, shapeStroke.dashOffset);
        layer = baseLayer;
        name = shapeStroke.name;
        hidden = shapeStroke.hidden;
        zs<Integer, Integer> createAnimation = shapeStroke.color.createAnimation();
        // The animation is kept so the method i can read its current color and d can redirect it.
        colorAnimation = (fU) createAnimation;
        createAnimation.a(this);
        baseLayer.g(createAnimation);
    }

    @Override
    public final void d(Object t, xW1 callback) {
        super.d(t, callback);
        PointF point = qW1.a;
        Integer colorProperty = 2;
        // Reference comparison with a boxed 2; Integer.valueOf caches small values, so a key
        // autoboxed from 2 is the same object.
        if (t == colorProperty) {
            colorAnimation.k(callback);
            return;
        }
        if (t == qW1.F) {
            SimpleValueCallback simpleValueCallback = colorCallback;
            Bs baseLayer = layer;
            // An earlier color callback is handed to the base layer's p before the new one
            // replaces it in colorCallback.
            if (simpleValueCallback != null) {
                baseLayer.p(simpleValueCallback);
            }
            // The new callback wraps the supplied one, receives this layer through a and is added
            // to the base layer through g, the same steps the color animation goes through in the
            // constructor.
            simpleValueCallback = new SimpleValueCallback(callback, null);
            colorCallback = simpleValueCallback;
            simpleValueCallback.a(this);
            baseLayer.g(colorCallback);
        }
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void i(Canvas canvas, Matrix parentMatrix, int parentAlpha, DrawContext drawContext) {
        if (hidden) {
            return;
        }

        fU colorKeyframeAnimation = colorAnimation;
        // The current color is computed by m from the animation's b() and d() results.
        int intValue = colorKeyframeAnimation.m(colorKeyframeAnimation.b(), colorKeyframeAnimation.d());
        Paint paint = i;
        paint.setColor(intValue);
        SimpleValueCallback simpleValueCallback = colorCallback;
        if (simpleValueCallback != null) {
            // The callback's current value from f() is cast to a ColorFilter and set on the shared
            // paint i.
            paint.setColorFilter((ColorFilter) simpleValueCallback.f());
        }
        // The superclass draws after the paint is prepared, so the stroke uses this color and
        // filter.
        super.i(canvas, parentMatrix, parentAlpha, drawContext);
    }
}
