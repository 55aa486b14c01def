package com.ralvevan.facerrel.lib.sync

import com.ralvevan.facerrel.lib.sync.local.settings.SettingSyncEvent

/**
 * Implemented by settings providers that need to react to setting sync events.
 */
interface SettingSyncEventListener {

    /**
     * Gives Settings Providers an opportunity to listen for relevant SettingSyncEvents
     *
     * @param event   A non-null setting sync event
     */
    fun onSettingSyncEvent(event: SettingSyncEvent)
}
