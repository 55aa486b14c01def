package com.ralvevan.facerrel.lib.sync.local.settings

import java.sql.Timestamp

/**
 * Class that provides an immutable implementation of the SettingSyncEvent interface.
 */
class ImmutableSettingSyncEvent : SettingSyncEvent {

    override val name: String
    override val timestamp: Timestamp
    override val value: String

    /**
     * Every field is set once here; value is non-null, and the factory passes "" where there is no
     * value.
     */
    constructor(name: String, timestamp: Timestamp, value: String) {
        this.name = name
        this.timestamp = timestamp
        this.value = value
    }

}
