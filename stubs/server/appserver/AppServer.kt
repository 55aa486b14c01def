/*
 * Server stand-in (test scope): the app's server is not rebuilt; this plain replacement answers,
 * on this machine's loopback, each request that the app's code sends: the Parse REST routes that
 * the Parse client stand-in uses (parse/classes, parse/login, parse/users, parse/logout,
 * parse/files), the cloud functions under parse/functions (CloudFunctions) and the weather API
 * (Weather), from the seed data and what the app sends (Store).
 *
 * Start it from the project root with
 *   mvn -q -B test-compile exec:java -Dexec.mainClass=appserver.AppServerKt -Dexec.classpathScope=test -Dexec.args=1337
 * or from code (tests, program starts) with AppServer.start(); the app reaches it through its
 * environment setting.
 */
package appserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class AppServer private constructor(val store: Store, private val http: HttpServer) {
    val queries = Queries(store)
    private val functions = CloudFunctions(this)
    private val weather = Weather(store)
    private val exchangeRates = ExchangeRates(store)
    val riiiver = Riiiver(store)

    /** The base URL that the app's environment setting takes, e.g. http://127.0.0.1:40123/ */
    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    /** The Parse server URL inside it, for Parse.initialize. */
    val parseUrl: String get() = baseUrl + "parse/"

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val query = params(exchange.requestURI.rawQuery)
            val body = exchange.requestBody.readBytes()
            val answer: Any = when {
                path.firstOrNull() == "parse" -> parse(exchange, path.drop(1), query, body)
                path.firstOrNull() == "data" -> weather.answer(path.drop(1), query)
                path == listOf("latest") -> exchangeRates.answer(query)
                path.firstOrNull() == "riiiver" -> riiiver.answer(exchange, path.drop(1).filter { it.isNotEmpty() }) {
                    Json.parseToJsonElement(String(body)).jsonObject
                }
                else -> throw ApiError(ApiError.OBJECT_NOT_FOUND, "No route ${exchange.requestURI.path}", 404)
            }
            // Every successful answer goes out with status 200, whereas Parse Server answers an
            // object creation or sign-up with 201 Created and a Location header.
            when (answer) {
                is ByteArrayAnswer -> respond(exchange, 200, answer.contentType, answer.bytes)
                else -> respond(exchange, 200, "application/json", (answer as JsonElement).toString().toByteArray())
            }
        } catch (e: ApiError) {
            respond(exchange, e.status, "application/json", error(e.code, e.message).toString().toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            respond(exchange, 500, "application/json", error(1, e.toString()).toString().toByteArray())
        }
    }

    class ByteArrayAnswer(val contentType: String, val bytes: ByteArray)

    /** The Parse routes: the request's session token (X-Parse-Session-Token) names its user. */
    private fun parse(exchange: HttpExchange, path: List<String>, query: Map<String, String>, body: ByteArray): Any {
        val method = exchange.requestMethod
        val token = exchange.requestHeaders.getFirst("X-Parse-Session-Token")
        val json: JsonObject by lazy {
            if (body.isEmpty()) JsonObject(emptyMap())
            else try {
                Json.parseToJsonElement(String(body)).jsonObject
            } catch (e: Exception) {
                throw ApiError(ApiError.INVALID_JSON, "invalid JSON")
            }
        }
        return when {
            // A function takes its parameters from the JSON body, or from the query of a GET.
            path.firstOrNull() == "functions" && path.size == 2 -> functions.call(
                path[1], JsonObject(query.mapValues { JsonPrimitive(it.value) } + json),
                store.userForSession(token), exchange.requestHeaders.toMap(),
            )
            path.firstOrNull() == "files" && path.size == 2 && method == "POST" -> {
                val name = store.saveFile(path[1], exchange.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream", body)
                buildJsonObject {
                    put("name", JsonPrimitive(name))
                    put("url", JsonPrimitive("${parseUrl}files/$name"))
                }
            }
            path.firstOrNull() == "files" && path.size == 2 -> {
                val (type, bytes) = store.file(path[1]) ?: throw ApiError(ApiError.OBJECT_NOT_FOUND, "File not found.", 404)
                ByteArrayAnswer(type, bytes)
            }
            path == listOf("login") -> {
                val fields = if (method == "GET") query else json.mapValues { (it.value as JsonPrimitive).content }
                val (user, session) = store.logIn(fields["username"] ?: "", fields["password"] ?: "")
                withSession(user, session)
            }
            path == listOf("users") && method == "POST" -> {
                val (user, session) = store.signUp(json)
                withSession(user, session)
            }
            path == listOf("users", "me") -> {
                val user = store.userForSession(token) ?: throw ApiError(ApiError.INVALID_SESSION_TOKEN, "Invalid session token")
                withSession(user, token!!)
            }
            path == listOf("logout") -> {
                if (token != null) store.closeSession(token)
                JsonObject(emptyMap())
            }
            path.firstOrNull() == "classes" && path.size in 2..3 -> classes(method, path[1], path.getOrNull(2), query, json, token)
            else -> throw ApiError(ApiError.OBJECT_NOT_FOUND, "No route /parse/${path.joinToString("/")}", 404)
        }
    }

    private fun withSession(user: JsonObject, session: String) =
        JsonObject(queries.render("_User", user, baseUrl) + ("sessionToken" to JsonPrimitive(session)))

    private fun classes(method: String, className: String, objectId: String?, query: Map<String, String>, body: JsonObject, token: String?): JsonElement {
        // The session's user is looked up but not passed to find, update or delete, so no per-user
        // access check is made in this stub, unlike Parse Server, which applies each object's ACL
        // and the class-level permissions for that user.
        store.userForSession(token)
        val include = query["include"]?.split(',')?.filter { it.isNotBlank() } ?: emptyList()
        return when {
            objectId == null && method == "GET" -> {
                val where = query["where"]?.let { Json.parseToJsonElement(it).jsonObject } ?: JsonObject(emptyMap())
                val order = query["order"]?.split(',')?.filter { it.isNotBlank() } ?: emptyList()
                val limit = query["limit"]?.toInt() ?: 100
                // redirectClassNameForKey: the objects of the class that this class's relation under the key links to.
                val redirect = query["redirectClassNameForKey"]
                // The target class comes from the first stored object of this class that holds a
                // Relation under the key, and falls back to the class itself when none does; Parse
                // Server instead reads the relation's target class from the class schema.
                val target = redirect?.let { key ->
                    store.all(className).firstNotNullOfOrNull { (it[key] as? JsonObject)?.takeIf { r -> r.type == "Relation" }?.string("className") }
                } ?: className
                val results = queries.find(target, where, order, if (limit < 0) Int.MAX_VALUE else limit, query["skip"]?.toInt() ?: 0)
                buildJsonObject {
                    put("results", JsonArray(results.map { queries.render(target, it, baseUrl, include) }))
                    if (redirect != null) put("className", JsonPrimitive(target))
                    if (query["count"] == "1") put("count", JsonPrimitive(queries.count(target, where)))
                }
            }
            objectId == null && method == "POST" -> {
                val created = createObject(className, body)
                buildJsonObject {
                    put("objectId", created["objectId"]!!)
                    put("createdAt", created["createdAt"]!!)
                }
            }
            objectId != null && method == "GET" -> queries.render(className, store.require(className, objectId), baseUrl, include)
            // No afterSave hook runs after an update here; in Parse Server an afterSave trigger
            // also fires when an existing object is saved.
            objectId != null && method == "PUT" -> buildJsonObject {
                put("updatedAt", store.update(className, objectId, body)["updatedAt"]!!)
            }
            objectId != null && method == "DELETE" -> {
                store.delete(className, objectId)
                JsonObject(emptyMap())
            }
            else -> throw ApiError(ApiError.INVALID_QUERY, "Unsupported $method on classes/$className", 405)
        }
    }

    /** An installation is saved once per installationId, as Parse does. */
    private fun createObject(className: String, body: JsonObject): JsonObject {
        if (className == "_Installation") {
            val existing = store.all(className).firstOrNull { it.string("installationId") == body.string("installationId") }
            if (existing != null) return store.update(className, existing.id, body)
        }
        // Only objects created through this route reach afterSave; in Parse Server the trigger
        // also runs for updates and for objects saved from inside cloud code.
        return store.create(className, body).also { functions.afterSave(className, it) }
    }

    private fun respond(exchange: HttpExchange, status: Int, contentType: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    companion object {
        /** Starts the stand-in on a loopback port (0: any free port) with the seed file's data. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, seed: File = File("stubs/server/seed.json")): AppServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = AppServer(Store(seed), http)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newCachedThreadPool()
            http.start()
            return server
        }

        fun error(code: Int, message: String?) = buildJsonObject {
            put("code", JsonPrimitive(code))
            put("error", JsonPrimitive(message ?: ""))
        }

        private fun params(raw: String?): Map<String, String> = raw?.split('&')?.filter { it.contains('=') }?.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        } ?: emptyMap()
    }
}

fun main(args: Array<String>) {
    val server = AppServer.start(args.firstOrNull()?.toInt() ?: 1337)
    println("Server stand-in on ${server.baseUrl} (Parse at ${server.parseUrl})")
}
