/*
 * Wraps the addToCollection function path in a FunctionUrl, exposed as one shared constant.
 */
package unnamed

class AddToCollectionFunction(s: String) : FunctionUrl(s) {

    companion object {
        @JvmField
        val ADD_TO_COLLECTION = AddToCollectionFunction("parse/functions/addToCollection")
    }
}
