package com.ralvevan.facerrel.lib.sync.tizen

/** The two connections that the app keeps to a Samsung (Tizen) watch. */
enum class ConnectionType {
    MESSAGE_SERVICE,
    FILE_SERVICE,
}
