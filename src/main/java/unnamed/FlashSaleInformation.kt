/*
 * Immutable record of a flash sale's time amount, its time unit text and its price text.
 */
package unnamed

public data class FlashSaleInformation(
    public val flashSaleTimeUnitAmount: Int,
    public val flashSaleTimeUnitString: String,
    public val flashSaleCollectionPrice: String
)
