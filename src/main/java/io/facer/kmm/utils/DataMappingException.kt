/*
 * Argument exception carrying only an optional message, unlike the singleton in the repositories
 * package.
 */
package io.facer.kmm.utils

class DataMappingException(message: String?) : IllegalArgumentException(message)
