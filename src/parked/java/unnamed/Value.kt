/*
 * Serializable JSON tree node whose string form is its content; ValueSerializer handles its
 * encoding.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = ValueSerializer::class)
abstract class Value : JsonTreeElement() {
    
    override fun toString() : String {
        return this.getContent()
    }
    
    abstract fun getContent() : String
}
