package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.MultiPassRenderableNode;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;
import com.ralvevan.facerrel.lib.engine.input.ClickableProperty;
import com.ralvevan.facerrel.lib.engine.input.NodeClickedListener;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.utils.interfaces.Action;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A renderable node whose values come from {@link Dependency} instances, kept under integer keys.
 * Each update brings every dependency up to date before the node reads them. A dependency that is
 * a {@link ClickableProperty} makes the node clickable.
 */
public abstract class DependencySceneNode extends MultiPassRenderableNode {

    /** Hands out the keys under which the node classes keep their dependencies. */
    public static final AtomicInteger dependencyIndexer = new AtomicInteger(0);

    /** Key of the interaction (click) dependency of a layer. */
    public static final int DEPENDENCY_INTERACTION = dependencyIndexer.getAndIncrement();

    private final SparseArray<Dependency<?>> dependencies = new SparseArray<>();

    public DependencySceneNode(@NonNull RenderPass renderPass) {
        super(renderPass);
    }

    public synchronized void setDependency(int key, Dependency<?> dependency) {
        final Dependency<?> previous = dependencies.get(key);
        if (previous != null) {
            disposable.delete(previous);
        }
        if (dependency != null) {
            dependencies.put(key, dependency);
            disposable.add(dependency);
        } else {
            dependencies.remove(key);
        }
    }

    public void attachDependency(int key, Dependency<?> dependency) {
        setDependency(key, dependency);
    }

    public synchronized Dependency<?> getDependency(int key) {
        return dependencies.get(key);
    }

    /**
     * Brings every dependency up to date; true when any of them changed.
     */
    @Override
    protected boolean updateSelf(long timestamp) {
        boolean updated = false;
        synchronized (this) {
            for (int i = 0; i < dependencies.size(); i++) {
                updated |= dependencies.valueAt(i).update(timestamp);
            }
        }
        return updated;
    }

    @Override
    public synchronized boolean isClickable() {
        for (int i = 0; i < dependencies.size(); i++) {
            final Dependency<?> dependency = dependencies.valueAt(i);
            if (dependency instanceof ClickableProperty && ((ClickableProperty) dependency).isClickable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onClicked() {
        boolean handled = false;
        final SparseArray<Dependency<?>> current;
        synchronized (this) {
            current = dependencies.clone();
        }
        for (int i = 0; i < current.size(); i++) {
            final Dependency<?> dependency = current.valueAt(i);
            if (dependency instanceof ClickableProperty && ((ClickableProperty) dependency).isClickable()) {
                final Action action = ((ClickableProperty) dependency).getClickAction();
                if (action != null) {
                    action.activate();
                    handled = true;
                }
            }
            if (dependency instanceof NodeClickedListener) {
                ((NodeClickedListener) dependency).onNodeClicked();
            }
        }
        return handled;
    }
}
