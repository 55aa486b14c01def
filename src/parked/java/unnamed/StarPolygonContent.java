/*
 * Builds and caches the outline of an animated star or regular polygon as an Android Path. The
 * constructor turns each shape property into a keyframe animation, registers it with the layer and
 * listens for its updates. Any update, or a change in a listened trim path, marks the cache stale
 * and invalidates the drawable. getPath then rebuilds the outline around the origin at the current
 * values, moves it to the animated position, and lets the collected trim paths cut it.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class StarPolygonContent implements PathContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {
    /**
     * The inner radius and inner roundness animations exist only for STAR shapes and are null
     * otherwise.
     */
    public final FloatKeyframeAnimation innerRadiusAnimation;
    public final FloatKeyframeAnimation innerRoundnessAnimation;
    public final LottieDrawable lottieDrawable;
    public final String name;
    public final FloatKeyframeAnimation outerRadiusAnimation;
    public final FloatKeyframeAnimation outerRoundnessAnimation;
    public final FloatKeyframeAnimation pointsAnimation;
    public final FloatKeyframeAnimation rotationAnimation;
    public final PolystarShape.Type shapeType;
    public final boolean hidden;
    public final boolean reversed;
    /**
     * Reused for every rebuild: getPath resets and refills this same object, so callers receive an
     * instance whose contents change on the next rebuild.
     */
    public final Path path = new Path();
    /**
     * Scratch path, measure and two-element position buffer. They are used only when drawing the
     * last rounded polygon edge and are reused across rebuilds.
     */
    public final Path tempPath = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();
    public final float[] posTan = new float[2];
    public final BaseKeyframeAnimation<?, PointF> positionAnimation;
    /**
     * Collects the simultaneous trim paths found by setContents; getPath applies them to the
     * finished outline.
     */
    public final CompoundTrimPathContent trimPathHolder = new CompoundTrimPathContent();
    // True while the cached path is still valid.
    public boolean pathDirty;

    /**
     * Creates one animation per shape property, adds each to the layer and subscribes to its
     * updates. The inner pair goes through these three steps only when the type is STAR.
     */
    public StarPolygonContent(LottieDrawable drawable, BaseLayer layer, PolystarShape shape) {
        this.lottieDrawable = drawable;
        this.name = shape.name;
        PolystarShape.Type type = shape.type;
        this.shapeType = type;
        this.hidden = shape.hidden;
        this.reversed = shape.reversed;
        FloatKeyframeAnimation points = shape.points.createAnimation();
        this.pointsAnimation = points;
        BaseKeyframeAnimation<?, PointF> position = shape.position.createAnimation();
        this.positionAnimation = position;
        FloatKeyframeAnimation rotation = shape.rotation.createAnimation();
        this.rotationAnimation = rotation;
        FloatKeyframeAnimation outerRadius = shape.outerRadius.createAnimation();
        this.outerRadiusAnimation = outerRadius;
        FloatKeyframeAnimation outerRoundness = shape.outerRoundedness.createAnimation();
        this.outerRoundnessAnimation = outerRoundness;
        if (type == PolystarShape.Type.STAR) {
            this.innerRadiusAnimation = shape.innerRadius.createAnimation();
            this.innerRoundnessAnimation = shape.innerRoundedness.createAnimation();
        } else {
            this.innerRadiusAnimation = null;
            this.innerRoundnessAnimation = null;
        }
        layer.addAnimation(points);
        layer.addAnimation(position);
        layer.addAnimation(rotation);
        layer.addAnimation(outerRadius);
        layer.addAnimation(outerRoundness);
        if (type == PolystarShape.Type.STAR) {
            layer.addAnimation(this.innerRadiusAnimation);
            layer.addAnimation(this.innerRoundnessAnimation);
        }
        points.addUpdateListener(this);
        position.addUpdateListener(this);
        rotation.addUpdateListener(this);
        outerRadius.addUpdateListener(this);
        outerRoundness.addUpdateListener(this);
        if (type == PolystarShape.Type.STAR) {
            this.innerRadiusAnimation.addUpdateListener(this);
            this.innerRoundnessAnimation.addUpdateListener(this);
        }
    }

    @Override // unnamed.BaseKeyframeAnimation.AnimationListener
    public final void onValueChanged() {
        // Any animated value change clears the cache flag, so the next getPath rebuilds, and asks
        // the drawable to redraw.
        this.pathDirty = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override // unnamed.Content
    public final void setContents(List<Content> list, List<Content> list2) {
        // Only the first list is scanned. Trim paths of type SIMULTANEOUSLY are kept and listened
        // to; all other contents are ignored.
        for (int i = 0; i < list.size(); i++) {
            Content content = list.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    this.trimPathHolder.contents.add(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override // unnamed.KeyPathElementContent
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        // Key path matching is delegated to the shared helper, with this content as the candidate.
        MiscUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override // unnamed.KeyPathElementContent
    public final void addValueCallback(ColorFilter colorFilter, LottieValueCallback callback) {
        // Properties are matched by reference against the LottieProperty keys; any key not listed
        // here is silently ignored.
        if (colorFilter == LottieProperty.POLYSTAR_POINTS) {
            this.pointsAnimation.setValueCallback(callback);
        } else if (colorFilter == LottieProperty.POLYSTAR_ROTATION) {
            this.rotationAnimation.setValueCallback(callback);
        } else if (colorFilter == LottieProperty.POSITION) {
            this.positionAnimation.setValueCallback(callback);
        } else if (colorFilter == LottieProperty.POLYSTAR_INNER_RADIUS) {
            // Inner radius and inner roundness callbacks are dropped for polygons, because those
            // animations are null.
            BaseKeyframeAnimation innerRadius = this.innerRadiusAnimation;
            if (innerRadius != null) {
                innerRadius.setValueCallback(callback);
            }
        } else if (colorFilter == LottieProperty.POLYSTAR_OUTER_RADIUS) {
            this.outerRadiusAnimation.setValueCallback(callback);
        } else if (colorFilter == LottieProperty.POLYSTAR_INNER_ROUNDNESS) {
            BaseKeyframeAnimation innerRoundness = this.innerRoundnessAnimation;
            if (innerRoundness != null) {
                innerRoundness.setValueCallback(callback);
            }
        } else if (colorFilter == LottieProperty.POLYSTAR_OUTER_ROUNDNESS) {
            this.outerRoundnessAnimation.setValueCallback(callback);
        }
    }

    @Override // unnamed.Content
    public final String getName() {
        return this.name;
    }

    @Override // unnamed.PathContent
    public final Path getPath() {
        // A set flag means the cached path matches the current values, so it is returned without
        // work.
        if (this.pathDirty) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape yields an empty path, which is cached like any other.
        if (this.hidden) {
            this.pathDirty = true;
            return this.path;
        }
        // Case 0 draws a star that alternates outer and inner radii, and case 1 draws a polygon on
        // a single radius. Any other ordinal leaves the path empty apart from the close and the
        // trim.
        int ordinal = this.shapeType.ordinal();
        BaseKeyframeAnimation<?, PointF> positionAnimation = this.positionAnimation;
        BaseKeyframeAnimation outerRadiusAnimation = this.outerRadiusAnimation;
        BaseKeyframeAnimation outerRoundnessAnimation = this.outerRoundnessAnimation;
        double defaultRotation = 0.0d;
        BaseKeyframeAnimation rotationAnimation = this.rotationAnimation;
        BaseKeyframeAnimation pointsAnimation = this.pointsAnimation;
        switch (ordinal) {
            case 0: {
                // The point count can be fractional; its fraction becomes a partial extra point.
                float points = (Float) pointsAnimation.getValue();
                // Rotation is in degrees. Subtracting 90 makes zero rotation start at the top,
                // since Android's y axis points down.
                double currentAngle = Math.toRadians((rotationAnimation != null ? ((Float) rotationAnimation.getValue()).floatValue() : defaultRotation) - 90.0d);
                double numPoints = points;
                // The angle between two outer points is a full turn (2π) over the point count.
                // E.g. 5 points give 72 degrees, so there are 36 degrees between an outer point
                // and the next inner one.
                float anglePerPoint = (float) (6.283185307179586d / numPoints);
                // Reversed shapes walk the outline the other way, because the step is negated.
                float signedAnglePerPoint = this.reversed ? anglePerPoint * -1.0f : anglePerPoint;
                float halfAnglePerPoint = signedAnglePerPoint / 2.0f;
                // The fractional part, e.g. 0.5 for 5.5 points, pushes the start angle forward by
                // (1 - fraction) × half step. With 5.5 points the step is about 65.5 degrees, so
                // the shift is about 16.4 degrees.
                float partialPointAmount = points - (int) points;
                if (partialPointAmount != 0.0f) {
                    currentAngle += (double) ((1.0f - partialPointAmount) * halfAnglePerPoint);
                }
                float outerRadius = (Float) outerRadiusAnimation.getValue();
                // Read without a null check: this branch needs the inner radius animation, which
                // the constructor builds only for STAR.
                float innerRadius = (Float) this.innerRadiusAnimation.getValue();
                BaseKeyframeAnimation innerRoundnessAnimation = this.innerRoundnessAnimation;
                float innerRoundedness;
                if (innerRoundnessAnimation != null) {
                    // Roundness values are percentages, so 50 becomes 0.5; a missing animation
                    // counts as no rounding.
                    innerRoundedness = (Float) innerRoundnessAnimation.getValue() / 100.0f;
                } else {
                    innerRoundedness = 0.0f;
                }
                float outerRoundedness;
                if (outerRoundnessAnimation != null) {
                    outerRoundedness = (Float) outerRoundnessAnimation.getValue() / 100.0f;
                } else {
                    outerRoundedness = 0.0f;
                }
                float partialPointRadius;
                double angle;
                float previousY;
                float previousX;
                // With a partial point, the path starts on a radius that FloatMath.scaleAdd
                // derives from the outer radius, inner radius and fraction. The first step is
                // shortened to fraction × half step.
                if (partialPointAmount != 0.0f) {
                    partialPointRadius = FloatMath.scaleAdd(outerRadius, innerRadius, partialPointAmount, innerRadius);
                    double cos = Math.cos(currentAngle);
                    double startRadius = partialPointRadius;
                    previousX = (float) (cos * startRadius);
                    previousY = (float) (Math.sin(currentAngle) * startRadius);
                    this.path.moveTo(previousX, previousY);
                    angle = currentAngle + signedAnglePerPoint * partialPointAmount / 2.0f;
                } else {
                    // For a whole point count, the path starts on the outer radius and steps half
                    // the point angle to the first inner vertex. partialPointRadius stays 0, which
                    // the loop reads as "no partial point".
                    double startRadius = outerRadius;
                    previousX = (float) (Math.cos(currentAngle) * startRadius);
                    previousY = (float) (Math.sin(currentAngle) * startRadius);
                    this.path.moveTo(previousX, previousY);
                    angle = currentAngle + halfAnglePerPoint;
                    partialPointRadius = 0.0f;
                }
                // Two vertices per point, with the count rounded up: 5 points give 10 vertices,
                // and 5.5 points give 12.
                double segmentCount = Math.ceil(numPoints) * 2.0d;
                int i = 0;
                int longSegment = 0;
                // Each pass adds one vertex at the current angle, then advances the angle and
                // flips between the inner and outer radius. Trace for 5 whole points at rotation
                // 0: start outer at -90°, then inner at -54°, outer at -18°, and so on. The tenth
                // vertex, outer at 270°, lands back on the start.
                while (true) {
                    double index = i;
                    if (!(index < segmentCount)) {
                        break;
                    }
                    float radius = longSegment != 0 ? outerRadius : innerRadius;
                    // For a partial point, the step after the second-to-last vertex is shortened
                    // to fraction × half step, and the last vertex uses the partial radius instead
                    // of the outer one.
                    float dTheta = partialPointRadius != 0.0f && index == segmentCount - 2.0d ? signedAnglePerPoint * partialPointAmount / 2.0f : halfAnglePerPoint;
                    if (partialPointRadius != 0.0f && index == segmentCount - 1.0d) {
                        radius = partialPointRadius;
                    }
                    double pointRadius = radius;
                    float x = (float) (Math.cos(angle) * pointRadius);
                    float y = (float) (Math.sin(angle) * pointRadius);
                    // With no rounding on either radius, edges are straight lines.
                    if (innerRoundedness == 0.0f && outerRoundedness == 0.0f) {
                        this.path.lineTo(x, y);
                    } else {
                        // Tangent directions are the radius angles turned back by a quarter turn
                        // (π/2), taken for both the previous and the current vertex.
                        double previousTangent = (float) (Math.atan2(previousY, previousX) - 1.5707963267948966d);
                        float previousDx = (float) Math.cos(previousTangent);
                        float previousDy = (float) Math.sin(previousTangent);
                        double tangent = (float) (Math.atan2(y, x) - 1.5707963267948966d);
                        float dx = (float) Math.cos(tangent);
                        float dy = (float) Math.sin(tangent);
                        // Each control arm scales with the radius and roundness of its own vertex.
                        // The previous vertex lay on the other radius, so the flag is read the
                        // opposite way for its arm.
                        float previousControlRadius = (longSegment != 0 ? innerRadius : outerRadius) * (longSegment != 0 ? innerRoundedness : outerRoundedness) * 0.47829f;
                        float cp1x = previousDx * previousControlRadius;
                        float cp1y = previousControlRadius * previousDy;
                        float controlRadius = (longSegment != 0 ? outerRadius : innerRadius) * (longSegment != 0 ? outerRoundedness : innerRoundedness) * 0.47829f;
                        float cp2x = dx * controlRadius;
                        float cp2y = controlRadius * dy;
                        // With a partial point, the first arm and the last arm are both shortened
                        // by the fraction.
                        if (partialPointAmount != 0.0f) {
                            if (i == 0) {
                                cp1x *= partialPointAmount;
                                cp1y *= partialPointAmount;
                            } else if (index == segmentCount - 1.0d) {
                                cp2x *= partialPointAmount;
                                cp2y *= partialPointAmount;
                            }
                        }
                        // The first control point offsets the previous vertex against its tangent,
                        // and the second offsets the current vertex along its tangent.
                        this.path.cubicTo(previousX - cp1x, previousY - cp1y, cp2x + x, y + cp2y, x, y);
                    }
                    angle += (double) dTheta;
                    longSegment ^= 1;
                    i++;
                    // The vertex just drawn becomes the start of the next segment and the base of
                    // its first arm.
                    previousX = x;
                    previousY = y;
                }
                // The outline is built around the origin and moved to the animated position only
                // at this point.
                PointF pointF = (PointF) positionAnimation.getValue();
                this.path.offset(pointF.x, pointF.y);
                this.path.close();
                break;
            }
            case 1: {
                // Polygons drop any fraction, so 5.7 points draw 5 sides.
                int numPoints = (int) Math.floor(((Float) pointsAnimation.getValue()).floatValue());
                double currentAngle = Math.toRadians((rotationAnimation != null ? ((Float) rotationAnimation.getValue()).floatValue() : defaultRotation) - 90.0d);
                double pointCount = numPoints;
                // Polygons use only the outer radius and outer roundness.
                float roundedness = (Float) outerRoundnessAnimation.getValue() / 100.0f;
                float radius = (Float) outerRadiusAnimation.getValue();
                double pointRadius = radius;
                float x = (float) (Math.cos(currentAngle) * pointRadius);
                float y = (float) (Math.sin(currentAngle) * pointRadius);
                this.path.moveTo(x, y);
                // E.g. 6 points at rotation 0 put a vertex every 60 degrees from -90: at -90, -30,
                // 30, 90, 150 and 210.
                double anglePerPoint = (float) (6.283185307179586d / pointCount);
                // The loop runs once per side, and each pass ends on the next vertex.
                double ceil = Math.ceil(pointCount);
                double angle = currentAngle + anglePerPoint;
                int i = 0;
                while (true) {
                    double index = i;
                    if (!(index < ceil)) {
                        break;
                    }
                    float nextX = (float) (Math.cos(angle) * pointRadius);
                    float nextY = (float) (Math.sin(angle) * pointRadius);
                    if (roundedness != 0.0f) {
                        double previousTangent = (float) (Math.atan2(y, x) - 1.5707963267948966d);
                        float previousDx = (float) Math.cos(previousTangent);
                        float previousDy = (float) Math.sin(previousTangent);
                        double tangent = (float) (Math.atan2(nextY, nextX) - 1.5707963267948966d);
                        float dx = (float) Math.cos(tangent);
                        float dy = (float) Math.sin(tangent);
                        // Arms are a quarter of radius × roundness; e.g. radius 100 and roundness
                        // 40 give 10.
                        float controlRadius = radius * roundedness * 0.25f;
                        float cp1dx = previousDx * controlRadius;
                        float cp1dy = controlRadius * previousDy;
                        float cp2dx = dx * controlRadius;
                        float cp2dy = controlRadius * dy;
                        if (index == ceil - 1.0d) {
                            // The last segment ends just short of the start point so the close keeps a smooth tangent.
                            Path tempPath = this.tempPath;
                            tempPath.reset();
                            tempPath.moveTo(x, y);
                            float cp1x = x - cp1dx;
                            float cp1y = y - cp1dy;
                            float cp2x = nextX + cp2dx;
                            float cp2y = nextY + cp2dy;
                            tempPath.cubicTo(cp1x, cp1y, cp2x, cp2y, nextX, nextY);
                            PathMeasure pathMeasure = this.pathMeasure;
                            pathMeasure.setPath(tempPath, false);
                            float length = pathMeasure.getLength() * 0.9999f;
                            float[] posTan = this.posTan;
                            pathMeasure.getPosTan(length, posTan, null);
                            this.path.cubicTo(cp1x, cp1y, cp2x, cp2y, posTan[0], posTan[1]);
                            x = nextX;
                            y = nextY;
                        } else {
                            this.path.cubicTo(x - cp1dx, y - cp1dy, nextX + cp2dx, nextY + cp2dy, nextX, nextY);
                            x = nextX;
                            y = nextY;
                        }
                        angle += anglePerPoint;
                    } else {
                        x = nextX;
                        y = nextY;
                        // Sharp polygons skip the last vertex, which equals the start point, and
                        // let close() draw the final side.
                        if (index != ceil - 1.0d) {
                            this.path.lineTo(x, y);
                            angle += anglePerPoint;
                        }
                    }
                    i++;
                }
                PointF pointF2 = (PointF) positionAnimation.getValue();
                this.path.offset(pointF2.x, pointF2.y);
                this.path.close();
                break;
            }
            default:
                break;
        }
        // Closing again after the switch means even the default branch ends with a closed path.
        this.path.close();
        // Trims are applied to the finished, offset outline before it is cached.
        this.trimPathHolder.apply(this.path);
        // Marks the cache valid until the next value change.
        this.pathDirty = true;
        return this.path;
    }
}
