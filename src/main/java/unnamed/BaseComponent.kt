package unnamed

/**
 * Adds nothing to Component; subclasses supply the whole contract themselves.
 */
abstract class BaseComponent : Component {}
