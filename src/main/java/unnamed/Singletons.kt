/*
 * Declares a stateless singleton object holding no members or behaviour.
 */
package unnamed

object EmptySingleton
