/*
 * Holds five separate untyped hash maps, each keyed and valued by Any.
 */
package unnamed

class MapRegistry {
    val mapFirst = HashMap<Any,Any>()
    val mapSecond = HashMap<Any,Any>()
    val mapThird = HashMap<Any,Any>()
    val mapFourth = HashMap<Any,Any>()
    val mapFifth = HashMap<Any,Any>()
}
