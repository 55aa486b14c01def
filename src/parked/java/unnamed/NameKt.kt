/*
 * Builds a child QualifiedName from a plain string wrapped as an identifier Name.
 */
package unnamed

fun QualifiedName.childByName(name: String): QualifiedName {
    return this.child(Name.identifier(name))
}
