/*
 * Declares an interface that adds no members beyond eJ.
 */
package unnamed

interface Binder:eJ
