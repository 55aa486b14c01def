/*
 * Contract pairing an availability check with resolving a KotlinType into a ResolvedType.
 */
package unnamed

import org.jetbrains.annotations.NotNull

interface StatusProvider {

  fun isAvailable(): Boolean

  @NotNull
  fun resolve(@NotNull type: KotlinType): ResolvedType
}
