package com.ralvevan.facerrel.lib.renderer.skyfire.canvas.dependency;

/**
 * DependentResources are objects that require an update once per-frame before they can be directly
 * used.
 */
public interface DependentResource {

    /**
     * @return True if an update operation is currently required, or false if this component is
     * already fully updated and is ready for direct use.
     */
    boolean isUpdateRequired();

    /**
     * Runs the actual update operation.
     */
    void update();
}
