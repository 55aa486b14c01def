/*
 * Callback contract with a plain update and one that takes a count.
 */
package unnamed

public interface Updatable {

  fun update()

  fun updateCount(count: Int)
}
