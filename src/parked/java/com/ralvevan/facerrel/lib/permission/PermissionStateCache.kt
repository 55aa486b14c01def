/*
 * Stores a Boolean for each Permission in an IndexedMapStore, with one shared instance backed by a
 * SubjectCache.
 */
package com.ralvevan.facerrel.lib.permission

import unnamed.CacheBackend
import unnamed.IndexedMapStore
import unnamed.SubjectCache

class PermissionStateCache(backend: CacheBackend):
    IndexedMapStore<Permission, Boolean>(backend) {
  companion object {
    val instance = PermissionStateCache(
        SubjectCache()
    )
  }
}
