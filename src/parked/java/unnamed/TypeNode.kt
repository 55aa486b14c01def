/*
 * Chains a Kotlin type to an optional parent node.
 */
package unnamed

class TypeNode(val type: AbstractKotlinType, val parent: TypeNode?)
