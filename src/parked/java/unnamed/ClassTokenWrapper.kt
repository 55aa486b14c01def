/*
 * Wraps a Class token by passing it unchanged to ClassReference's constructor.
 */
package unnamed

class ClassTokenWrapper<T>(cls: Class<T>) : ClassReference<T>(cls)
