/*
 * Holds a position, a rotation in degrees and a scale, all guarded by the node's lock. In every
 * render pass it places its children between a transform instruction built from a fresh matrix and
 * the shared restore instruction. Because the matrix is rebuilt on each call, a setter takes
 * effect on the next render.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.TransformInstruction;

import java.util.List;

/**
 * Moves, rotates (degrees, about its position) and scales everything below it, in every pass.
 */
public class TransformNode extends MultiPassRenderableNode {

    private float posX = 0f;
    private float posY = 0f;
    private float rotationDeg = 0f;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public TransformNode() {
        super(RenderPass.ALL);
    }

    public TransformNode(float posX, float posY) {
        this();
        this.posX = posX;
        this.posY = posY;
    }

    public synchronized float getPosX() { return posX; }

    public synchronized void setPosX(float posX) { this.posX = posX; }

    public synchronized float getPosY() { return posY; }

    public synchronized void setPosY(float posY) { this.posY = posY; }

    public synchronized float getRotationDeg() { return rotationDeg; }

    public synchronized void setRotationDeg(float rotationDeg) { this.rotationDeg = rotationDeg; }

    public synchronized float getScaleX() { return scaleX; }

    public synchronized void setScaleX(float scaleX) { this.scaleX = scaleX; }

    public synchronized float getScaleY() { return scaleY; }

    public synchronized void setScaleY(float scaleY) { this.scaleY = scaleY; }

    /**
     * The matrix that maps this node's local coordinates to its parent's.
     */
    @NonNull
    public synchronized Matrix getLocalMatrix() {
        final Matrix matrix = new Matrix();
        matrix.setTranslate(posX, posY);
        // The pre-calls apply scale first, then rotation, then translation to a local point, so
        // rotation and scaling happen about the node's position. Example: with scale 2, rotation
        // 90 and position (10, 0), the point (1, 0) goes to (2, 0), then (0, 2), then (10, 2).
        matrix.preRotate(rotationDeg);
        matrix.preScale(scaleX, scaleY);
        return matrix;
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        instructions.add(new TransformInstruction(getLocalMatrix()));
    }

    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                          @NonNull RenderPass renderPass) {
        // The restore is added in every pass where the transform was added, so the two stay
        // paired.
        instructions.add(TransformInstruction.RESTORE);
    }
}
