/*
 * Turns a product list into display slots and pads the list with Empty placeholders. Without full
 * access, the list is cut to six cards, or five when reserveSlot holds, and marked scrollable.
 * With full access, every product shows and the slots fill to at least nine, or eight when a slot
 * is reserved. slotLimit always keeps the smaller card cap.
 */
package unnamed

internal object ProductSlotsBuilder {
    private const val MAX_TOKEN_PRODUCT_CARDS = 6
    private const val RADIAL_MENU_FREE_APP_SLOT_COUNT = 9
    fun buildProductSlots(
        targetProducts: List<TargetProduct>,
        currentUserState: UserState,
        reserveSlot: Boolean
    ): ProductSlots {
        // Users without full access see a capped number of products; empty slots pad the rest.
        val hasFullAccess = currentUserState.hasFullAccess()
        val visibleProducts = if (hasFullAccess) {
            targetProducts
        } else {
            targetProducts.take(MAX_TOKEN_PRODUCT_CARDS - if (reserveSlot) 1 else 0)
        }
        val actualCards = visibleProducts.map(ProductSlot::Product)
        val totalSlots = if (hasFullAccess) {
            actualCards.size.coerceAtLeast(
                RADIAL_MENU_FREE_APP_SLOT_COUNT - if (reserveSlot) 1 else 0
            )
        } else {
            MAX_TOKEN_PRODUCT_CARDS - if (reserveSlot) 1 else 0
        }
        // With full access, three products and reserveSlot false, this gives 3 cards plus 6 Empty
        // slots; twelve products give 12 cards and no padding.
        val placeholders = List(
            (totalSlots - actualCards.size).coerceAtLeast(0)
        ) { ProductSlot.Empty }
        return ProductSlots(
            slots = actualCards + placeholders,
            slotLimit = MAX_TOKEN_PRODUCT_CARDS - if (reserveSlot) 1 else 0,
            scrollable = !hasFullAccess,
            focusable = visibleProducts.isNotEmpty()
        )
    }
}
