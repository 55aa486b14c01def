/*
 * Contract of two no-argument calls, lock and unlock, with no return values.
 */
package unnamed

interface Lockable {

  fun lock()

  fun unlock()

}
