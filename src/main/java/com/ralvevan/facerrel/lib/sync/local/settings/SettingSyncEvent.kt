package com.ralvevan.facerrel.lib.sync.local.settings

import java.sql.Timestamp

/**
 * Interface that models a single SettingSyncEvent.
 */
interface SettingSyncEvent {

    /**
     * Returns the name of the Setting.
     * @return Returns the name of the Setting.
     */
    val name: String

    /**
     * Returns the time the value was last modified.
     * @return Returns the last time the Setting was modified, as a Timestamp.
     */
    val timestamp: Timestamp

    /**
     * Returns the value for the setting.
     * @return Returns the value for the Setting.
     */
    val value: String

}
