/*
 * Extends Il1 and implements d62.b, exposing the content callback as a property.
 */
package unnamed

class ComposeWrapper constructor(
    defaultSpec: Dl1.a,
    val content: HX0<d62, uZ, Int, d62>,
) : Il1(), d62.b
