/*
 * Extends X60 and adds one read-only layoutScope property.
 */
package unnamed

interface ScopeProvider : X60 {

    val layoutScope: SU
}
