package com.ralvevan.facerrel.lib.renderer.skyfire.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of CanvasRenderable which caches a list of CanvasRenderInstructions and
 * executes those instructions as needed.
 */
public class CachedRenderable implements CanvasRenderable {

    /**
     * Holds instructions in the order they will run. Nulls are never stored, so render needs no
     * null check.
     */
    private final List<CanvasRenderInstruction> instructions = new ArrayList<CanvasRenderInstruction>();

    /**
     * Default CachedRenderable constructor.
     */
    public CachedRenderable() {}

    /**
     * Constructor for initializing this instance of CachedRenderable's state with the given list of
     * CanvasRenderInstructions.
     *
     * @param renderInstructions A list of CanvasRenderInstructions to initialize this object with.
     */
    public CachedRenderable(List<CanvasRenderInstruction> renderInstructions) {
        // A null or empty list leaves this renderable empty. Null elements are skipped one by one.
        addAll(renderInstructions);
    }

    /**
     * Appends a new CanvasRenderInstruction to the end of the render queue.
     *
     * @param instruction The instruction that should be added to the end of the render queue.
     */
    public void add(CanvasRenderInstruction instruction) {
        if(instruction != null) {
            instructions.add(instruction);
        }
    }

    /**
     * Adds an entire list of CanvasRenderInstructions to this object's current queue of instructions.
     *
     * @param renderInstructions A list of CanvasRenderInstructions to add to the end of this
     *                           object's current render queue.
     */
    public void addAll(List<CanvasRenderInstruction> renderInstructions) {
        if(renderInstructions != null && !renderInstructions.isEmpty()) {
            for(CanvasRenderInstruction instruction : renderInstructions) {
                add(instruction);
            }
        }
    }

    /**
     * Removes a CanvasRenderInstruction from render queue.
     *
     * @param instruction The instruction to remove.
     */
    public void remove(CanvasRenderInstruction instruction) {
        if(instruction != null) {
            // Removes only the first equal entry. An instruction added twice still runs once after
            // a single remove.
            instructions.remove(instruction);
        }
    }

    /**
     * Removes all the CanvasRenderInstructions contained within the provided list.
     *
     * @param renderInstructions A list of CanvasRenderInstructions to remove from the render queue.
     */
    public void removeAll(List<CanvasRenderInstruction> renderInstructions) {
        if(renderInstructions != null && !renderInstructions.isEmpty()) {
            for(CanvasRenderInstruction instruction : renderInstructions) {
                remove(instruction);
            }
        }
    }

    /**
     * Removes all of the CanvasRenderInstructions contained within this object's render queue.
     */
    public void clear() {
        instructions.clear();
    }

    /**
     * All instructions share one Paint, so a color set by one instruction applies to every later
     * one until the next color change.
     */
    @Override
    public void render(@NonNull Canvas canvas, @NonNull Paint paint) {
        // Run each instruction in order.
        for(CanvasRenderInstruction instruction : instructions) {
            // This iterates the live list. Adding or removing during render can throw
            // ConcurrentModificationException.
            instruction.render(canvas, paint);
        }
    }
}
