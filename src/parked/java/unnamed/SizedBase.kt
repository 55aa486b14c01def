/*
 * Open base class whose two constructors both pass 0 to its parent.
 */
package unnamed

open class SizedBase : SizedBaseParent {
    constructor() : super(0)

    constructor(size: Int) : super(0)
}
