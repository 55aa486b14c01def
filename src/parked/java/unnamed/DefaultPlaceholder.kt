/*
 * Subclass of SequenceBuilders; both constructors pass 0 to the superclass.
 */
package unnamed

open class DefaultPlaceholder : SequenceBuilders {
    constructor() : super(0)

    constructor(i: Int) : super(0)
}
