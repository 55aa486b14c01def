/*
 * Declares an empty generic class with type parameter P and no members.
 */
package unnamed

class TypedHolder<P>
