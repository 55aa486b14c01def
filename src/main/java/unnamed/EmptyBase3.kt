/*
 * An open base class with no state, built with no arguments or an ignored Int.
 */
package unnamed

open class EmptyBase32 {
    constructor()

    constructor(privatePlaceholder: Int) : this()
}
