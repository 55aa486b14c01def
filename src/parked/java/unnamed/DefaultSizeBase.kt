package unnamed

/**
 * Every instance starts its base at 0, whichever constructor is used.
 */
open class DefaultSizeBase : StringUtils3 {
    constructor() : super(0)

    // The argument is ignored; the base is always built with 0.
    constructor(i: Int) : super(0)
}
