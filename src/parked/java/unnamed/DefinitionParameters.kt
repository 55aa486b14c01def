/*
 * Holds an ordered list of injection parameters and looks them up by position or by type.
 * findByType moves a shared cursor forward on each match, so repeated calls for the same type
 * return successive values.
 */
package unnamed

import org.koin.core.error.NoParameterFoundException

open class DefinitionParameters(val _values: List<Any?> = ArrayList()) {
    
    /**
     * Cursor used by findByType. It advances only when the value under it matches, and never past
     * the last index, so it stays in range.
     */
    var index = 0
    
    open fun getFirst(clazz: TypeRef<*>): Any? {
        if (this._values.size > 0) return this._values[0] else throw NoParameterFoundException("Can't get injected parameter #0 from $this for type '${TypeNames.fullName(clazz)}'")
    }
    
    open fun <T> findByType(clazz: TypeRef<*>): T? {
        if (this._values.isEmpty()) return null else {
            val candidate = this._values[this.index]
            val instance = if (clazz.isInstance(candidate)) candidate else null
            // Example: values [a: String, b: Int], asking for String at index 0 returns a and
            // moves the cursor to 1.
            if (instance != null && this.index < this._values.lastIndex) {
                this.index++
            }
            // Falls back to the first value of the requested type
            if (instance == null) return this._values.find { clazz.isInstance(it) } as T?
            return instance as T
        }
    }
    
    final override fun toString(): String {
        return "DefinitionParameters${this._values.toList()}"
    }
}
