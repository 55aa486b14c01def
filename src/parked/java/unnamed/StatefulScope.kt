/*
 * A marker interface adding no members beyond those of KotlinType2.
 */
package unnamed

interface StatefulScope : KotlinType2
