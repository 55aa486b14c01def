/*
 * Constructs an EmptyRequestBody during initialization without keeping a reference to it.
 */
package unnamed

class EmptyRequestHolder : RequestHolderBase() {
    init {
        EmptyRequestBody<Any>()
    }
}
