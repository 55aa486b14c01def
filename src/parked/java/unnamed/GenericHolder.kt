/*
 * Generic type over R that implements Holder and adds no members.
 */
package unnamed

class GenericHolder<R> : Holder
