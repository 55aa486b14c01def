/*
 * Shared error describing a failed price fetch for SKUs, with no error code.
 */
package unnamed

class PriceFetchError(technicalMessage: String, errorCode: Int?) :
        ErrorBase(technicalMessage, errorCode) {

    companion object {
        val instance = PriceFetchError(
            technicalMessage = "Fetching the price for given SKUs failed.",
            errorCode = null,
        )
    }
}
