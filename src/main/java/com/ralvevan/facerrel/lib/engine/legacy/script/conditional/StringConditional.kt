package com.ralvevan.facerrel.lib.engine.legacy.script.conditional

/**
 * An implementation of a typical [BaseConditional] which involves a basic comparison between
 * two [String] arguments.
 *
 */
open class StringConditional(
        override val first: String,
        override val second: String,
        override val operator: ConditionalOperator<String, String>) :
        BaseConditional<String, String>()
