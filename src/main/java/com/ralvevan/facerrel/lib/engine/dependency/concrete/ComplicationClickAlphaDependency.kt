/*
 * Turns a pulse value into an alpha scaled to at most half opacity and, when the pulse is also an
 * Action, restarts it on clicks of the given complication. The click relay is registered once
 * during construction, then kept in step by forwarding invalidate, update and post-update calls
 * and by merging its version and invalidation into this wrapper's own.
 */
package com.ralvevan.facerrel.lib.engine.dependency.concrete

import com.ralvevan.facerrel.lib.engine.dependency.Dependency
import com.ralvevan.facerrel.lib.engine.dependency.PulseDependency
import com.ralvevan.facerrel.lib.engine.dependency.WrapperDependency
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.utils.interfaces.Action

import java.util.concurrent.TimeUnit

class ComplicationClickAlphaDependency @JvmOverloads constructor(complicationID: Int, pulseDependency: Dependency<Float> = PulseDependency(2000, TimeUnit.MILLISECONDS)): WrapperDependency<Float, Float>(pulseDependency) {

    companion object {
        const val maxAlpha = 0.5f
    }

    /**
     * Null when the pulse is not an Action, which leaves the alpha running with no click hook.
     */
    private val clickActivationDependency: ActivateOnNodeClickedDependency? = (pulseDependency as? Action)?.let { ActivateOnNodeClickedDependency(it) }

    init {
        // Registration runs only if a render environment and complication manager exist at
        // construction time.
        RenderEnvironment.getInstance()?.complicationManager?.registerClickListener(complicationID, clickActivationDependency)
    }

    /**
     * Example: a pulse value of 0.6 gives 0.5 × 0.6 = 0.3, while a null value gives fully
     * transparent 0.
     */
    override fun handleWrappedResult(value: Float?): Float? {
        return if(value != null) {
            return maxAlpha * value
        } else {
            0f
        }
    }

    override fun invalidate() {
        super.invalidate()
        clickActivationDependency?.invalidate()
    }

    override fun onUpdatePerformed() {
        clickActivationDependency?.onUpdatePerformed()
    }

    /**
     * Reports true whatever the wrapped update returned.
     */
    override fun update(currentTimeMillis: Long): Boolean {
        super.update(currentTimeMillis)
        clickActivationDependency?.update(currentTimeMillis)
        return true
    }

    override fun getVersion(): Int {
        // Summing both versions means a change in either one changes the combined version.
        return super.getVersion() + (if(clickActivationDependency != null) clickActivationDependency.getVersion() else 0)
    }

    override fun isInvalidated(): Boolean {
        return super.isInvalidated() || clickActivationDependency?.isInvalidated() ?: false
    }

    /**
     * Paired with a dispose that does nothing.
     */
    override fun isDisposed(): Boolean {
        // Non-disposal dependency
        return true
    }

    override fun dispose() {
        // We shouldn't dispose ourselves
    }
}
