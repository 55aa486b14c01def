/*
 * Holds one list, filled when the object is first used, with MathParser3's METHOD_LIST entries
 * followed by ten fixed binding tags.
 */
package com.ralvevan.facerrel.lib.engine.scenegraph

import com.ralvevan.facerrel.lib.utils.parser2.text.MathParser3

object CacheExemptTags {

    val tags : ArrayList<String> = ArrayList()

    init {
        // Add the list of string methods
        tags.addAll(MathParser3.METHOD_LIST)

        // Add Bindings
        tags.add("BLP")
        tags.add("BLN")
        tags.add("BTC")
        tags.add("BTCN")
        tags.add("BTI")
        tags.add("BTIN")
        tags.add("BTL")
        tags.add("BS")
        tags.add("ZSC")
        tags.add("ZNC")
    }

}
