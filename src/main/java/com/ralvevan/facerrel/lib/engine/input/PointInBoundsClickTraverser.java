/*
 * Walks the scene graph once for a single touch point and calls onClicked on each clickable node
 * whose click bound contains that point. Before the bound test, the screen point is mapped into
 * the node's local space with the inverse of the current transform matrix, so bounds are expressed
 * in node coordinates. The tap point is recorded for debug rendering before the walk starts.
 */
package com.ralvevan.facerrel.lib.engine.input;

import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode;
import com.ralvevan.facerrel.lib.engine.dependency.concrete.TapPointDebugDependency;
import com.ralvevan.facerrel.lib.engine.input.bounds.Bound2D;

/**
 * Traverses the scene graph and notifies clickable nodes whose bounds contain the given point,
 * mapped into each node's local coordinate space.
 */
public class PointInBoundsClickTraverser extends TransformStackTraverser {

    // The point coordinates
    private final float pointX;
    private final float pointY;

    public PointInBoundsClickTraverser(float touchX, float touchY) {
        this.pointX = touchX;
        this.pointY = touchY;
    }

    @Override
    public void traverse(@NonNull SceneGraph graph) {
        // Track the touch point for debug rendering
        TapPointDebugDependency.setTapPoint(pointX, pointY);

        // Run the traversal
        super.traverse(graph);
    }

    @Override
    public void onTraversal(@NonNull SceneGraph graph, @NonNull GraphNode node) {
        // A node is skipped if it does not implement ClickBoundable or is not clickable. A
        // clickable node with a null bound only logs a warning.
        if (node instanceof ClickBoundable) {
            ClickBoundable clickable = (ClickBoundable) node;
            Bound2D bounds = clickable.getClickBound();
            String clazzName = clickable.getClass().getSimpleName();

            if (clickable.isClickable()) {
                if (bounds == null) {
                    Log.w(PointInBoundsClickTraverser.class.getSimpleName(),
                            "Found Clickable Object [" + clazzName + "] , but bounds were null.");

                } else {

                    float[] transformedPoint = calculateLocalPoint();

                    if (transformedPoint != null && transformedPoint.length == 2) {

                        float localX = transformedPoint[0];
                        float localY = transformedPoint[1];

                        if (bounds.test(localX, localY)) {
                            // The return value is ignored, so the traversal also reaches later
                            // nodes.
                            clickable.onClicked();
                        }
                    }
                }
            }
        }
    }

    protected float[] calculateLocalPoint() {
        float[] input = new float[]{pointX, pointY};
        Matrix inverseTransformMatrix = calculateInverseTranformMatrix();
        // mapPoints overwrites the array in place. For example, an inverse translation of (-100,
        // -50) turns the touch point (120, 80) into (20, 30).
        inverseTransformMatrix.mapPoints(input);

        return input;
    }
}
