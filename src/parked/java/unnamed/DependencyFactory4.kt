/*
 * Builds one of three objects as a two-argument function, chosen by variant. Variants 0 and 1 read
 * the first argument as a ModuleScope and resolve each constructor dependency from it. Any other
 * variant builds a SelfieUserRecord from two strings.
 */
package unnamed

import io.facer.kmm.data.datasources.network.WristSelfieApi
import kotlin.jvm.functions.Function2

class DependencyFactory4(
    val variant: Int
) : Function2<Any, Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param1: Any, param2: Any): Any {
        return when (variant) {
            0 -> {
                // The cast throws a ClassCastException if the first argument is not a ModuleScope.
                val scope = param1 as ModuleScope
                WristSelfieCommentRepository(
                    scope.get(WristSelfieApi::class, null, null),
                    scope.get(WristSelfieCommentStore::class, null, null),
                    scope.get(UserAuthRepository::class, null, null),
                    QualifierFactory.applicationScope(scope),
                    QualifierFactory.named(scope, "WristSelfieCommentRepository")
                )
            }
            1 -> {
                val scope = param1 as ModuleScope
                WatchfaceSyncUseCase(
                    scope.get(ModifyUserAppStateUseCase::class, null, null),
                    scope.get(SendFaceUsageInformationUseCase::class, null, null),
                    scope.get(RegisterWatchfaceSyncEventUseCase::class, null, null),
                    scope.get(TrackEventUseCase::class, null, null)
                )
            }
            else -> {
                // Both arguments must be String here, while variants 0 and 1 ignore the second
                // one.
                SelfieUserRecord(param1 as String, param2 as String)
            }
        }
    }
}
