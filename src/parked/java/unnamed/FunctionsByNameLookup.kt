/*
 * Finds the function descriptors for a name in a Java member scope. If the scope has a parent, the
 * parent's memoized lookup answers instead. Otherwise each indexed method with that name is
 * resolved and kept only when visible, and then the scope appends its non-declared functions to
 * that same list.
 */
package unnamed

class FunctionsByNameLookup(val scope: JavaMemberScope) : LambdaWithArity(1), Function1<Name, Collection<*>> {

    override fun invoke(name: Name): Collection<*> {
        val owner = scope
        val parentScope = owner.parentScope
        if (parentScope != null) {
            return (parentScope.functionsByName as StorageManager.MemoizedFunction).invoke(name) as Collection<*>
        }
        val result = ArrayList<MethodDescriptor>()

        for (method in owner.memberIndex.invoke().findMethodsByName(name)) {
            val descriptor = owner.resolveMethod(method)
            if (owner.isVisible(descriptor)) {
                result.add(descriptor)
            }
        }
        owner.addNonDeclaredFunctions(name, result)

        return result
    }
}
