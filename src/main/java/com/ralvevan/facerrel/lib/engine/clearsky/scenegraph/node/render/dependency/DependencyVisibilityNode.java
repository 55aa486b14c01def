/*
 * Shows or hides a VisibilityNode from a Boolean dependency. The node updates the dependency
 * itself each frame, and the constructor adds it to the node's disposable set.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.VisibilityNode;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;

/**
 * A VisibilityNode shown while its Dependency reads true.
 */
public class DependencyVisibilityNode extends VisibilityNode {

    private final Dependency<Boolean> visibleDependency;

    public DependencyVisibilityNode(@NonNull Dependency<Boolean> visibleDependency) {
        // The node is hidden until the first update.
        super(false);
        this.visibleDependency = visibleDependency;
        disposable.add(visibleDependency);
    }

    @Override
    protected boolean updateSelf(long timestamp) {
        final boolean updated = visibleDependency.update(timestamp);
        // A null reading counts as false and hides the node.
        setVisible(Boolean.TRUE.equals(visibleDependency.get()));
        return updated;
    }
}
