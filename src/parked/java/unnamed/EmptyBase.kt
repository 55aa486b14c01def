/*
 * Subclasses BaseModel without adding any members of its own.
 */
package unnamed

class EmptyBase : BaseModel()
