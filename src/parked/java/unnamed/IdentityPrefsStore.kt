package unnamed

/**
 * The properties store for the identity prefs.
 */
open class IdentityPrefsStore(prefs: PrefsStore) :
    PropertiesStoreBase<IdentityProperties>(
        StoredPropertyLoader({ IdentityProperties() }, "identity", prefs),
    )
