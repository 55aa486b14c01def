package com.ralvevan.facerrel.lib.sync.local.util

/**
 * An interface that defines and exposes all key controls which describe whether or not an update
 * could occur at a given time.
 */
interface IUpdateController {
    /**
     * Called to check whether or not an update is currently allowed.
     *
     * @return  Return `true` if this implementation is currently allowed to perform an update, and
     *          returns `false` if updates are currently disallowed.
     */
    fun canUpdate(): Boolean

    /** Called when the client is reporting a successful update.  */
    fun onUpdateSuccess()

    /** Called when the client is reporting a failed update.  */
    fun onUpdateFailed()
}
