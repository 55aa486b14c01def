/*
 * An active flag that can be read and set, on a Disposable4.
 */
package unnamed

internal interface Activatable: Disposable4 {
  var isActive: Boolean
}
