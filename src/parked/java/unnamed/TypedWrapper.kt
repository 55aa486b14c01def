/*
 * Declares an empty abstract base typed by a WrapperTarget subtype.
 */
package unnamed

abstract class TypedWrapper<Type : WrapperTarget>
