package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.StyleNode;

/**
 * Builds a shape: its transforms, then its color and style, then the shape node itself.
 */
public abstract class ShapeBuilder extends NodeBuilder {

    private ColorNode colorNode = null;
    private StyleNode styleNode = null;

    public void setColorNode(ColorNode colorNode) {
        this.colorNode = colorNode;
    }

    public void setStyleNode(StyleNode styleNode) {
        this.styleNode = styleNode;
    }

    /** Builds the node that draws the shape. */
    @NonNull
    protected abstract DependencySceneNode buildShapeNode();

    @Override
    protected boolean buildNodes() {
        final DependencySceneNode shapeNode = buildShapeNode();
        configure(shapeNode);
        attachChain(colorNode, styleNode, shapeNode);
        return true;
    }
}
