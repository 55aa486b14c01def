/*
 * Exposes one process-wide visibility flag as a Boolean dependency. The flag lives in the
 * companion, so every instance reads the same value, and toggle flips it under the companion's
 * lock.
 */
package com.ralvevan.facerrel.lib.engine.dependency.concrete

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost

/**
 * Toggleable FPS Visibility dependency
 */
class FPSVisibilityDependency: BaseDependencyHost<Boolean>() {

    companion object {
        private var isVisible = false

        @Synchronized
        private fun isVisible() = isVisible

        @Synchronized
        private fun setVisible(visible: Boolean) {
            this.isVisible = visible
        }

        @JvmStatic
        fun toggle() {
            setVisible(!isVisible())
        }
    }

    override fun updateSelf(currentTimeMillis: Long) {

    }

    override fun get(): Boolean {
        return isVisible()
    }

    /**
     * Always true, because the flag changes outside the update cycle and nothing records when it
     * was toggled.
     */
    override fun isInvalidated(): Boolean {
        return true
    }

}
