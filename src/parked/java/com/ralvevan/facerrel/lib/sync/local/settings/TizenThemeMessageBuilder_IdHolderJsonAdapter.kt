/*
 * Reads and writes TizenThemeMessageBuilder.IdHolder with Moshi as a JSON object holding one
 * string field, "id". Reading matches each name against a prebuilt options table and hands the
 * value to a String adapter. Writing emits that same single field. A null or missing id throws
 * while reading, and a null holder throws while writing.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TizenThemeMessageBuilder_IdHolderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TizenThemeMessageBuilder.IdHolder>() {
    /**
     * selectName returns 0 for "id" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("TizenThemeMessageBuilder.IdHolder").append(')')
        }

    override fun fromJson(reader: JsonReader): TizenThemeMessageBuilder.IdHolder {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "id" appears twice, the later value overwrites the earlier one. An explicit
                // JSON null throws here.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end of the object without any "id" key throws missingProperty here.
        return TizenThemeMessageBuilder.IdHolder(
                id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TizenThemeMessageBuilder.IdHolder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
