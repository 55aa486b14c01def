package com.ralvevan.facerrel.renderer

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Converts a renderer [RendererCallbacks.Command] into a JavaScript snippet that calls the
 * `window.watchfaceRenderer.command(...)` entry point.
 */
fun toScriptCall(command: RendererCallbacks.Command): String {
    // Each command carries a "type" field; only Load adds a requestId and a nested source object.
    val json = buildJsonObject {
        when (command) {
            is RendererCallbacks.Command.Load -> {
                put("type", "load")
                put("requestId", command.requestId)
                put("source", buildJsonObject {
                    // The source kind selects its fields: "data" sends revision, platform, base64
                    // face data and the compressed flag as "ambient"; "ai" sends only the token.
                    when (val k = command.key) {
                        is CacheKey.RevisionKey -> {
                            put("kind", "data")
                            put("revision", k.revision)
                            put("platform", k.platform)
                            put("faceBase64", k.base64Data)
                            put("ambient", k.compressed)
                        }
                        is CacheKey.TokenKey -> {
                            put("kind", "ai")
                            put("token", k.token)
                        }
                    }
                })
            }
            RendererCallbacks.Command.Pause -> put("type", "pause")
            RendererCallbacks.Command.Resume -> put("type", "resume")
            RendererCallbacks.Command.Clear -> put("type", "clear")
        }
    }

    // Quote the JSON as a string literal for JSON.parse(), then escape `<`, U+2028 (LSEP) and
    // U+2029 (PSEP) via \uXXXX sequences so the literal stays safe inside the injected script.
    val safeJsonString = JsonPrimitive(json.toString()).toString()
        .replace("<", "\\u003c")
        .replace("\u2028", "\\u2028")
        .replace("\u2029", "\\u2029")
    // JSON.parse receives a quoted string literal, so the command reaches the page as data to
    // parse rather than as script source.
    return "window.watchfaceRenderer.command(JSON.parse($safeJsonString));"
}

/**
 * Extracts a string value from a JSON object, returning null if the key is missing or not a string.
 */
fun JsonObject.getStringField(key: String): String? =
    (get(key) as? JsonPrimitive)?.takeIf { it.isString }?.content
