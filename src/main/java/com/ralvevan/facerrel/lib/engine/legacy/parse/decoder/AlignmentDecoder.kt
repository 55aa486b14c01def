/*
 * Maps the integer under a layer's "alignment" key to one of nine Alignment values, numbered row
 * by row from top-left (0) to bottom-right (8).
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse.decoder

import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.Alignment
import com.ralvevan.facerrel.lib.sync.local.provenance.DataDecoder
import org.json.JSONObject

object AlignmentDecoder : DataDecoder<JSONObject, Alignment> {
    const val ALIGNMENT = "alignment"

    override fun decode(encodedData: JSONObject?): Alignment {
        // A missing key makes optInt return 0, giving TOP_LEFT. A null object, or any number
        // outside 0..8, falls to CENTER.
        return when (encodedData?.optInt(ALIGNMENT)) {
            0 -> Alignment.TOP_LEFT
            1 -> Alignment.TOP
            2 -> Alignment.TOP_RIGHT
            3 -> Alignment.LEFT
            4 -> Alignment.CENTER
            5 -> Alignment.RIGHT
            6 -> Alignment.BOTTOM_LEFT
            7 -> Alignment.BOTTOM
            8 -> Alignment.BOTTOM_RIGHT
            else -> Alignment.CENTER
        }
    }
}
