/*
 * Carries one LinkedHashMap, with any key and value types, in a public field.
 */
package unnamed

public class MapHolder(@JvmField public val map: LinkedHashMap<*, *>)
