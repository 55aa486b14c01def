/*
 * A TaskLoader subclass that adds nothing and is built only through the superclass's no-argument
 * constructor.
 */
package unnamed

class EmptyTaskLoader:TaskLoader {
    constructor():super()
}
