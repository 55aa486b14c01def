/*
 * Suspends while the store runs a SelectorLoadBlock for the index at default priority.
 */
package unnamed

suspend fun loadStorefrontSelector(store: ItemsProvider2, index: Int) {
   store.runWithPriority(
      RunPriority.Default,
      SelectorLoadBlock(store, index, null),
   )
}
