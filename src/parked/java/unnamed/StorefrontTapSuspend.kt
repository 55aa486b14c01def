/*
 * Handles a storefront tap once items remain and the tapped item is the selected instance, then
 * notifies callbacks, starts a Default-dispatcher load, and invokes the content callback with
 * zeros.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.StorefrontTapSuspend(remainingCount: Int, selectedItem: Storefront, tappedItem: Storefront, onTap: () -> Unit, onSelected: (Storefront) -> Unit, repository: StorefrontRepository, contentFactory: XO1<(Int, Int) -> Unit>) {
// Early returns if conditions not met.
if (remainingCount <= 0) {             return         }
// !== compares identity, so an equal but distinct Storefront instance also stops here.
if (selectedItem !== tappedItem) {             return         }

// Handle user interaction.
onTap()
onSelected(tappedItem)
repository.runOn(DispatcherType.Default, SelectorLoadBlock(repository, 0, null))
val itemSpacing = storefrontItemSpacing

contentFactory.value.invoke(0, 0)
}
