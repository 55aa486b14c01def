package io.facer.kmm.utils

/**
 * An [IllegalArgumentException] that is thrown if a resource is not found.
 */
class ResourceNotFoundException : IllegalArgumentException()
