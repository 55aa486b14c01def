/*
 * Groups a JsonObject, a base URL string and a tx string.
 */
package unnamed

import kotlinx.serialization.json.JsonObject

class ServiceConfig(
    val universal: JsonObject,
    val baseUrl: String,
    val tx: String
)
