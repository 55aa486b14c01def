/*
 * Supplies the activity's dependency scope, reusing the one already in the scope map under the
 * activity's scope ID or else creating one.
 */
package unnamed

import org.koin.androidx.scope.ScopeActivity

class ActivityScopeProvider(
    private val activity: ScopeActivity
) : LambdaBase(0), Function0<DependencyScope> {

    override fun invoke(): DependencyScope {
        val koinApplication = this.activity.getKoinApplication()
        val scopeId = activity.getScopeId()
        var scope = koinApplication.instanceRegistry.scopeMap[scopeId]
        // Only a newly created scope gets the close callback and the lifecycle observer, so a
        // scope found in the map does not get them added a second time.
        if (scope == null) {
            scope = activity.getKoinApplication().createScope(
                activity.getScopeId(),
                activity.getScopeQualifier(),
                activity
            )
            val closeCallback = ActivityScopeCallback(
                activity
            )
            scope.callbacks.add(closeCallback)
            val observer = ScopeLifecycleObserver(
                scope
            )
            activity.lifecycle.addObserver(
                observer
            )
        }
        return scope
    }
}
