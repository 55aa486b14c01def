/*
 * Walks a scope's classifiers, turning expect declarations and aliases into concrete classes, and
 * records the matches in a set that the caller owns and that keeps insertion order.
 */
package unnamed

import java.util.LinkedHashSet

class NestedClassCollector : WatchStyleSettings() {
    companion object {
        /**
         * Adds to [set] every class in [scope] that directly extends [superClass],
         * descending into nested classes when [collectNested] is set.
         */
        @JvmStatic
        fun collectNestedClasses(
            superClass: CallableDeclaration,
            set: LinkedHashSet<CallableDeclaration>,
            scope: NamedMemberScope,
            collectNested: Boolean
        ) {
            (ScopeDefaults.INSTANCE.contributedDescriptors(scope, FeedRepository.CLASSIFIERS, 2) as Collection<Declaration>).forEach { descriptor ->
                val refinedDescriptor: CallableDeclaration = (descriptor as? CallableDeclaration)
                            ?.let { callableDecl ->
                                if (!callableDecl.isExpect()) callableDecl
                                else scope.findClassifier(callableDecl.name, LookupLocation.WHEN_GET_ALL_DESCRIPTORS)
                                .let { it as? CallableDeclaration ?: (it as? AliasDeclaration)?.expandedClass() }
                            } ?: return@forEach
                // Only the immediate supertypes are compared against superClass.original. A repeat
                // match leaves the set unchanged, so each class appears once, at its first
                // position.
                refinedDescriptor.typeConstructor().supertypes().firstOrNull { SupertypeChecks.hasClass(it, superClass.original) }?.let {
                    set.add(refinedDescriptor)
                }
                // Recursion runs for every resolved class, matched or not, so nested subclasses
                // inside non-matching classes are still found. The depth follows the nesting of
                // the classes and has no limit.
                if (collectNested) collectNestedClasses(superClass, set, refinedDescriptor.unsubstitutedInnerClassesScope, collectNested)
            }
        }
    }
}
