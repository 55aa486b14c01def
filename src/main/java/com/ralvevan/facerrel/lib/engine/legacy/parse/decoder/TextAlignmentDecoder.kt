/*
 * Converts a layer's "alignment" code into a Paint.Align, with LEFT for null data, a missing key
 * or any unrecognised code.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import android.graphics.Paint

import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder

import org.json.JSONObject

/**
 * [DataDecoder] implementation responsible for parsing [Paint.Align] enum values from serialized
 * data.
 */
object TextAlignmentDecoder: DataDecoder<JSONObject, Paint.Align> {
    const val ALIGNMENT: String = "alignment"

    /**
     * Codes are compared as strings; optString turns a stored integer 1 into "1", which maps to
     * CENTER.
     */
    const val ALIGNMENT_LEFT: String = "0"
    const val ALIGNMENT_CENTER: String = "1"
    const val ALIGNMENT_RIGHT: String = "2"

    override fun decode(encodedData: JSONObject?): Paint.Align {
        return when (encodedData?.optString(ALIGNMENT)) {
            ALIGNMENT_LEFT -> Paint.Align.LEFT
            ALIGNMENT_CENTER -> Paint.Align.CENTER
            ALIGNMENT_RIGHT -> Paint.Align.RIGHT
            else -> Paint.Align.LEFT
        }
    }
}
