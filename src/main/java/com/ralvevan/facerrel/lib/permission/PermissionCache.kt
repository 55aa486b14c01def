/*
 * Keyed store mapping each Permission to whether it was granted, with DEFAULT as one shared
 * in-memory instance.
 */
package com.ralvevan.facerrel.lib.permission

import unnamed.KeyedStore
import unnamed.MemoryStoreBackend
import unnamed.StoreBackend

class PermissionCache(backend: StoreBackend<Permission, Boolean>?) : KeyedStore<Permission, Boolean>(backend) {
    companion object {
        val DEFAULT = PermissionCache(MemoryStoreBackend())
    }
}
