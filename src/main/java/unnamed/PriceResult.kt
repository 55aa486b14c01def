/*
 * Models the states of a price lookup as singletons, plus a text-bearing branch that holds a price
 * string either as received or already formatted.
 */
package unnamed

sealed class PriceResult {
    object PriceUnavailable : PriceResult()
    object PriceEmpty : PriceResult()
    object PriceIdle : PriceResult()
    object PriceReady : PriceResult()
    object PriceLoading : PriceResult()

    /**
     * text returns the string each subclass was built with, so callers can read it without
     * checking which kind they hold.
     */
    sealed class PriceText(open val text: String) : PriceResult() {
        class RawPrice(val raw: String) : PriceText(raw) {
            override val text: String
                get() = raw
        }

        class FormattedPrice(val formatted: String) : PriceText(formatted) {
            override val text: String
                get() = formatted
        }
    }
}
