/*
 * Reads and writes GeneratedColorOption as a JSON object with uid and colorValue fields. Each
 * field value is handed to an adapter obtained from the Moshi instance at construction. Reading
 * accepts the fields in any order, skips unknown names, and then requires both fields to be
 * present. Writing always emits uid first, then colorValue.
 */
package com.ralvevan.facerrel.lib.engine.style.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GeneratedColorOptionJsonAdapter(moshi: Moshi) : JsonAdapter<GeneratedColorOption>() {

    /**
     * selectName returns an option's index, so uid is 0 and colorValue is 1; the when branches
     * below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "colorValue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "colorValue")

    override fun toString(): String =
            buildString(42) { append("GeneratedJsonAdapter(").append("GeneratedColorOption").append(')') }

    override fun fromJson(reader: JsonReader): GeneratedColorOption {
        var uid: String? = null
        var colorValue: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails here at once, while a key that never appears fails
                // only at the constructor call below.
                0 -> uid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid",
                        "uid", reader)
                1 -> colorValue = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorValue", "colorValue", reader)
                -1 -> {
                    // Extra keys are discarded rather than rejected, so input with more fields
                    // still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GeneratedColorOption(
                uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
                colorValue = colorValue ?: throw Util.missingProperty("colorValue", "colorValue",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GeneratedColorOption?) {
        if (value_ == null) {
            // A null value is rejected; nullable output needs this adapter wrapped with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        this.stringAdapter.toJson(writer, value_.uid)
        writer.name("colorValue")
        this.intAdapter.toJson(writer, value_.colorValue)
        writer.endObject()
    }
}
