/*
 * Builds a demonstration scene graph for the clearsky engine. buildDefaultSplashTest chains a root
 * that clears the alpha mask, a circular clip, a random-colour fill and a transform scaled per
 * axis by EnvironmentScaleDependency, then hangs a blue triangle and a complication text node
 * under that transform. Each private helper configures a shape, bitmap or text builder with a
 * 160,160 transform and the DEFAULT draw pass, then returns the built node. The complication text
 * only has a value once ComplicationTestDependency.setData has stored active data carrying short
 * text.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.cache.TypefaceCache;
import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.Shape;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.BitmapBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.PolygonShapeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.RectShapeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.ShapeBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.TextBuilder;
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
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyTransformNode;
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.dependency.concrete.EnvironmentScaleDependency;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.utils.ColorUtils;
import com.ralvevan.facerrel.lib.utils.RenderScaleHelper;

public class TestSceneGraphBuilder {

    private static final String TAG = TestSceneGraphBuilder.class.getSimpleName();

    /**
     * Taken from the constructor's x size, this is the only canvas size that is kept, and it
     * becomes the radius passed to the circular clip node.
     */
    private final float canvasRadius;

    private final RenderScaleHelper.CompatabilityMode compatabilityMode;

    /**
     * Constructor.
     *
     * @param canvasSizeX      x-size of the active canvas.
     * @param canvasSizeY      y-size of the active canvas.
     * @param compatMode The compatibility mode to apply, if any.
     */
    public TestSceneGraphBuilder(float canvasSizeX, float canvasSizeY, RenderScaleHelper.CompatabilityMode compatMode) {
        this.canvasRadius = canvasSizeX;
        this.compatabilityMode = compatMode;
    }

    /**
     *
     * @param c The context to use for loading typefaces.
     * @return The constructed test SceneGraph.
     */
    public SceneGraph buildDefaultSplashTest(@NonNull Context c) {
        RenderEnvironment environment = RenderEnvironment.getInstance();
        // RenderEnvironment.getInstance may return null here, so detail mode is only switched off
        // when an environment exists.
        if(environment != null) {
            environment.setHasDetailMode(false);
        }

        SceneGraph sceneGraph = new BaseSceneGraph();

        // Construct the first alphaClearNode, which will clear the entire alpha mask.
        ClearScreenNode alphaClearNode = new ClearScreenNode(ClearMode.ALPHA, RenderPass.INITIALIZE);
        // Every later node is attached beneath this root, forming the chain alpha clear, circular
        // clip, colour fill, scale transform, and then the two leaf nodes.
        sceneGraph.setRootNode(alphaClearNode);

        // Construct a clipping Path to enforce a circular margin.
        ClipToCircleNode clipToCircleNode = new ClipToCircleNode(canvasRadius);

        // Attach the clipping node directly to the alphaClearNode.
        alphaClearNode.attachChild(clipToCircleNode);

        // Insert a clear node, which will fill the canvas with a random color.
        ClearScreenNode rectClear = new ClearScreenNode(
                ClearMode.RGB_BUFFER, RenderPass.INITIALIZE, ColorUtils.getRandomColor());
        // The fill is attached under the clip node, inside the circular margin set up above.
        // getRandomColor is called once per build, so each graph built gets its own colour.
        clipToCircleNode.attachChild(rectClear);

        // Insert a DependencyTransformNode which has X/Y scaling applied, depending on the presence or
        // absence of scaling compatibility mode.
        DependencyTransformNode scaleTransform = new DependencyTransformNode();
        // Scale is supplied as dependencies rather than fixed numbers: one
        // EnvironmentScaleDependency per axis, both using the same compatibility mode.
        scaleTransform.setScaleXDependency(
                new EnvironmentScaleDependency(compatabilityMode, EnvironmentScaleDependency.Mode.X));
        scaleTransform.setScaleYDependency(
                new EnvironmentScaleDependency(compatabilityMode, EnvironmentScaleDependency.Mode.Y));
        rectClear.attachChild(scaleTransform);

        // Insert a triangle in the center of the display.
        SceneNode testShape = getTestNode();
        // The triangle and the text are siblings under the scale transform, so the same X and Y
        // scaling sits above both of them.
        scaleTransform.attachChild(testShape);

        // Insert the complication text in the center of the display.
        SceneNode testText = getComplicationText(c);
        scaleTransform.attachChild(testText);

        return sceneGraph;
    }

    private SceneNode getSplashNode(@NonNull Bitmap bitmap) {
        BitmapBuilder builder = new BitmapBuilder(bitmap, 320, 320);
        builder.setAlpha(new ColorNode(Color.WHITE, 125));
        builder.setDrawPass(RenderPass.DEFAULT);
        builder.setColorFilter(new ColorFilterNode(Color.WHITE));

        return builder.build();
    }

    private SceneNode getSquareNode() {
        // Width and height are ConstantDependency values, which ignore invalidate and never report
        // invalidated, so the rectangle stays 320 by 320.
        ShapeBuilder builder = new RectShapeBuilder(
                new ConstantDependency<Float>(320f),
                new ConstantDependency<Float>(320f),
                Alignment.CENTER);
        builder.appendTransform(new TransformNode(160f, 160f));
        builder.setColorNode(new ColorNode(Color.YELLOW, 125));
        builder.setStyleNode(new StyleNode(Paint.Style.FILL));
        builder.setDrawPass(RenderPass.DEFAULT);

        return builder.build();
    }

    private SceneNode getTestNode() {
        // The triangle's size of 300 is fixed through a ConstantDependency. The 160,160 transform
        // is appended before the 40f rotation node, so the builder receives them in that order.
        ShapeBuilder polyBuilder = new PolygonShapeBuilder(Shape.TRIANGLE,
                new ConstantDependency<Float>(300f));
        polyBuilder.appendTransform(new TransformNode(160f, 160f));
        polyBuilder.appendTransform(new ConstantRotationNode(40f));
        polyBuilder.setColorNode(new ColorNode(Color.BLUE, 255));
        polyBuilder.setStyleNode(new StyleNode(Paint.Style.FILL));
        polyBuilder.setDrawPass(RenderPass.DEFAULT);

        return polyBuilder.build();
    }

    private SceneNode getTextTest(@NonNull Context c) {
        // The typeface is looked up by the name "roboto" and wrapped in a ConstantDependency, so
        // the node keeps that exact reference for its whole life.
        TypefaceCache cache = TypefaceCache.getInstance(c);

        TextBuilder textBuidler = new TextBuilder(
                new ConstantDependency<>("Hello World"),
                new ConstantDependency<>(cache.get("roboto")),
                new ConstantDependency<Float>(20f));
        textBuidler.setAlignment(Paint.Align.CENTER);
        textBuidler.setColorNode(new ColorNode(Color.WHITE));
        textBuidler.appendTransform(new TransformNode(160f, 160f));
        textBuidler.setDrawPass(RenderPass.DEFAULT);
        return textBuidler.build();
    }

    private SceneNode getComplicationText(@NonNull Context c) {
        TypefaceCache cache = TypefaceCache.getInstance(c);

        TextBuilder textBuidler = new TextBuilder(
                new ComplicationTestDependency(),
                new ConstantDependency<>(cache.get("roboto")),
                new ConstantDependency<Float>(20f));
        textBuidler.setAlignment(Paint.Align.CENTER);
        textBuidler.setColorNode(new ColorNode(Color.WHITE));
        textBuidler.appendTransform(new TransformNode(160f, 160f));
        textBuidler.setDrawPass(RenderPass.DEFAULT);
        return textBuidler.build();
    }
}
