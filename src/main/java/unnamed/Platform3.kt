/*
 * Lists four platform kinds as enum constants, with ordinals following declaration order.
 */
package unnamed

enum class Platform3 {
    Jvm,
    Native,
    Browser,
    Node
}
