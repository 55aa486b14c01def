package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.StyleNode;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;

/**
 * Builds a shape: its transforms, then its color and style, then the shape node itself.
 */
public abstract class ShapeBuilder extends NodeBuilder {

    private ColorNode colorNode = null;
    private StyleNode styleNode = null;

    public void setColorNode(ColorNode colorNode) {
        this.colorNode = colorNode;
    }

    /** Colors the shape by a theme color property (see {@link #themeColorNode}). */
    public void setThemeColorProperty(@NonNull ThemeProperty<String> themeProperty) {
        colorNode = themeColorNode(colorNode, themeProperty);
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
