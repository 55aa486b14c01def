/*
 * Gives Koin components a global lookup that returns KoinHolder.koin, or throws
 * IllegalStateException when it is null.
 */
package unnamed

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface KoinAccess : KoinComponent {

  object KoinContextAccess {
    fun requireKoin(): Koin {
      return KoinHolder.koin ?:
        throw IllegalStateException("KoinApplication has not been started")
    }
  }

}
