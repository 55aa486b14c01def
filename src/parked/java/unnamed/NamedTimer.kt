/*
 * Base timer holding a name and a repeat flag. Subclasses supply the duration, nextRunTime starts
 * at -1, and toString reports the name.
 */
package unnamed

abstract class NamedTimer {
    
    val name : String
    
    val repeating : Boolean
    
    var listener : TaskQueue? = null
    
    var nextRunTime : Long = -1
    
    constructor(name : String, repeating : Boolean) {
        this.name = name
        this.repeating = repeating
    }
    
    abstract fun getDuration() : Long
    
    final override fun toString() : String {
        return this.name
    }
}
