/*
 * Resolves the Koin scope for a component: its own scope if it has one, otherwise a root scope
 * from its Koin or the global holder. Also classifies HTTP methods.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package unnamed

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

/**
 * If no Koin is reachable through the component and KoinHolder.koin is null, this throws
 * IllegalStateException.
 */
fun ComponentCallbacks.getKoinScope(): Scope {
  return when (this) {
      is AndroidScopeComponent -> {
          scope
      }
      is KoinScopeComponent -> {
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
 * The match is case-sensitive, so only exact "GET" and "HEAD" count as safe. Lowercase "get" is
 * unsafe.
 */
fun isUnsafeMethod(method: String): Boolean =
    method != "GET" && method != "HEAD"
