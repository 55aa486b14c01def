package unnamed

import android.content.ComponentCallbacks

/**
 * Scope owners return their own scope. Everything else uses the root scope, and throws
 * IllegalStateException if Koin has not been started.
 */
fun ComponentCallbacks.getKoinScope(): Scope {
  return when (this) {
      is ScopeOwner -> {
          scope
      }
      is ScopeOwnerB -> {
          scope
      }
      is KoinAccess -> {
          getKoin().scopeRegistry.rootScope
      }
      else -> (KoinHolder.koin
              ?: throw IllegalStateException("KoinApplication has not been started")).scopeRegistry.rootScope
  }
}

/**
 * Any method other than exactly "GET" or "HEAD" counts as unsafe. The match is case-sensitive, so
 * "get" counts as unsafe.
 */
fun isUnsafeMethod(method: String): Boolean =
    method != "GET" && method != "HEAD"
