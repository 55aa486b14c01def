/*
 * Declares a type exposing a name, which may be null.
 */
package unnamed

interface Named {
  val name: Name?
}
