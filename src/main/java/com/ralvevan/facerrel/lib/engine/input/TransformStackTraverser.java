package com.ralvevan.facerrel.lib.engine.input;

import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.TransformNode;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Visits every node of a SceneGraph, depth first, keeping the transform that maps the visited
 * node's local coordinates to the canvas.
 */
public abstract class TransformStackTraverser {

    private final Deque<Matrix> transformStack = new ArrayDeque<>();

    public void traverse(@NonNull SceneGraph graph) {
        final GraphNode root = graph.getRootNode();
        transformStack.clear();
        if (root != null) {
            visit(graph, root, new Matrix());
        }
    }

    private void visit(@NonNull SceneGraph graph, @NonNull GraphNode node, @NonNull Matrix parentTransform) {
        Matrix transform = parentTransform;
        if (node instanceof TransformNode) {
            transform = new Matrix(parentTransform);
            transform.preConcat(((TransformNode) node).getLocalMatrix());
        }
        transformStack.push(transform);
        onTraversal(graph, node);
        for (GraphNode child : node.getChildren()) {
            visit(graph, child, transform);
        }
        transformStack.pop();
    }

    /**
     * Called for each node, while its transform is the current one.
     */
    public abstract void onTraversal(@NonNull SceneGraph graph, @NonNull GraphNode node);

    /**
     * The matrix that maps canvas coordinates into the local coordinates of the current node.
     */
    @NonNull
    protected Matrix calculateInverseTranformMatrix() {
        final Matrix inverse = new Matrix();
        final Matrix current = transformStack.peek();
        if (current != null) {
            current.invert(inverse);
        }
        return inverse;
    }
}
