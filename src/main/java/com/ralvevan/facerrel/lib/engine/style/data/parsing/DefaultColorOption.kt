/*
 * Pairs a readable color name with its hex string until it becomes a theme option.
 */
package com.ralvevan.facerrel.lib.engine.style.data.parsing

data class DefaultColorOption(val name: String, val colorHex: String)
