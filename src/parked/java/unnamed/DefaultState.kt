/*
 * A BaseState subclass that adds no members or overrides of its own.
 */
package unnamed

class DefaultState :
    BaseState()
