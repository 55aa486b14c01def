/*
 * Maps qualified names of built-in members, such as an enum's name or a collection's size, to the
 * names used for them. Three views are derived from that map: the names grouped by mapped value,
 * the qualified keys, and the set of their short names.
 */
package unnamed

object BuiltinSpecialProperties {
    @JvmField
    val builtinNameMap: Map<QualifiedName, Name> = mapOf(
        BuiltinNames.QualifiedNames.enumClass.child(Name.identifier("name")).toSafe() to Name.identifier("name"),
        BuiltinNames.QualifiedNames.enumClass.child(Name.identifier("ordinal")).toSafe() to Name.identifier("ordinal"),
        childByName(BuiltinNames.QualifiedNames.collection, "size") to Name.identifier("size"),
        childByName(BuiltinNames.QualifiedNames.map, "size") to Name.identifier("size"),
        BuiltinNames.QualifiedNames.charSequence.child(Name.identifier("length")).toSafe() to Name.identifier("length"),
        childByName(BuiltinNames.QualifiedNames.map, "keys") to Name.identifier("keySet"),
        childByName(BuiltinNames.QualifiedNames.map, "values") to Name.identifier("values"),
        childByName(BuiltinNames.QualifiedNames.map, "entries") to Name.identifier("entrySet"),
    )

    /**
     * Groups key short names by mapped name: both size entries give size to [size, size], which
     * distinct reduces to [size], while keySet maps to [keys].
     */
    @JvmField
    val namesByValue: Map<Name, List<Name>> = builtinNameMap
        .map { (key, value) -> key.shortName() to value }
        .groupBy(Pair<Name, Name>::second, Pair<Name, Name>::first)
        .mapValues { (_, values) -> values.distinct() }

    @JvmField
    val specialKeys: Set<QualifiedName> = builtinNameMap.keys

    /**
     * The eight keys yield seven short names, because the collection and map size entries share
     * the short name size.
     */
    @JvmField
    val specialNames: Set<Name> = specialKeys
        .map { it.shortName() }
        .toSet()
}
