/*
 * Server stand-in (test scope): the app's server is not rebuilt; this is its plain replacement,
 * run on this machine's loopback. Store holds the server's data: objects of each class in Parse's
 * JSON form, relations, sessions and files, loaded from the seed file (stubs/server/seed.json)
 * and changed by what the app sends.
 */
package appserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.io.File
import java.time.Instant
import java.util.UUID

/** An error answered as Parse answers it: {"code": .., "error": ..} with an HTTP status. */
class ApiError(val code: Int, message: String, val status: Int = 400) : Exception(message) {
    companion object {
        const val OBJECT_NOT_FOUND = 101
        const val INVALID_QUERY = 102
        const val INVALID_JSON = 107
        const val SCRIPT_FAILED = 141
        const val USERNAME_TAKEN = 202
        const val OBJECT_NOT_FOUND_LOGIN = 101
        const val INVALID_SESSION_TOKEN = 209
    }
}

class Store(seedFile: File) {
    /** className -> objectId -> fields (with objectId, createdAt, updatedAt). */
    private val classes = LinkedHashMap<String, LinkedHashMap<String, JsonObject>>()
    /** (className, objectId, key) -> ids of the related objects. */
    private val relations = HashMap<Triple<String, String, String>, LinkedHashSet<String>>()
    /**
     * Sessions live only in this map and never as _Session objects, so a query on _Session finds
     * none. A token stays valid until closeSession removes it, with none of the expiry that Parse
     * sessions carry.
     */
    private val sessions = HashMap<String, String>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    val weather: JsonObject
    val exchangeRates: JsonObject

    init {
        val seed = Json.parseToJsonElement(seedFile.readText()).jsonObject
        val filesDir = File(seedFile.parentFile, "files")
        filesDir.listFiles()?.forEach { files[it.name] = contentType(it.name) to it.readBytes() }
        weather = seed["weather"]?.jsonObject ?: JsonObject(emptyMap())
        exchangeRates = seed["exchangeRates"]?.jsonObject ?: JsonObject(emptyMap())
        for ((className, objects) in seed["classes"]!!.jsonObject) {
            for (element in objects.jsonArray) {
                val fields = LinkedHashMap<String, JsonElement>()
                val id = element.jsonObject["objectId"]!!.jsonPrimitive.content
                for ((key, value) in element.jsonObject) {
                    if (value is JsonObject && value.type == "Relation") {
                        fields[key] = buildJsonObject {
                            put("__type", JsonPrimitive("Relation"))
                            put("className", value["className"]!!)
                        }
                        relations[Triple(className, id, key)] =
                            value["objectIds"]!!.jsonArray.mapTo(LinkedHashSet()) { it.jsonPrimitive.content }
                    } else {
                        fields[key] = value
                    }
                }
                fields.putIfAbsent("createdAt", JsonPrimitive("2024-01-01T00:00:00.000Z"))
                fields.putIfAbsent("updatedAt", fields["createdAt"]!!)
                classes.getOrPut(className) { LinkedHashMap() }[id] = JsonObject(fields)
            }
        }
    }

    @Synchronized
    fun all(className: String): List<JsonObject> = classes[className]?.values?.toList() ?: emptyList()

    @Synchronized
    fun get(className: String, objectId: String): JsonObject? = classes[className]?.get(objectId)

    fun require(className: String, objectId: String): JsonObject =
        get(className, objectId) ?: throw ApiError(ApiError.OBJECT_NOT_FOUND, "Object not found.", 404)

    /** Creates an object from the fields the app sent (operations applied); answers it. */
    @Synchronized
    fun create(className: String, body: JsonObject): JsonObject {
        val id = newId()
        val now = now()
        val fields = LinkedHashMap<String, JsonElement>()
        fields["objectId"] = JsonPrimitive(id)
        fields["createdAt"] = JsonPrimitive(now)
        fields["updatedAt"] = JsonPrimitive(now)
        classes.getOrPut(className) { LinkedHashMap() }[id] = JsonObject(fields)
        return update(className, id, body, touch = false)
    }

    /** Applies set values and Parse operations (Delete, Increment, Add, AddUnique, Remove, relations). */
    @Synchronized
    fun update(className: String, objectId: String, body: JsonObject, touch: Boolean = true): JsonObject {
        val fields = LinkedHashMap(require(className, objectId))
        for ((key, value) in body) {
            // An ACL in the body is dropped, so no object here ever holds one, whereas Parse
            // Server saves the ACL with the object.
            if (key in setOf("objectId", "createdAt", "updatedAt", "ACL", "sessionToken")) continue
            val op = (value as? JsonObject)?.get("__op")?.jsonPrimitive?.content
            when (op) {
                null -> fields[key] = value
                "Delete" -> fields.remove(key)
                "Increment" -> {
                    val old = fields[key]?.jsonPrimitive
                    val amount = value.jsonObject["amount"]!!.jsonPrimitive
                    fields[key] = if (old?.longOrNull != null || old == null) {
                        amount.longOrNull?.let { JsonPrimitive((old?.longOrNull ?: 0L) + it) }
                            ?: JsonPrimitive((old?.doubleOrNull ?: 0.0) + amount.doubleOrNull!!)
                    } else {
                        JsonPrimitive(old.doubleOrNull!! + amount.doubleOrNull!!)
                    }
                }
                "Add", "AddUnique", "Remove" -> {
                    val list = (fields[key] as? JsonArray)?.toMutableList() ?: mutableListOf()
                    for (item in value.jsonObject["objects"]!!.jsonArray) {
                        when (op) {
                            "Add" -> list.add(item)
                            "AddUnique" -> if (list.none { same(it, item) }) list.add(item)
                            else -> list.removeAll { same(it, item) }
                        }
                    }
                    fields[key] = JsonArray(list)
                }
                "AddRelation", "RemoveRelation", "Batch" -> {
                    val ops = if (op == "Batch") value.jsonObject["ops"]!!.jsonArray.map { it.jsonObject } else listOf(value.jsonObject)
                    for (relationOp in ops) {
                        val objects = relationOp["objects"]!!.jsonArray.map { it.jsonObject }
                        val target = objects.firstOrNull()?.get("className") ?: continue
                        fields[key] = buildJsonObject {
                            put("__type", JsonPrimitive("Relation"))
                            put("className", target)
                        }
                        val ids = relations.getOrPut(Triple(className, objectId, key)) { LinkedHashSet() }
                        for (pointer in objects) {
                            val id = pointer["objectId"]!!.jsonPrimitive.content
                            if (relationOp["__op"]!!.jsonPrimitive.content == "AddRelation") ids.add(id) else ids.remove(id)
                        }
                    }
                }
                else -> throw ApiError(ApiError.INVALID_JSON, "Unknown operation $op")
            }
        }
        if (touch) fields["updatedAt"] = JsonPrimitive(now())
        val updated = JsonObject(fields)
        classes[className]!![objectId] = updated
        return updated
    }

    @Synchronized
    fun delete(className: String, objectId: String) {
        require(className, objectId)
        classes[className]!!.remove(objectId)
    }

    @Synchronized
    fun related(className: String, objectId: String, key: String): Set<String> =
        relations[Triple(className, objectId, key)]?.toSet() ?: emptySet()

    @Synchronized
    fun relate(className: String, objectId: String, key: String, targetClass: String, targetId: String, add: Boolean) {
        update(className, objectId, buildJsonObject {
            put(key, buildJsonObject {
                put("__op", JsonPrimitive(if (add) "AddRelation" else "RemoveRelation"))
                put("objects", JsonArray(listOf(pointer(targetClass, targetId))))
            })
        })
    }

    // Sessions and users

    @Synchronized
    fun logIn(username: String, password: String): Pair<JsonObject, String> {
        // Passwords are kept and compared as plain text, where Parse Server stores only a bcrypt
        // hash.
        val user = all("_User").firstOrNull {
            (it.string("username") == username || it.string("email") == username) && it.string("password") == password
        } ?: throw ApiError(ApiError.OBJECT_NOT_FOUND_LOGIN, "Invalid username/password.", 404)
        return user to openSession(user.id)
    }

    @Synchronized
    fun signUp(body: JsonObject): Pair<JsonObject, String> {
        // Only the username is checked for duplicates and no password is required, whereas Parse
        // Server refuses a sign-up without a password or with an email that is already taken.
        val username = body.string("username") ?: body.string("email")
            ?: throw ApiError(200, "bad or missing username")
        if (all("_User").any { it.string("username") == username }) {
            throw ApiError(ApiError.USERNAME_TAKEN, "Account already exists for this username.")
        }
        val user = create("_User", JsonObject(body + ("username" to JsonPrimitive(username))))
        return user to openSession(user.id)
    }

    @Synchronized
    fun openSession(userId: String): String = ("r:" + UUID.randomUUID().toString().replace("-", "")).also { sessions[it] = userId }

    @Synchronized
    fun closeSession(token: String) {
        sessions.remove(token)
    }

    /** The user a session token belongs to; an unknown token is Parse's error 209. */
    @Synchronized
    fun userForSession(token: String?): JsonObject? {
        if (token == null) return null
        val id = sessions[token] ?: throw ApiError(ApiError.INVALID_SESSION_TOKEN, "Invalid session token")
        return get("_User", id)
    }

    // Files

    @Synchronized
    fun saveFile(name: String, contentType: String, bytes: ByteArray): String {
        val stored = UUID.randomUUID().toString().replace("-", "").take(12) + "_" + name
        files[stored] = contentType to bytes
        return stored
    }

    @Synchronized
    fun file(name: String): Pair<String, ByteArray>? = files[name]

    companion object {
        fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(10)

        fun now(): String = Instant.now().toString().let { if (it.length > 24) it.take(23) + "Z" else it }

        fun pointer(className: String, objectId: String) = buildJsonObject {
            put("__type", JsonPrimitive("Pointer"))
            put("className", JsonPrimitive(className))
            put("objectId", JsonPrimitive(objectId))
        }

        private fun contentType(name: String) = when (name.substringAfterLast('.').lowercase()) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "json" -> "application/json"
            "zip", "face" -> "application/zip"
            else -> "application/octet-stream"
        }

        /** Equality as Parse sees it: pointers and objects by class and id. */
        fun same(a: JsonElement?, b: JsonElement?): Boolean = identity(a) == identity(b)

        private fun identity(value: JsonElement?): String = when {
            value == null || value is JsonNull -> "null"
            value is JsonObject && (value.type == "Pointer" || value.type == "Object") ->
                "ptr:${value.string("className")}:${value.string("objectId")}"
            value is JsonObject && value.type == "Date" -> "date:${value.string("iso")}"
            value is JsonPrimitive && !value.isString && value.booleanOrNull == null -> "num:${value.doubleOrNull}"
            else -> value.toString()
        }
    }
}

val JsonObject.type: String? get() = (this["__type"] as? JsonPrimitive)?.content
val JsonObject.id: String get() = this["objectId"]!!.jsonPrimitive.content
fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
