package com.ralvevan.facerrel.lib.cache.rx.util

/**
 * Constraints the user may use to modify how contents are processed inDB.
 */
enum class TableModifierConstraint constructor(val queryProperty: String) {
    /**
     * Each constant pairs with the lowercase string exposed as queryProperty.
     */
    ADD("add"),
    REMOVE("remove")
}
