/*
 * Declares a one-method contract, dispose, with no arguments or result.
 */
package unnamed

interface Releasable {
  fun dispose()
}
