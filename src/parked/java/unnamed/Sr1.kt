/*
 * Subclasses MessageSender with a LayoutHolder and adds no members of its own.
 */
package unnamed

class TimedResult(vt: LayoutHolder) : MessageSender(vt) {

}
