/*
 * Error holding one shared instance for a failed SKU price fetch.
 */
package unnamed

class PriceFetchException(message: String) : StringResource(message) {
  companion object {
    @JvmField
    val PRICE_FETCH_FAILED = PriceFetchException("Fetching the price for given SKUs failed.")
  }
}
