/*
 * Server stand-in (test scope): the exchange rates API that the app's local-currency prices read
 * (latest?base=XXX), answered from the seed file's rates (one day, quoted against one currency)
 * converted to the asked base.
 */
package appserver

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ExchangeRates(private val store: Store) {

    fun answer(query: Map<String, String>): JsonElement {
        val seedBase = store.exchangeRates["base"]!!.jsonPrimitive.content
        val rates = store.exchangeRates["rates"]!!.jsonObject.mapValues { it.value.jsonPrimitive.double } + (seedBase to 1.0)
        val base = query["base"] ?: seedBase
        val baseRate = rates[base] ?: throw ApiError(201, "Invalid base currency", 400)
        return CloudFunctions.obj(
            "base" to JsonPrimitive(base),
            "date" to store.exchangeRates["date"]!!,
            "rates" to JsonObject(rates.filterKeys { it != base }.mapValues { JsonPrimitive(it.value / baseRate) }),
        )
    }
}
