/*
 * Turns text, typeface and size Dependencies into a cached list of text instructions on each
 * update, and copies that list into the render output before its children in the default pass. The
 * list is the shared state: updateSelf rebuilds it and the pre-traversal step reads it, and both
 * hold the list's own lock, so a render never sees it half built. Until the first update the list
 * is empty and nothing is drawn.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.AntiAliasInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.RenderTextInstruction;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one line of text whose content, typeface and size come from Dependencies; the text is
 * turned into instructions on each update.
 */
public class DependencyCanvasTextNode extends DependencySceneNode {

    /**
     * Class-wide slot indices, taken from dependencyIndexer once when the class loads.
     */
    private static final int DEPENDENCY_TEXT = dependencyIndexer.getAndIncrement();
    private static final int DEPENDENCY_TYPEFACE = dependencyIndexer.getAndIncrement();
    private static final int DEPENDENCY_SIZE = dependencyIndexer.getAndIncrement();

    private final Dependency<String> textDependency;
    private final Dependency<Typeface> typefaceDependency;
    private final Dependency<Float> sizeDependency;
    private final Paint.Align alignment;
    /**
     * Filled by precomputeInstructions and guarded by synchronizing on this list itself.
     */
    private final List<CanvasRenderInstruction> rasterInstructions = new ArrayList<>();

    public DependencyCanvasTextNode(Dependency<String> text, Dependency<Typeface> typeface,
                                    Dependency<Float> size, Paint.Align alignment) {
        super(RenderPass.DEFAULT);
        this.textDependency = text;
        this.typefaceDependency = typeface;
        this.sizeDependency = size;
        this.alignment = alignment != null ? alignment : Paint.Align.LEFT;
        setDependency(DEPENDENCY_TEXT, text);
        setDependency(DEPENDENCY_TYPEFACE, typeface);
        setDependency(DEPENDENCY_SIZE, size);
    }

    public Dependency<String> getTextDependency() { return textDependency; }

    public Dependency<Typeface> getTypefaceDependency() { return typefaceDependency; }

    public Dependency<Float> getSizeDependency() { return sizeDependency; }

    public Paint.Align getAlignment() { return alignment; }

    /**
     * Fills the instruction list that draws the current text.
     */
    protected void precomputeInstructions(@NonNull List<CanvasRenderInstruction> rasterInstructions) {
        // The list is cleared first, so when the text goes missing or empty, the previous text
        // stops being drawn.
        rasterInstructions.clear();
        final String text = textDependency != null ? textDependency.get() : null;
        final Float size = sizeDependency != null ? sizeDependency.get() : null;
        // Missing text, empty text or a missing size each yield an empty list. A missing typeface
        // does not, because it falls back to Typeface.DEFAULT. A null dependency is treated the
        // same as a null value.
        if (text == null || text.isEmpty() || size == null) {
            return;
        }
        final Typeface typeface = typefaceDependency != null ? typefaceDependency.get() : null;
        rasterInstructions.add(new RenderTextInstruction(text, typeface != null ? typeface : Typeface.DEFAULT,
                size, alignment));
    }

    @Override
    protected boolean updateSelf(long timestamp) {
        // The parent's update is called first, and the list is then rebuilt on every call whatever
        // that call returned; its result is passed back unchanged.
        final boolean updated = super.updateSelf(timestamp);
        synchronized (rasterInstructions) {
            precomputeInstructions(rasterInstructions);
        }
        return updated;
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        synchronized (rasterInstructions) {
            if (!rasterInstructions.isEmpty()) {
                // The anti-alias instruction is added only when there is text, ahead of it.
                instructions.add(AntiAliasInstruction.INSTANCE);
                instructions.addAll(rasterInstructions);
            }
        }
    }

    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                          @NonNull RenderPass renderPass) {
    }
}
