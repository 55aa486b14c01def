/*
 * FunctionUrl subclass exposing one shared instance built from a fixed function path.
 */
package unnamed

class StoreSectionsFunction(url: String) : FunctionUrl(url) {
    companion object {
        @JvmField
        val STORE_SECTIONS = StoreSectionsFunction("parse/functions/getStoreSections")
    }
}
