package unnamed

/**
 * Adds nothing to Component; subclasses supply the whole contract themselves. Sealed, so that
 * StorefrontSectionsUseCase's mapping covers every section type.
 */
sealed class BaseComponent : Component {}
