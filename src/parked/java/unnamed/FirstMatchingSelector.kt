/*
 * Returns the first WatchfaceBinding source found under BindingResolver.lookupKey; first() throws
 * NoSuchElementException when there is none.
 */
package unnamed

object FirstMatchingSelector : (TypeDeclaration) -> WatchfaceBinding {
    override fun invoke(module: TypeDeclaration): WatchfaceBinding {
        return module.typeConstructor(BindingResolver.lookupKey).sources.filterIsInstance<WatchfaceBinding>().first()
    }
}
