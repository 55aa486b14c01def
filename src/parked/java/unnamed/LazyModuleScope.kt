/*
 * Holds a member scope that is computed once, lazily, by applying computation to the typeRefiner
 * given at construction; getRefinedMemberScope reports the owner module to the refiner it is given
 * and returns that cached scope.
 */
package unnamed

class LazyModuleScope<T : MemberScope>(
    @JvmField
    val moduleDescriptor: OwnerDescriptor,
    storageManager: LazyValueStorage,
    @JvmField
    val computation: Function1<SupertypeHandler, T>,
    @JvmField
    val typeRefiner: SupertypeHandler
) {
    private val scopeForOwnerModule: T by storageManager.createLazyValue { computation(typeRefiner) }

    fun getRefinedMemberScope(kotlinTypeRefiner: SupertypeHandler): T {
        run {
            kotlinTypeRefiner.reportModule(Constants.moduleOf(this.moduleDescriptor))
        }
        return scopeForOwnerModule
    }

    companion object {}
}
