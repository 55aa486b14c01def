/*
 * Builds an outline Path for a circle, a line or a regular polygon centred on the origin, and
 * emits it as a path instruction before its children in the default pass. The path is cached: it
 * is built lazily on the first render, rebuilt whenever the radius is set, and read and replaced
 * under the node's lock. The click bound is a circle of the current radius whatever the shape.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

import android.graphics.Path;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.Shape;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode;
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D;
import com.ralvevan.facerrel.lib.engine.input.bounds.CircleBound;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.PathInstruction;

import java.util.List;

/**
 * Draws a circle, a line or a regular polygon (first corner pointing up), centred on the origin,
 * of the given radius.
 */
public class PolygonNode extends DependencySceneNode {

    private final Shape shape;
    private float radius;
    /**
     * Null until the first render or the first setRadius call.
     */
    private Path path = null;

    public PolygonNode(@NonNull Shape shape, float radius) {
        super(RenderPass.DEFAULT);
        this.shape = shape;
        this.radius = radius;
    }

    public Shape getShape() {
        return shape;
    }

    public synchronized float getRadius() {
        return radius;
    }

    public synchronized void setRadius(float radius) {
        this.radius = radius;
        // The path is rebuilt right away so the next render uses the new radius; otherwise the old
        // cached path would stay.
        this.path = computePath();
    }

    /**
     * Builds the outline for the current radius.
     */
    @NonNull
    protected Path computePath() {
        final Path path = new Path();
        final float radius = getRadius();
        if (shape == Shape.CIRCLE) {
            path.addCircle(0f, 0f, radius, Path.Direction.CW);
        } else if (shape == Shape.LINE) {
            path.moveTo(-radius, 0f);
            path.lineTo(radius, 0f);
        } else if (shape.getSides() > 2) {
            final int sides = shape.getSides();
            for (int i = 0; i < sides; i++) {
                // Starting at -90 degrees puts the first corner straight up on a y-down canvas.
                // For 4 sides and radius 10 the angles are -90, 0, 90 and 180, giving corners
                // (0,-10), (10,0), (0,10) and (-10,0).
                final double angle = Math.toRadians(-90.0 + 360.0 * i / sides);
                final float x = (float) (radius * Math.cos(angle));
                final float y = (float) (radius * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }
        return path;
    }

    @Override
    protected void computePreTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                         @NonNull RenderPass renderPass) {
        Path current;
        synchronized (this) {
            if (path == null) {
                path = computePath();
            }
            current = path;
        }
        instructions.add(new PathInstruction(current));
    }

    @Override
    protected void computePostTraversalRenderInstructions(@NonNull List<CanvasRenderInstruction> instructions,
                                                          @NonNull RenderPass renderPass) {
    }

    @Override
    public Bound2D getClickBound() {
        return new CircleBound(0f, 0f, getRadius());
    }
}
