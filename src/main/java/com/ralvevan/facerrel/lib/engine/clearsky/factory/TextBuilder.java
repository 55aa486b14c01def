/*
 * Builds the scene subtree of one text layer. The text, typeface and size arrive as dependencies,
 * and setters add an optional width, the alignment and a color node. buildNodes, called from
 * NodeBuilder.build, puts the color node and then the text node beneath the builder's transforms.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.BoundedCanvasTextNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyCanvasTextNode;
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;

/**
 * Builds a line of text: its transforms, then its color, then the text node (cut to a width
 * when one is given).
 */
public class TextBuilder extends NodeBuilder {

    /**
     * Not final, since setTextDependency can swap it after construction; whichever dependency is
     * set last before build is used.
     */
    private Dependency<String> text;
    private final Dependency<Typeface> typeface;
    private final Dependency<Float> size;
    /**
     * Null means unbounded, and buildNodes then makes a DependencyCanvasTextNode instead of a
     * BoundedCanvasTextNode.
     */
    private Dependency<Float> width = null;
    private Paint.Align alignment = Paint.Align.LEFT;
    private ColorNode colorNode = null;

    public TextBuilder(String text, Typeface typeface, float size) {
        this(new ConstantDependency<>(text), new ConstantDependency<>(typeface), new ConstantDependency<>(size));
    }

    public TextBuilder(@NonNull Dependency<String> text, @NonNull Dependency<Typeface> typeface,
                       @NonNull Dependency<Float> size) {
        this.text = text;
        this.typeface = typeface;
        this.size = size;
    }

    public void setTextDependency(@NonNull Dependency<String> text) {
        this.text = text;
    }

    public void setWidth(Dependency<Float> width) {
        this.width = width;
    }

    public void setAlignment(@NonNull Paint.Align alignment) {
        this.alignment = alignment;
    }

    public void setColorNode(ColorNode colorNode) {
        this.colorNode = colorNode;
    }

    /** Colors the text by a theme color property (see {@link #themeColorNode}). */
    public void setThemeColorProperty(@NonNull ThemeProperty<String> themeProperty) {
        // Replaces the current color node. If it was a DependencyColorNode, its alpha dependency
        // is kept; otherwise the text is drawn fully opaque. A property whose type is not COLOR
        // leaves the node unchanged.
        colorNode = themeColorNode(colorNode, themeProperty);
    }

    @Override
    protected boolean buildNodes() {
        final DependencySceneNode textNode = width != null
                ? new BoundedCanvasTextNode(text, typeface, size, width, alignment)
                : new DependencyCanvasTextNode(text, typeface, size, alignment);
        configure(textNode);
        // A null color node is skipped, so the text node is then attached directly below the
        // transforms.
        attachChain(colorNode, textNode);
        return true;
    }
}
