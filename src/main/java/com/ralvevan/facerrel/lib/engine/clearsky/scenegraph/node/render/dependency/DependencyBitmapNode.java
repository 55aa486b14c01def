/*
 * Draws a bitmap taken from a Dependency into a rectangle whose width and height also come from
 * Dependencies, in the default pass and before its children. The three dependencies are handed to
 * setDependency under class-wide indices. Each render reads their current values, so the drawing
 * follows them without a cache. The same rectangle, rounded to whole units, is also the click
 * bound.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D;
import com.ralvevan.facerrel.lib.engine.input.bounds.RectBound;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.AntiAliasInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.BitmapInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

import java.util.List;

/**
 * Draws a bitmap (from a Dependency) scaled to width x height, placed against the origin as its
 * alignment says. Nothing is drawn until the bitmap is there.
 */
public class DependencyBitmapNode extends DependencySceneNode {

    /**
     * These indices are taken from the shared dependencyIndexer once, when the class loads, in
     * this order.
     */
    private static final int DEPENDENCY_BITMAP = dependencyIndexer.getAndIncrement();
    private static final int DEPENDENCY_WIDTH = dependencyIndexer.getAndIncrement();
    private static final int DEPENDENCY_HEIGHT = dependencyIndexer.getAndIncrement();

    private final Dependency<Bitmap> bitmap;
    private final Dependency<Float> width;
    private final Dependency<Float> height;
    /**
     * Unlike the dependencies, the alignment can be replaced after construction; getBounds reads
     * it under the lock.
     */
    private Alignment alignment;

    public DependencyBitmapNode(@NonNull Dependency<Bitmap> bitmap, @NonNull Dependency<Float> width,
                                @NonNull Dependency<Float> height, @NonNull Alignment alignment) {
        super(RenderPass.DEFAULT);
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.alignment = alignment;
        setDependency(DEPENDENCY_BITMAP, bitmap);
        setDependency(DEPENDENCY_WIDTH, width);
        setDependency(DEPENDENCY_HEIGHT, height);
    }

    public synchronized void setAlignment(@NonNull Alignment alignment) {
        this.alignment = alignment;
    }

    @NonNull
    public synchronized RectF getBounds() {
        final Float w = width.get();
        final Float h = height.get();
        // A missing width or height counts as zero, which gives an empty rectangle at the aligned
        // origin instead of an exception.
        final float fw = w != null ? w : 0f;
        final float fh = h != null ? h : 0f;
        // The size times the alignment scalar relative to TOP_LEFT gives the offset; for example,
        // width 80 with a scalar of -1 puts left at -80 and right at 0.
        final float left = fw * alignment.getAlignScalarX(Alignment.TOP_LEFT);
        final float top = fh * alignment.getAlignScalarY(Alignment.TOP_LEFT);
        return new RectF(left, top, left + fw, top + fh);
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        final Bitmap current = bitmap.get();
        // A recycled bitmap is skipped just like a null one. The anti-alias instruction goes in
        // only alongside a bitmap, ahead of it.
        if (current != null && !current.isRecycled()) {
            instructions.add(AntiAliasInstruction.INSTANCE);
            instructions.add(new BitmapInstruction(current, getBounds()));
        }
    }

    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                          @NonNull RenderPass renderPass) {
    }

    @Override
    public Bound2D getClickBound() {
        final Rect rect = new Rect();
        getBounds().round(rect);
        return new RectBound(rect);
    }
}
