/*
 * A single shared object implementing XU, adding no members.
 */
package unnamed

object DefaultModalScope : XU
