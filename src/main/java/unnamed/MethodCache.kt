/*
 * Holds one shared, mutable slot for a group of four reflected methods, any of which may be null.
 * Callers set and read the slot directly, and nothing here fills it.
 */
package unnamed

import java.lang.reflect.Method

object MethodCache {
    
    @JvmField
    var cache : Methods? = null
    
    class Methods {
        
        val first : Method?
        
        val second : Method?
        
        val third : Method?
        
        val fourth : Method?
        
        constructor(first : Method?, second : Method?, third : Method?, fourth : Method?) {
            this.first = first
            this.second = second
            this.third = third
            this.fourth = fourth
        }
    }
}
