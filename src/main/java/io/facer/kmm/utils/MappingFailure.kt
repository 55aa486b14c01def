package io.facer.kmm.utils

/**
 * Single shared exception instance signalling that a mapping step failed.
 */
object MappingFailure : IllegalStateException("Mapping failure!")
