package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.AntiAliasInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.RenderTextInstruction;

import java.util.List;

/**
 * Scene Node that renders a String of text.
 */
public class TextNode extends MultiPassRenderableNode {

    /**
     * Text to be rendered when this node is processed.
     */
    private String text;

    /**
     * Text font/typeface.
     */
    private Typeface typeface;

    /**
     * Text size.
     */
    private float size;

    /**
     * Text alignment.
     */
    private Paint.Align alignment;

    /**
     * Constructor.
     * @param text Text to be written when this node is rendered.
     */
    public TextNode(String text, Typeface typeface, float size, Paint.Align alignment)
    {
        // Nodes built without an explicit pass render in RenderPass.DEFAULT.
        this(text, typeface, size, alignment, RenderPass.DEFAULT);
    }

    /**
     * Constructor.
     * @param text Text to be written when this node is rendered.
     */
    public TextNode(String text, Typeface typeface, float size, Paint.Align alignment, @NonNull RenderPass renderPass)
    {
        // The pass goes to the base class and is not kept here.
        super(renderPass);

        // Nothing is validated: null or empty text is accepted and only yields no instructions at
        // render time, while typeface, size and alignment reach RenderTextInstruction unchanged.
        this.text = text;
        this.typeface = typeface;
        this.size = size;
        this.alignment = alignment;
    }

    /**
     * Change the text.
     * @param text The text value to be set.
     */
    public synchronized void setText(String text) {
        // Takes effect the next time instructions are computed. Null or "" hides the text instead
        // of failing.
        this.text = text;
    }

    /**
     * Change the text typeface.
     * @param typeface The new typeface.
     */
    public synchronized void setTypeface(Typeface typeface) {
        // A null typeface is passed on to RenderTextInstruction as is.
        this.typeface = typeface;
    }

    /**
     * Change the text size.
     * @param size The new text size.
     */
    public synchronized void setSize(float size) {
        // No range check, so zero or negative sizes reach the instruction unchanged.
        this.size = size;
    }

    /**
     * Change the text alignment.
     * @param alignment The new alignment.
     */
    public synchronized void setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions, @NonNull RenderPass renderPass)
    {
        // Check for NULL or empty text. In either case, do not bother writing anything to the surface.
        if(text != null && !"".equals(text))
        {
            // Enable Anti-Aliasing for text.
            instructions.add(AntiAliasInstruction.INSTANCE);

            // Write the current text.
            instructions.add(new RenderTextInstruction(text, typeface, size, alignment));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions, @NonNull RenderPass renderPass) {
        // noop.
    }
}
