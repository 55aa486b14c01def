/*
 * Open class with a no-argument constructor and an Int overload that delegates to it.
 */
package unnamed

open class Placeholder
constructor() {
    constructor(i: Int) : this()
}
