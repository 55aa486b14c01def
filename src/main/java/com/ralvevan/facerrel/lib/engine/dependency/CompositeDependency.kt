package com.ralvevan.facerrel.lib.engine.dependency

import com.ralvevan.facerrel.lib.utils.KotlinUtil
import java.util.concurrent.atomic.AtomicReference

/**
 * Dependency class supporting multiple parent dependencies.
 * The same operand will be used to compose the final value,
 * and it should be commutative.
 */
class CompositeDependency<T: Any>(private val composite: (T, T) -> T,
                                  source: T? = null): BaseDependency<T>() {

    // We want a thread safe means of updating/retrieving the dependency's value, but
    // not necessarily at the same time.
    private val mValue = AtomicReference<T>(source)

    // Add mutable list of dependencies.
    val dependencies: ArrayList<Dependency<T>> = ArrayList()

    override fun invalidate() {
        super.invalidate()

        for (dependency in dependencies) {
            dependency.invalidate()
        }
    }

    /**
     * All dependencies are updated before any value is read. The fold runs in list order, starting
     * from the first non-null value and skipping later nulls. For example, values null, 2, null, 3
     * with addition give 5. With no non-null value, null is stored and replaces source.
     */
    override fun updateSelf(currentTimeMillis: Long) {
        var composited: T? = null

        // Update dependencies.
        for (dependency in dependencies) {
            dependency.update(currentTimeMillis)
        }

        // Composite the value, skipping dependencies without a value.
        for (dependency in dependencies) {
            if (composited == null) {
                composited = dependency.get()
            }
            else {
                val oldValue = composited
                val depValue = dependency.get()
                if (depValue != null) {
                    composited = KotlinUtil.safeInvoke(composite) { invoke(oldValue, depValue) }
                }
            }
        }

        mValue.set(composited)
    }

    override fun get(): T? {
        return mValue.get()
    }

}
