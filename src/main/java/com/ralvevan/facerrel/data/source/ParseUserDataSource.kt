/*
 * Declares a singleton exception that signals a session token mismatch.
 */
package com.ralvevan.facerrel.data.source

class ParseUserDataSource {

    object SessionTokenMismatchException : Exception("Session token mismatch")
}
