/*
 * Extension helpers that rebuild a type with new arguments and attributes. asSimpleType unwraps
 * with X0 and requires a JJ2. replaceArgsAndAttributes returns the receiver when nothing changes
 * and otherwise builds a new value by kind. substituteType folds annotations into attributes and
 * applies them per unwrapped kind, and replaceWithDefaults forwards with S0() and T0().
 */
package unnamed

/**
 * Throws IllegalStateException naming the receiver whenever X0() is not a JJ2.
 */
fun wn1.asSimpleType(): JJ2 =
    X0() as? JJ2
        ?: throw IllegalStateException("This is should be simple type: $this".toString())

fun JJ2.replaceArgsAndAttributes(
    newArguments: List<Cd3>,
    newAttributes: Zc3
): JJ2 =
    if (newArguments.isEmpty() && newAttributes === T0()) {
        // Reached only with no arguments and the very same T0() attributes object, checked by
        // reference.
        this
    } else if (newArguments.isEmpty()) {
        c1_2(newAttributes)
    } else if (this is px0) {
        // A px0 is rebuilt from its constructor, scope, kind, nullability and g values, taking the
        // new arguments.
        val errorType = this
        val memberScope = errorType.c
        val typeConstructor = errorType.b
        val kind = errorType.d
        val markedNullable = errorType.f
        px0(typeConstructor, memberScope, kind, newArguments, markedNullable, *errorType.g)
    } else {
        yn1.e(newAttributes, U0(), newArguments, V0(), null)
    }

fun wn1.substituteType(
    newArguments: List<Cd3>,
    newAnnotations: Eq = j()
): wn1 =
    if (newArguments.isEmpty() || newArguments === S0()) {
        // With no new arguments, default annotations return the receiver unchanged.
        if (newAnnotations === j()) {
            this
        } else {
            // An empty uH0 is swapped for Eq.a.a before merging with T0().
            val newAttributes = iQ.I(
                T0(),
                if (newAnnotations is uH0 && newAnnotations.isEmpty()) Eq.a.a else newAnnotations
            )
            when (val unwrapped = X0()) {
                is JJ2 ->
                    unwrapped.replaceArgsAndAttributes(newArguments, newAttributes)
                is lJ0 ->
                    yn1.c(
                        unwrapped.b.replaceArgsAndAttributes(newArguments, newAttributes),
                        unwrapped.c.replaceArgsAndAttributes(newArguments, newAttributes)
                    )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    } else {
        val newAttributes = iQ.I(
            T0(),
            if (newAnnotations is uH0 && newAnnotations.isEmpty()) Eq.a.a else newAnnotations
        )
        when (val unwrapped = X0()) {
            is JJ2 ->
                unwrapped.replaceArgsAndAttributes(newArguments, newAttributes)
            is lJ0 ->
                yn1.c(
                    unwrapped.b.replaceArgsAndAttributes(newArguments, newAttributes),
                    unwrapped.c.replaceArgsAndAttributes(newArguments, newAttributes)
                )
            else -> throw NoWhenBranchMatchedException()
        }
    }

fun JJ2.replaceWithDefaults(
    newArguments: List<Cd3> = S0(),
    newAttributes: Zc3 = T0()
): JJ2 =
    replaceArgsAndAttributes(newArguments, newAttributes)
