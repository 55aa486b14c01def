/*
 * Moshi qualifier that sends annotated Int color values through ColorAdapter's hex string
 * conversion.
 */
package com.ralvevan.facerrel.lib.engine.style.data.parsing

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ColorHexQualifier
