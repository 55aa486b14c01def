/*
 * Supplies a list holding the owner class's companion object descriptor, or an empty list when
 * there is none.
 */
package unnamed

internal class NotNullListProvider(private val owner: DeserializedClassMemberScope) :
    Function0<List<Any>?> {
    override fun invoke(): List<Any> {
        val companionObjectDescriptor = ItemFactory.companionObjectOf(owner.containingClass)
        return listOfNotNull(companionObjectDescriptor)
    }
}
