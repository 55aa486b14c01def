/*
 * An open base over BlockRunner in which both constructors pass 0 to the superclass.
 */
package unnamed

open class EmptyBase2 : BlockRunner {
    constructor() : super(0)

    constructor(i: Int) : super(0)
}
