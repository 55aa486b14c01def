/*
 * Derives a nullability qualifier for a type parameter from its upper bounds, and flattens a type
 * into a depth-first list of itself and the items TypeArgumentSubstitutionMapper yields from it.
 * flattenTypes casts the instance to Vb3 for its default qualifiers and resolver, so it needs an
 * instance that is also a Vb3.
 */
package unnamed

abstract class TypeNullabilityHelper<out TAnnotation> {

    fun getNullabilityInfo(typeParameter: zI3): rf2? {
        if (typeParameter !is FG1) return null
        if (typeParameter == null) {
            val builder = StringBuilder("ClassicTypeSystemContext couldn't handle: ").append(typeParameter).append(", ")
            throw IllegalArgumentException(qe0.a(UN2.a, typeParameter.javaClass, builder))
        }
        val upperBounds: List<IC1> = (typeParameter as xI3).upperBounds
        if (upperBounds.all { CP.a.A(it) }) return null

        // Bounds without a nullability of their own are replaced by their mapped types, if any exist.
        val bounds: List<IC1> = when {
            // Example: with bounds [A, B], where neither has its own nullability and only B maps,
            // bounds becomes [mapped B].
            upperBounds.any { getNullability(it) != null } -> upperBounds
            upperBounds.any { gJ3.d(it) != null } -> upperBounds.mapNotNull { gJ3.d(it) }
            else -> return null
        }
        // A single bound failing check G is enough to make the result NOT_NULL.
        val qualifier = if (bounds.all { CP.a.G(it) }) qf2.NULLABLE else qf2.NOT_NULL
        // The identity test is true only when the mapped list was used, since mapNotNull builds a
        // new list.
        return rf2(qualifier, bounds !== upperBounds)
    }

    // Collects the type and everything reachable from it through the mapper, depth-first.
    fun flattenTypes(type: MC1): ArrayList<Any?> {
        val parts = this as Vb3
        val defaultQualifiers = (parts.c.d as BE1).value as It1
        val resolver = parts.e()
        val qualifiers = resolver.b(defaultQualifiers, (type as IC1).j())
        val root = TypeWithContext(type, qualifiers, null)
        val result = ArrayList<Any?>(1)
        @Suppress("UNCHECKED_CAST")
        collectRecursively(root, result, TypeArgumentSubstitutionMapper(this as TypeNullabilityHelper<Any>))
        return result
    }

    class TypeWithContext(
        val type: MC1?,
        val qualifiers: It1?,
        val typeParameter: zI3?
    )

    companion object {
        @JvmStatic
        internal fun collectRecursively(
            item: Any?,
            result: ArrayList<Any?>,
            children: TypeArgumentSubstitutionMapper
        ) {
            result.add(item)
            // Items are added before their children, so a root with children A and B, where A has
            // child C, yields [root, A, C, B]; a null from the mapper ends that branch.
            for (child in children.invoke(item as TypeWithContext) ?: return) collectRecursively(child, result, children)
        }

        @JvmStatic
        fun getNullability(type: MC1): qf2? {
            val marker =
                CP.a.g(type)

            val nullableCandidate = marker?.let {
                CP.a.M(it)
            }

            val mc = nullableCandidate ?: CP.a.h(type)!!
            if (CP.a.E(mc)) return qf2.NULLABLE
            val notNullCandidate = CP.a.g(type)
                ?.let { CP.a.X(it) }
                ?: CP.a.h(type)!!
            return if (!CP.a.E(notNullCandidate)) qf2.NOT_NULL else null
        }
    }
}
