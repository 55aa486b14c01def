/*
 * Collects the render modes a node is visible in. Each enabled setter adds AMBIENT, ACTIVE or
 * DETAILED to a single render-mode dependency, which is registered with the dynamic dependency
 * monitor when the object is created. Until at least one mode has been enabled, the exposed
 * visibility is a constant false instead of that monitored dependency.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency
import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.DynamicDependencyMonitor
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.legacy.RenderModeDependency
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.RenderModeVisible

class GdxRenderModeVisible : RenderModeVisible {
    private val monitoredVisibility: RenderModeDependency<Boolean>
    var hasConfiguredVisibility: Boolean = false

    init {
        monitoredVisibility = RenderModeDependency<Boolean>(ConstantDependency<Boolean>(true), ConstantDependency<Boolean>(false))
        // The dependency is tracked even if no mode is ever enabled and it is never handed out.
        DynamicDependencyMonitor.track(monitoredVisibility)
    }

    /**
     * Passing false does nothing: modes can only be added, never removed, and the flag is never
     * reset to false.
     */
    override fun setAmbientModeEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            monitoredVisibility.addVisibleMode(RenderEnvironment.RenderMode.AMBIENT)
            this.hasConfiguredVisibility = true
        }
    }

    override fun setDynamicModeOneEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            monitoredVisibility.addVisibleMode(RenderEnvironment.RenderMode.ACTIVE)
            this.hasConfiguredVisibility = true
        }
    }

    override fun setDynamicModeTwoEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            monitoredVisibility.addVisibleMode(RenderEnvironment.RenderMode.DETAILED)
            this.hasConfiguredVisibility = true
        }
    }

    val visibility: Dependency<Boolean>
        get() {
            // Return the monitored dependency, but only once a visible mode has been configured
            return if (this.hasConfiguredVisibility) monitoredVisibility else ConstantDependency<Boolean>(false)
        }
}
