/*
 * ValueContainer implementation that only carries a set of strings.
 */
package unnamed

class StringSetHolder(val values: Set<String>) : ValueContainer
