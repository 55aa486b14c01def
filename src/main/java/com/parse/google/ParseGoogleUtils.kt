/*
 * Keeps a process-wide Google client id; calling initialize stores it and sets the initialized
 * flag.
 */
package com.parse.google

object ParseGoogleUtils {
  private var isInitialized: Boolean = false

  private var clientId: String? = null

  private val lock: Any = Any()

  @JvmStatic
  fun initialize(clientId: String) {
    isInitialized = true;
    this.clientId = clientId;
  }
}
