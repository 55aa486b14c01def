/*
 * Server stand-in (test scope): the Riiiver site that the web sign-in (RiiiverWebViewActivity)
 * opens, under riiiver/. auth/sso trades a session of the app's server for web tokens
 * ({"accessToken"} in, {"accessToken","refreshToken","expiresIn"} out); the site's pages want
 * such a token in the access_token cookie, and the sign-in page's button leads to
 * registration/complete, where the registration ends.
 */
package appserver

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

class Riiiver(private val store: Store) {
    /** Each web token handed out, with the app user it was issued to. */
    val issued = HashMap<String, String>()

    fun answer(exchange: HttpExchange, path: List<String>, json: () -> JsonObject): Any {
        if (path == listOf("auth", "sso") && exchange.requestMethod == "POST") {
            val session = json()["accessToken"]?.jsonPrimitive?.content
            val user = store.userForSession(session) ?: throw ApiError(ApiError.INVALID_SESSION_TOKEN, "Invalid session token", 401)
            val token = "rv_" + UUID.randomUUID()
            synchronized(issued) { issued[token] = user["objectId"]!!.jsonPrimitive.content }
            return CloudFunctions.obj(
                "accessToken" to JsonPrimitive(token),
                "refreshToken" to JsonPrimitive("rvr_" + UUID.randomUUID()),
                "expiresIn" to JsonPrimitive(3600),
            )
        }
        val cookie = exchange.requestHeaders.getFirst("Cookie").orEmpty()
        val token = cookie.split(';').map { it.trim() }.firstOrNull { it.startsWith("access_token=") }?.removePrefix("access_token=")
        val userId = synchronized(issued) { issued[token] } ?: throw ApiError(ApiError.INVALID_SESSION_TOKEN, "Not signed in", 401)
        val page = when (path.firstOrNull()) {
            null, "usecase" -> "<h1>Riiiver</h1><p>Signed in as $userId</p><a href=\"/riiiver/registration/complete\">Continue</a>"
            "registration" -> "<p>Registration complete.</p>"
            else -> throw ApiError(ApiError.OBJECT_NOT_FOUND, "No page", 404)
        }
        return AppServer.ByteArrayAnswer("text/html", "<html><body>$page</body></html>".toByteArray())
    }
}
