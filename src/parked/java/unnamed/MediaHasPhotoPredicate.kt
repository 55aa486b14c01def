/*
 * Matches a type only when its declaration is a TypeParameterDescriptor whose original is an
 * AliasDescriptor. A missing declaration yields false.
 */
package unnamed

object MediaHasPhotoPredicate : (FrameResult) -> Boolean {
    override fun invoke(type: FrameResult) = type.typeConstructor.declarationDescriptor?.let {
        it is TypeParameterDescriptor && it.original is AliasDescriptor
    } ?: false
}
