/*
 * Factory function whose variant picks the result. Variant 0 builds an AnalyticsService from four
 * dependencies resolved from the scope by class. Variant 1 reads the current value of p2's modal
 * sheet drag state. Any other value builds a FeatureFlagHolder2 around a resolved ItemRegistry.
 */
package unnamed

public class ModuleFactory6(@JvmField public val variant: Int) : Function2<Any?, Any?, Any?> {
   public override fun invoke(p1: Any?, p2: Any?): Any? {
      return when (variant) {
         0 -> {
            val scope = p1 as Scope
            val factory = Reflection.factory
            AnalyticsService(
               scope.get(factory.getOrCreateKotlinClass(RemoteKeyValueStore::class.java), null, null) as RemoteKeyValueStore,
               scope.get(factory.getOrCreateKotlinClass(KeyValueStore::class.java), null, null) as KeyValueStore,
               scope.get(factory.getOrCreateKotlinClass(AnalyticsDataSource::class.java), null, null) as AnalyticsDataSource,
               scope.get(factory.getOrCreateKotlinClass(EnvironmentInfo::class.java), null, null) as EnvironmentInfo
            )
         }
         // Only this branch uses p2; the others use only p1, cast to Scope.
         1 -> (p2 as ModalSheetState).anchoredDraggableState.currentValueState.value
         else -> {
            val scope = p1 as Scope
            FeatureFlagHolder2(
               scope.get(Reflection.factory.getOrCreateKotlinClass(ItemRegistry::class.java), null, null) as ItemRegistry
            )
         }
      }
   }
}
