/*
 * Resolves dependencies from a Scope to build a RemoteKeyValueRepository for kind 0, or an
 * ExecuteWatchfaceSyncUseCase for any other kind.
 */
package unnamed

import kotlin.jvm.functions.Function2

class ServiceFactory3(val kind: Int) : Function2<Any?, Any?, Any?> {
  override fun invoke(p0: Any?, p1: Any?): Any? {
    val scope = p0 as Scope
    // Cast for its type check only; the parameters are never read.
    val parameters = p1 as ParametersHolder
    return when (kind) {
      0 -> RemoteKeyValueRepository(scope.get(RemoteKeyValueApi::class, null, null), DispatcherProvider.of(scope),
          DispatcherProvider.named(scope, "RemoteKeyValueRepository"))
      else -> ExecuteWatchfaceSyncUseCase(scope.get(WatchfaceSyncSource::class, null, null),
          scope.get(WatchfaceSyncTarget::class, null, null), scope.get(WatchfaceSyncTracker::class, null, null))
    }
  }
}
