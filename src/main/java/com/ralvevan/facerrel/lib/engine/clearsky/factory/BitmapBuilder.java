/*
 * Builds the scene subtree of one image layer. The setters collect the alignment, an alpha node
 * and a color filter node. NodeBuilder.build lays out the transforms and calls buildNodes, which
 * chains alpha, filter and bitmap node beneath them and skips whichever of the first two is null.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorFilterNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyBitmapNode;
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

/**
 * Builds an image: its transforms, then its opacity and tint, then the bitmap node.
 */
public class BitmapBuilder extends NodeBuilder {

    private final Dependency<Bitmap> bitmap;
    private final Dependency<Float> width;
    private final Dependency<Float> height;
    private Alignment alignment = Alignment.TOP_LEFT;
    private ColorNode alpha = null;
    private ColorFilterNode colorFilter = null;

    /**
     * Wraps the fixed values in constant dependencies, so both constructors feed the same node.
     */
    public BitmapBuilder(Bitmap bitmap, float width, float height) {
        this(new ConstantDependency<>(bitmap), new ConstantDependency<>(width), new ConstantDependency<>(height));
    }

    public BitmapBuilder(@NonNull Dependency<Bitmap> bitmap, @NonNull Dependency<Float> width,
                         @NonNull Dependency<Float> height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public void setAlignment(@NonNull Alignment alignment) {
        this.alignment = alignment;
    }

    /** The node whose alpha (and color) the image is drawn with. */
    public void setAlpha(ColorNode alpha) {
        this.alpha = alpha;
    }

    public void setColorFilter(ColorFilterNode colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    protected boolean buildNodes() {
        // Always returns true, so build never yields null for an image. The node gets its draw
        // pass and appended dependencies through configure before it is chained. It goes last in
        // the chain, so the alpha and filter nodes sit above it.
        final DependencyBitmapNode bitmapNode = new DependencyBitmapNode(bitmap, width, height, alignment);
        configure(bitmapNode);
        attachChain(alpha, colorFilter, bitmapNode);
        return true;
    }
}
