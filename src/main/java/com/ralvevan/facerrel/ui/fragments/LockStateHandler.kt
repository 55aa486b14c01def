package com.ralvevan.facerrel.ui.fragments

import unnamed.LockState

/** Told a face lock's state once LockManager has it. */
fun interface LockStateHandler {
    fun onLockStateChanged(state: LockState)
}
