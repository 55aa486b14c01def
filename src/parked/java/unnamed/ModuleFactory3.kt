/*
 * A two-argument function whose kind decides what invoke builds: kind 0 draws PublishingOverlay,
 * kinds 1 and 2 resolve dependencies from a Scope for NavigationStateCache or PairingStore, and
 * any other kind pairs two strings into a WristSelfieKey.
 */
package unnamed

import kotlin.jvm.functions.Function2

// The byte parameter only tells this constructor apart from the single-argument one.
class ModuleFactory3(val kind: Int, marker: Byte) : Function2<Any?, Any?, Any?> {
  // This form always builds kind 0; its argument is not used.
  constructor(changed: Int) : this(0, 0)

  override fun invoke(p0: Any?, p1: Any?): Any? {
    // Arguments are cast per kind, so passing the wrong types for a kind throws
    // ClassCastException.
    return when (kind) {
      0 -> { val composer = p0 as Composer; val int = p1 as Int; 
                // The Int argument is unused; the flags always come from updateChangedFlags(1).
                PublishingOverlay(composer, updateChangedFlags(1))
                Unit 
            }
      1 -> { val scope = p0 as Scope; val parameters = p1 as ParametersHolder; 
                NavigationStateCache(scope.get(KeyValueStore::class, null, null), scope.get(SystemTimeDataSource::class, null, null))
            }
      2 -> { val scope = p0 as Scope; val parameters = p1 as ParametersHolder; 
                PairingStore(scope.get(UserAuthenticationHolder::class, null, null), scope.get(AospRepository::class, null, null), DispatcherProvider.named(scope, "RegisterAOSPDeviceUseCase"))
            }
      else -> { val string = p0 as String; val string2 = p1 as String; 
                WristSelfieKey(string, string2)
            }
    }
  }
}
