package com.ralvevan.facerrel.lib.sync.local.settings

import java.sql.Timestamp

/**
 * Interface that models the essential structure for a single Setting.
 */
interface Setting<T> {

    /**
     * Sets or returns the value for the setting.
     * @return Returns the value for the Setting.
     */
    var value: T?

    /**
     * Sets or returns the time the value was last modified.
     * @return Returns the last time the Setting was modified, as a Timestamp.
     */
    var lastUpdatedTime: Timestamp

}
