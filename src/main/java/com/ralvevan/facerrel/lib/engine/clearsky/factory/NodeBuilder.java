package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.badlogic.gdx.graphics.Color;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.DependencySceneNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.GraphNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ColorNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.TransformNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyColorNode;
import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;
import com.ralvevan.facerrel.lib.engine.dependency.WrapperDependency;
import com.ralvevan.facerrel.lib.engine.theme.SimpleThemeConfiguration;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;
import com.ralvevan.facerrel.lib.engine.zeropoint.dependency.GdxThemeColorDependency;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a small subtree of nodes: the transforms given, outermost first, and below them what
 * {@link #buildNodes()} attaches.
 */
public abstract class NodeBuilder {

    private final List<TransformNode> transforms = new ArrayList<>();
    private final Map<Integer, Dependency<?>> dependencies = new LinkedHashMap<>();
    private RenderPass drawPass = RenderPass.DEFAULT;
    private SceneNode attachPoint = null;

    public void appendTransform(@NonNull TransformNode transformNode) {
        transforms.add(transformNode);
    }

    public void setDrawPass(@NonNull RenderPass drawPass) {
        this.drawPass = drawPass;
    }

    protected RenderPass getDrawPass() {
        return drawPass;
    }

    /**
     * Adds a dependency (a click behaviour, for example) to the node this builder draws with.
     */
    public void appendDependency(int key, @NonNull Dependency<?> dependency) {
        dependencies.put(key, dependency);
    }

    /** Gives the node that draws the content its draw pass and the appended dependencies. */
    protected void configure(@NonNull DependencySceneNode node) {
        node.setRenderPass(drawPass);
        for (Map.Entry<Integer, Dependency<?>> entry : dependencies.entrySet()) {
            node.setDependency(entry.getKey(), entry.getValue());
        }
    }

    /** Attaches a node below the transforms. */
    protected void attach(@Nullable GraphNode node) {
        if (attachPoint != null) {
            attachPoint.attachChild(node);
        }
    }

    /**
     * Attaches this builder's nodes through {@link #attach}; false when there is nothing to build.
     */
    protected abstract boolean buildNodes();

    /**
     * Builds the subtree, or returns null when {@link #buildNodes()} found nothing to build.
     */
    @Nullable
    public SceneNode build() {
        final SceneNode root = transforms.isEmpty() ? new TransformNode() : transforms.get(0);
        SceneNode last = root;
        for (int i = 1; i < transforms.size(); i++) {
            last.attachChild(transforms.get(i));
            last = transforms.get(i);
        }
        attachPoint = last;
        final boolean built = buildNodes();
        attachPoint = null;
        return built ? root : null;
    }

    /**
     * The color node of content colored by a theme color property, as GdxColorable colors it: the
     * property's value in the render environment's theme configuration, else its default option
     * (white when it has none); drawn at the opacity of the given node.
     */
    protected static ColorNode themeColorNode(@Nullable ColorNode colorNode, @NonNull ThemeProperty<String> themeProperty) {
        if (themeProperty.getType() != ThemeProperty.Type.COLOR) {
            return colorNode;
        }
        final Color start = new Color(Color.WHITE);
        try {
            Color.argb8888ToColor(start, Integer.parseInt(SimpleThemeConfiguration.getDefaultPropertyValue(themeProperty)));
        } catch (NumberFormatException e) {
            // No default option holding a color integer: white.
        }
        final GdxThemeColorDependency theme = new GdxThemeColorDependency(themeProperty.getID(), start);
        final Dependency<Integer> color = new WrapperDependency<Integer, Color>(theme) {
            @Override
            protected Integer handleWrappedResult(Color input) {
                return input != null ? Color.argb8888(input) : null;
            }

            @Override
            public void onUpdatePerformed() {
                theme.onUpdatePerformed();
            }

            @Override
            public boolean isDisposed() {
                return theme.isDisposed();
            }

            @Override
            public void dispose() {
                theme.dispose();
            }
        };
        return new DependencyColorNode(color, colorNode instanceof DependencyColorNode
                ? ((DependencyColorNode) colorNode).getAlphaDependency() : new ConstantDependency<>(1f));
    }

    /** Chains the given nodes, each the child of the one before, and attaches the first. */
    protected void attachChain(@NonNull SceneNode... nodes) {
        SceneNode parent = null;
        for (SceneNode node : nodes) {
            if (node == null) {
                continue;
            }
            if (parent == null) {
                attach(node);
            } else {
                parent.attachChild(node);
            }
            parent = node;
        }
    }
}
