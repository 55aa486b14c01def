/*
 * Exception carrying a status code and reason; Exception() leaves its message null.
 */
package io.facer.kmm.data.datasources.network

class TokenApiRejected(val statusCode: Int, val reason: String) : Exception()
