/*
 * Invalidates the inventory store, then returns Success(Unit); exceptions from invalidate
 * propagate.
 */
package unnamed

public class RefreshInventoryLambda(
    public val repository: UserInventoryRepositoryImpl,
) {
    public suspend fun refresh() = repository.inventoryStore.invalidate().let { Success(Unit) }
}
