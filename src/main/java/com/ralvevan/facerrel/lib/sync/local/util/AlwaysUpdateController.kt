package com.ralvevan.facerrel.lib.sync.local.util

/**
 * A basic implementation of [IUpdateController] which always returns `true` for
 * [IUpdateController.canUpdate] and does nothing to log or respond to update results.
 */
class AlwaysUpdateController : IUpdateController {
    /**
     * Never vetoes an update; success and failure reports are ignored.
     */
    override fun canUpdate(): Boolean {
        return true
    }

    override fun onUpdateSuccess() {}

    override fun onUpdateFailed() {}
}
