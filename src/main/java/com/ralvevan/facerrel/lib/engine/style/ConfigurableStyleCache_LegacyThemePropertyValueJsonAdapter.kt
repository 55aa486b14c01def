/*
 * Converts LegacyThemePropertyValue to and from a JSON object with four string fields: id, value,
 * type and defaultValue. fromJson matches each key against a prebuilt name table, fills a local
 * variable per field, and builds the object only after the whole JSON object is read. toJson
 * writes the same four keys in a fixed order, so its output can be read back by fromJson.
 */
package com.ralvevan.facerrel.lib.engine.style

import com.ralvevan.facerrel.lib.engine.style.ConfigurableStyleCache.LegacyThemePropertyValue
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter

class ConfigurableStyleCache_LegacyThemePropertyValueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LegacyThemePropertyValue>() {
    /**
     * The order of these names fixes the index that selectName returns, and the when branches in
     * fromJson depend on it: 0 is id and 3 is defaultValue. Reordering the names without changing
     * the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "value", "type", "defaultValue"
    )

    /**
     * A single String adapter serves all four fields, because each field is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    override fun fromJson(reader: JsonReader): LegacyThemePropertyValue {
        var id: String? = null
        var value__: String? = null
        var type: String? = null
        var defaultValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in the table. That branch drops both the key and
            // its value, so extra keys are ignored.
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails right away and names both the
                // property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id", reader
                )
                1 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value", reader
                )
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type", reader
                )
                3 ->
                    defaultValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "defaultValue",
                        "defaultValue", reader
                    )
                -1 -> {
                    // Unknown name
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared fails here instead. A repeated key keeps its last value, so
        // {"id":"a","id":"b",...} gives the id "b".
        return LegacyThemePropertyValue(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            value = value__ ?: throw Util.missingProperty("value__", "value", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            defaultValue = defaultValue ?: throw Util.missingProperty(
                "defaultValue",
                "defaultValue", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegacyThemePropertyValue?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, so fromJson never reports a missing property for
        // output from this method.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("defaultValue")
        stringAdapter.toJson(writer, value_.defaultValue)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(69) {
            append("GeneratedJsonAdapter(").append("ConfigurableStyleCache.LegacyThemePropertyValue").append(')')
        }
}
