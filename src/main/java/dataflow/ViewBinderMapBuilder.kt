package dataflow

import binders.ConfigBinder

/**
 * Collects the binder of each row view type of a list.
 */
class ViewBinderMapBuilder {

    val binders = HashMap<Int, ConfigBinder>()

    fun put(viewType: Int, binder: ConfigBinder): ViewBinderMapBuilder {
        binders[viewType] = binder
        return this
    }

    /** The binder of each view type; a row whose type has no binder is not shown. */
    class ViewBinderMap(binders: Map<Int, ConfigBinder>) {
        private val binders = HashMap(binders)

        operator fun get(viewType: Int): ConfigBinder? = binders[viewType]
    }
}
