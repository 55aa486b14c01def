/*
 * Server stand-in (test scope): Parse-style queries over the Store (where clauses with $ne, $in,
 * $nin, $lt, $lte, $gt, $gte, $exists, $regex, $all, $or, $relatedTo; order, limit, skip, count),
 * and the JSON the server answers with: passwords left out, file URLs on this server, included
 * pointers expanded.
 */
package appserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Queries(private val store: Store) {

    fun find(
        className: String,
        where: JsonObject,
        order: List<String> = emptyList(),
        limit: Int = 100,
        skip: Int = 0,
    ): List<JsonObject> {
        val matches = store.all(className).filter { matches(className, it, where) }
        val sorted = if (order.isEmpty()) matches else matches.sortedWith { a, b ->
            order.firstNotNullOfOrNull { key ->
                val field = key.removePrefix("-")
                compare(a[field], b[field]).takeIf { it != 0 }?.let { if (key.startsWith("-")) -it else it }
            } ?: 0
        }
        return sorted.drop(skip).take(limit)
    }

    fun count(className: String, where: JsonObject): Int = store.all(className).count { matches(className, it, where) }

    fun matches(className: String, obj: JsonObject, where: JsonObject): Boolean = where.all { (key, constraint) ->
        when (key) {
            "\$or" -> constraint.jsonArray.any { matches(className, obj, it.jsonObject) }
            "\$and" -> constraint.jsonArray.all { matches(className, obj, it.jsonObject) }
            "\$relatedTo" -> {
                val owner = constraint.jsonObject["object"]!!.jsonObject
                obj.id in store.related(owner.string("className")!!, owner.string("objectId")!!, constraint.jsonObject.string("key")!!)
            }
            else -> {
                val value = obj[key]
                if (constraint is JsonObject && constraint.type == null && constraint.keys.any { it.startsWith("$") }) {
                    constraint.all { (op, operand) -> meets(value, op, operand) }
                } else {
                    equalTo(value, constraint)
                }
            }
        }
    }

    /**
     * Every $regex here matches case-insensitively, and $options is accepted but ignored; Parse
     * Server matches case-sensitively unless $options holds i. Operators that Parse Server also
     * supports, such as $inQuery, $select or $near, end in error 102 here.
     */
    private fun meets(value: JsonElement?, op: String, operand: JsonElement): Boolean = when (op) {
        "\$ne" -> !equalTo(value, operand)
        "\$in" -> operand.jsonArray.any { equalTo(value, it) }
        "\$nin" -> operand.jsonArray.none { equalTo(value, it) }
        "\$lt" -> present(value) && compare(value, operand) < 0
        "\$lte" -> present(value) && compare(value, operand) <= 0
        "\$gt" -> present(value) && compare(value, operand) > 0
        "\$gte" -> present(value) && compare(value, operand) >= 0
        "\$exists" -> present(value) == (operand.jsonPrimitive.booleanOrNull == true)
        "\$all" -> operand.jsonArray.all { item -> (value as? JsonArray)?.any { Store.same(it, item) } == true }
        "\$regex" -> (value as? JsonPrimitive)?.takeIf { it.isString }?.content
            ?.let { Regex(operand.jsonPrimitive.content, RegexOption.IGNORE_CASE).containsMatchIn(it) } == true
        "\$options" -> true
        else -> throw ApiError(ApiError.INVALID_QUERY, "Unsupported query operator $op")
    }

    private fun present(value: JsonElement?) = value != null && value !is JsonNull

    /** Parse equality: an array field matches when any element equals the value. */
    private fun equalTo(value: JsonElement?, expected: JsonElement): Boolean =
        if (value is JsonArray && expected !is JsonArray) value.any { Store.same(it, expected) } else Store.same(value, expected)

    private fun compare(a: JsonElement?, b: JsonElement?): Int {
        val x = sortKey(a)
        val y = sortKey(b)
        return when {
            x == null || y == null -> if (x == y) 0 else if (x == null) -1 else 1
            x is Double && y is Double -> x.compareTo(y)
            else -> x.toString().compareTo(y.toString())
        }
    }

    private fun sortKey(value: JsonElement?): Any? = when {
        value == null || value is JsonNull -> null
        value is JsonObject && value.type == "Date" -> value.string("iso")
        value is JsonPrimitive && !value.isString -> value.doubleOrNull ?: value.content
        value is JsonPrimitive -> value.content
        else -> value.toString()
    }

    /**
     * An object as the server answers it: password dropped, files with URLs on this server,
     * the pointers named in include (dot paths) replaced by their objects.
     */
    fun render(className: String, obj: JsonObject, baseUrl: String, include: Collection<String> = emptyList(), nested: Boolean = false): JsonObject {
        val out = LinkedHashMap<String, JsonElement>()
        if (nested) {
            out["__type"] = JsonPrimitive("Object")
            out["className"] = JsonPrimitive(className)
        }
        for ((key, value) in obj) {
            if (key == "password" || (nested && key == "email")) continue
            val below = include.filter { it == key || it.startsWith("$key.") }.map { it.removePrefix(key).removePrefix(".") }.filter { it.isNotEmpty() }
            out[key] = renderValue(value, baseUrl, include.any { it == key || it.startsWith("$key.") }, below)
        }
        return JsonObject(out)
    }

    private fun renderValue(value: JsonElement, baseUrl: String, expand: Boolean, below: List<String>): JsonElement = when {
        value is JsonArray -> JsonArray(value.map { renderValue(it, baseUrl, expand, below) })
        value is JsonObject && value.type == "File" -> fileJson(value.string("name")!!, baseUrl)
        value is JsonObject && value.type == "Pointer" && expand -> {
            val target = store.get(value.string("className")!!, value.string("objectId")!!)
            if (target == null) value else render(value.string("className")!!, target, baseUrl, below, nested = true)
        }
        value is JsonObject && value.type == null -> JsonObject(value.mapValues { renderValue(it.value, baseUrl, false, emptyList()) })
        else -> value
    }

    companion object {
        fun fileJson(name: String, baseUrl: String) = JsonObject(
            mapOf(
                "__type" to JsonPrimitive("File"),
                "name" to JsonPrimitive(name),
                "url" to JsonPrimitive("${baseUrl}parse/files/$name"),
            )
        )
    }
}
