/*
 * EventLogger2 subclass that only passes its listener to the parent constructor.
 */
package unnamed

class WrapperItem(listener: EventListener3) : EventLogger2(listener) {
}
