/*
 * Factory function that builds one of two objects from a Scope, choosing between them by the kind
 * fixed at construction; the ParametersHolder argument is never read.
 */
package unnamed

public class ViewModelFactory9(
    private val kind: Int,
) : Function2<Scope, ParametersHolder, Any> {
    /**
     * Kind 0 fetches seven dependencies from p1 by class and adds ScopeTagged.resolve for the tag
     * WatchboxMyDesignsViewModel. Any other kind, negatives included, builds DependentService from
     * one ServiceDependency.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        0 -> p1.run { AppSelectedTabNumberViewModel(get(ClassRefs.instance.kClass(FlowUserStateUseCase::class.java), null, null), get(ClassRefs.instance.kClass(FlowConnectedDeviceListingUseCase::class.java), null, null), get(ClassRefs.instance.kClass(GetAppInfoUseCase::class.java), null, null), get(ClassRefs.instance.kClass(FetchWatchfacesByUserUseCase::class.java), null, null), get(ClassRefs.instance.kClass(ConvertWatchfacesToProductsUseCase::class.java), null, null), get(ClassRefs.instance.kClass(ProductGridBuilder::class.java), null, null), get(ClassRefs.instance.kClass(GetConnectedDeviceListingUseCase::class.java), null, null), ScopeTagged.resolve(p1, "WatchboxMyDesignsViewModel")) }
        else -> p1.run { DependentService(get(ClassRefs.instance.kClass(ServiceDependency::class.java), null, null)) }
    }
}
