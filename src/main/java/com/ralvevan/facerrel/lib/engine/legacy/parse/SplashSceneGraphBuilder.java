/*
 * Builds a splash-screen scene graph that draws a bitmap, tinted white and centered, inside a
 * circular clip over a background filled with a cached color. build() chains the nodes in a fixed
 * order. An alpha clear is the root, then the circle clip, then an RGB clear with the cached
 * background color. Below that comes a transform whose X and Y scale come from environment scale
 * dependencies, and under it the splash node laid out on a fixed 320×320 canvas. getSplashNode
 * wraps a built bitmap node in a TransformNode placed at the canvas center. Its alpha overload
 * lets callers drive opacity through a Dependency.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.Shape;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.BitmapBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.PolygonShapeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.ShapeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.BaseSceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.ClearMode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ClearScreenNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ClipToCircleNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorFilterNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ConstantRotationNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.StyleNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.TransformNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyTransformNode;
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;
import com.ralvevan.facerrel.lib.engine.dependency.concrete.EnvironmentScaleDependency;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.utils.RenderScaleHelper;

public class SplashSceneGraphBuilder {
    private static final String TAG = SplashSceneGraphBuilder.class.getSimpleName();

    private final float canvasRadius;

    private final RenderScaleHelper.CompatabilityMode compatabilityMode;

    /**
     * The clip radius is taken from sizeX. The compatibility mode is kept for the per-axis scale
     * dependencies that build() creates.
     */
    public SplashSceneGraphBuilder(float sizeX, float sizeY, RenderScaleHelper.CompatabilityMode compatabilityMode) {
        this.canvasRadius = sizeX;

        this.compatabilityMode = compatabilityMode;
    }

    /**
     * Returns null when the bitmap is already recycled or no splash node is produced. Otherwise it
     * returns a new graph whose root is the alpha clear node.
     */
    public SceneGraph build(@NonNull Bitmap bitmap, @ColorInt int cachedBackgroundColor) {
        if (bitmap.isRecycled()) {
            return null;
        }

        RenderEnvironment environment = RenderEnvironment.getInstance();
        if (environment != null) {
            // Detail mode is switched off on the shared environment before the graph is assembled.
            // This step is skipped when no environment instance exists.
            environment.setHasDetailMode(false);
        }

        SceneGraph graph = new BaseSceneGraph();

        ClearScreenNode clearScreenNode = new ClearScreenNode(ClearMode.ALPHA, RenderPass.INITIALIZE);
        graph.setRootNode(clearScreenNode);

        ClipToCircleNode clipToCircleNode = new ClipToCircleNode(this.canvasRadius);
        clearScreenNode.attachChild(clipToCircleNode);

        // This second clear is nested under the circle clip and fills the RGB buffer with the
        // caller's cached background color in the INITIALIZE pass.
        ClearScreenNode secondaryClearScreenNode = new ClearScreenNode(ClearMode.RGB_BUFFER, RenderPass.INITIALIZE, cachedBackgroundColor);
        clipToCircleNode.attachChild(secondaryClearScreenNode);

        DependencyTransformNode clippedTransform = new DependencyTransformNode();
        // Each axis gets its own scale dependency built from the same compatibility mode, so X and
        // Y scale are resolved independently.
        clippedTransform.setScaleXDependency(new EnvironmentScaleDependency(this.compatabilityMode, EnvironmentScaleDependency.Mode.X));
        clippedTransform.setScaleYDependency(new EnvironmentScaleDependency(this.compatabilityMode, EnvironmentScaleDependency.Mode.Y));
        secondaryClearScreenNode.attachChild(clippedTransform);

        // The splash is laid out on a fixed 320×320 canvas rather than the constructor sizes. For
        // example, it is translated to (160, 160) before the parent's scale dependencies apply.
        SceneNode splashNode = getSplashNode(bitmap, 320, 320);
        if (splashNode != null) {
            clippedTransform.attachChild(splashNode);
        } else {
            return null;
        }

        return graph;
    }

    public static SceneNode getSplashNode(@NonNull Bitmap bitmap, float canvasWidth, float canvasHeight) {
        // Delegates with a constant alpha dependency of 1.f.
        return getSplashNode(bitmap, new ConstantDependency<>(1.f), canvasWidth, canvasHeight);
    }

    /**
     * The bitmap is built at 190×190 with center alignment, so the bitmap's center sits on the
     * translation point set by the wrapping TransformNode.
     */
    public static SceneNode getSplashNode(@NonNull Bitmap bitmap, Dependency<Float> alpha, float canvasWidth, float canvasHeight) {
        // Create our builder.
        BitmapBuilder bitmapNode = new BitmapBuilder(bitmap, 190.f, 190.f);

        // Standard alpha value.
        ColorNode initial = new ColorNode(0xFFFFFFFF, 0xFF);

        // Set our initial alpha and render pass.
        bitmapNode.setAlpha(initial);
        bitmapNode.setDrawPass(RenderPass.DEFAULT);

        // Append a white color filter.
        ColorFilterNode colorFilterNode = new ColorFilterNode(0xFFFFFFFF);
        bitmapNode.setColorFilter(colorFilterNode);

        // Set our alignment and dependency alpha.
        bitmapNode.setAlignment(Alignment.CENTER);
        // Alpha is set a second time, now pairing a constant white color with the caller's alpha
        // dependency, after the filter and alignment are configured.
        bitmapNode.setAlpha(new DependencyColorNode(new ConstantDependency<>(0xFFFFFFFF), alpha));

        // Translates to half the canvas size. For example, canvasWidth 320 and canvasHeight 320
        // give an offset of (160, 160).
        TransformNode scaleNode = new TransformNode(canvasWidth * .5f, canvasHeight * .5f);
        scaleNode.attachChild(bitmapNode.build());

        // Return the built bitmap node.
        return scaleNode;
    }

    /**
     * Builds a filled white triangle of size 300, translated to (160, 160) and rotated by a
     * constant 40, drawn in the DEFAULT pass.
     */
    private SceneNode getTestNode() {
        ShapeBuilder polygonShapeBuilder = new PolygonShapeBuilder(Shape.TRIANGLE, new ConstantDependency<>(300.f));
        polygonShapeBuilder.appendTransform(new TransformNode(160.f, 160.f));
        polygonShapeBuilder.appendTransform(new ConstantRotationNode(40.f));
        polygonShapeBuilder.setColorNode(new ColorNode(0xFFFFFFFF, 0xFF));
        polygonShapeBuilder.setStyleNode(new StyleNode(Paint.Style.FILL));
        polygonShapeBuilder.setDrawPass(RenderPass.DEFAULT);

        return polygonShapeBuilder.build();
    }
}
