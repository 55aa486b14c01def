/*
 * Builds and caches the Android Path for an ellipse shape from two animated values, size and
 * position. The constructor registers both animations with the owning layer and listens to them.
 * Any change clears the cache and invalidates the drawable, so the next getPath call rebuilds the
 * outline. Trim paths set to act simultaneously are collected in setContents and applied to each
 * rebuilt path, and they notify this object too. The outline is drawn as four cubic curves centred
 * on the origin and then shifted to the current position.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class EllipseContent implements PathContent, BaseKeyframeAnimation.ProgressListener, KeyPathElement {
    public final String name;
    public final CompositionDrawable drawable;
    public final PointKeyframeAnimation sizeAnimation;
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    public final CircleShape circleShape;
    /**
     * Cache flag for path: set after each rebuild, cleared by onValueChanged.
     */
    public boolean isPathValid;
    public final Path path = new Path();
    public final CompoundTrimPathContent trimPaths = new CompoundTrimPathContent();

    public EllipseContent(CompositionDrawable compositionDrawable, BaseLayer baseLayer, CircleShape shape) {
        this.name = shape.name;
        this.drawable = compositionDrawable;
        BaseKeyframeAnimation<PointF, PointF> animation = shape.size.createAnimation();
        this.sizeAnimation = (PointKeyframeAnimation) animation;
        this.positionAnimation = shape.position.createAnimation();
        this.circleShape = shape;
        baseLayer.addAnimation(animation);
        baseLayer.addAnimation(this.positionAnimation);
        animation.addUpdateListener(this);
        this.positionAnimation.addUpdateListener(this);
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int i, ArrayList arrayList, KeyPath currentPartialKeyPath) {
        KeyPaths.resolve(keyPath, i, arrayList, currentPartialKeyPath, this);
    }

    @Override
    public final void onValueChanged() {
        this.isPathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public final void addValueCallback(ColorFilter colorFilter, ValueCallback valueCallback) {
        // Properties are matched by identity against the two constants; any other property is
        // ignored.
        if (colorFilter == AnimatableProperty.ELLIPSE_SIZE) {
            this.sizeAnimation.setValueCallback(valueCallback);
        } else if (colorFilter == AnimatableProperty.POSITION) {
            this.positionAnimation.setValueCallback(valueCallback);
        }
    }

    @Override
    public final void setContents(List<Content> list, List<Content> list2) {
        for (int i = 0; i < list.size(); i++) {
            Content content = list.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPathContent = (TrimPathContent) content;
                // Only simultaneous trim paths are kept, and non-trim contents and other trim
                // modes are skipped. This object listens to each kept trim path, so trim changes
                // also invalidate the path.
                if (trimPathContent.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    this.trimPaths.contents.add(trimPathContent);
                    trimPathContent.addListener(this);
                }
            }
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Path getPath() {
        // Returns the cached path unchanged until a value change clears the flag.
        if (this.isPathValid) {
            return this.path;
        }
        this.path.reset();
        CircleShape shape = this.circleShape;
        // A hidden shape yields an empty path, which is cached like any other.
        if (shape.hidden) {
            this.isPathValid = true;
            return this.path;
        }
        PointF f = (PointF) this.sizeAnimation.getValue();
        // Size holds the full width and height, so halving gives the radii: a size of (100, 60)
        // gives radii 50 and 30 and control offsets of about 27.61 and 16.57.
        float f2 = f.x / 2.0f;
        float f3 = f.y / 2.0f;
        // Bezier control-point ratio that approximates a quarter ellipse.
        float f4 = 0.55228f * f2;
        float f5 = 0.55228f * f3;
        this.path.reset();
        // Both directions start at the top point (0, -ry) in y-down coordinates. The reversed
        // order passes left, bottom, right and the normal order passes right, bottom, left, which
        // sets the direction trim paths follow.
        if (shape.reversed) {
            this.path.moveTo(0.0f, -f3);
            this.path.cubicTo(0.0f - f4, -f3, -f2, 0.0f - f5, -f2, 0.0f);
            this.path.cubicTo(-f2, 0.0f + f5, 0.0f - f4, f3, 0.0f, f3);
            this.path.cubicTo(f4 + 0.0f, f3, f2, 0.0f + f5, f2, 0.0f);
            this.path.cubicTo(f2, 0.0f - f5, f4 + 0.0f, -f3, 0.0f, -f3);
        } else {
            this.path.moveTo(0.0f, -f3);
            this.path.cubicTo(f4 + 0.0f, -f3, f2, 0.0f - f5, f2, 0.0f);
            this.path.cubicTo(f2, 0.0f + f5, f4 + 0.0f, f3, 0.0f, f3);
            this.path.cubicTo(0.0f - f4, f3, -f2, 0.0f + f5, -f2, 0.0f);
            this.path.cubicTo(-f2, 0.0f - f5, 0.0f - f4, -f3, 0.0f, -f3);
        }
        PointF f6 = this.positionAnimation.getValue();
        // The outline is built around the origin and only then moved to the animated position.
        this.path.offset(f6.x, f6.y);
        this.path.close();
        // Trimming runs on the closed, positioned path, before the result is marked valid and
        // cached.
        this.trimPaths.apply(this.path);
        this.isPathValid = true;
        return this.path;
    }
}
