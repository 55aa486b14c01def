/*
 * Subclasses ResultCollector without adding any members or overriding anything.
 */
package unnamed

class DefaultHolder3 : ResultCollector()
