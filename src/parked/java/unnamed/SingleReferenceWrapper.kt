/*
 * Implements Wm1 by holding a single EmptyImplementation, exposed as reference.
 */
package unnamed

class SingleReferenceWrapper(val reference: EmptyImplementation) : Wm1
