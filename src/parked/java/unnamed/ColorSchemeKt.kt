/*
 * Maps colors to paired colors from a YY scheme and reads scheme fields by ZY role.
 * resolveColorArgb checks a fixed list of scheme fields and returns the field paired with the
 * first one for which IY.c holds, or IY.j if none does. The composer-taking functions read the
 * scheme through composer.k(LocalColorScheme) and then delegate. colorForRole is an exhaustive
 * when over ZY that returns one field per case.
 */
package unnamed

public val LocalColorScheme: rQ2<*> = rQ2(K8(3))

public val LocalColorSchemeDark: rQ2<*> = rQ2(L8(2))

/**
 * Checks run top to bottom and the first IY.c hit wins, so reordering changes results when fields
 * share a value: if color matches both a and n, the answer is b. Seven surface fields (D, F, G, H,
 * I, J, E) all yield q, and the pairs K/L, O/P and S/T share M, Q and U. Fields such as e, t, A, B
 * and C are never checked, so a color that matches only them falls through to IY.j.
 */
public fun resolveColorArgb(colorScheme: YY, color: Long): Long {
    return when {
        IY.c(color, colorScheme.a) -> colorScheme.b
        IY.c(color, colorScheme.f) -> colorScheme.g
        IY.c(color, colorScheme.j) -> colorScheme.k
        IY.c(color, colorScheme.n) -> colorScheme.o
        IY.c(color, colorScheme.w) -> colorScheme.x
        IY.c(color, colorScheme.c) -> colorScheme.d
        IY.c(color, colorScheme.h) -> colorScheme.i
        IY.c(color, colorScheme.l) -> colorScheme.m
        IY.c(color, colorScheme.y) -> colorScheme.z
        IY.c(color, colorScheme.u) -> colorScheme.v
        IY.c(color, colorScheme.p) -> colorScheme.q
        IY.c(color, colorScheme.r) -> colorScheme.s
        IY.c(color, colorScheme.D) -> colorScheme.q
        IY.c(color, colorScheme.F) -> colorScheme.q
        IY.c(color, colorScheme.G) -> colorScheme.q
        IY.c(color, colorScheme.H) -> colorScheme.q
        IY.c(color, colorScheme.I) -> colorScheme.q
        IY.c(color, colorScheme.J) -> colorScheme.q
        IY.c(color, colorScheme.E) -> colorScheme.q
        IY.c(color, colorScheme.K) -> colorScheme.M
        IY.c(color, colorScheme.L) -> colorScheme.M
        IY.c(color, colorScheme.O) -> colorScheme.Q
        IY.c(color, colorScheme.P) -> colorScheme.Q
        IY.c(color, colorScheme.S) -> colorScheme.U
        IY.c(color, colorScheme.T) -> colorScheme.U
        else -> IY.j
    }
}

public fun resolveColorArgbComposed(color: Long, composer: o30): Long {
    composer.M(89374938)
    // The cast throws ClassCastException if the value under LocalColorScheme is not a YY.
    val argb = resolveColorArgb(composer.k(LocalColorScheme) as YY, color)
    // A lookup result of exactly 16L is replaced by the a field of the IY read through
    // composer.k(n70.a_4); any other result is returned unchanged.
    val resolved = if (argb == 16L) {
        val resolvedColor = composer.k(n70.a_4) as IY
        resolvedColor.a
    } else {
        argb
    }
    composer.G()
    return resolved
}

public fun colorForRole(colorScheme: YY, role: ZY): Long {
    return when (role) {
        ZY.Background -> colorScheme.n
        ZY.Error -> colorScheme.w
        ZY.ErrorContainer -> colorScheme.y
        ZY.InverseOnSurface -> colorScheme.v
        ZY.InversePrimary -> colorScheme.e
        ZY.InverseSurface -> colorScheme.u
        ZY.OnBackground -> colorScheme.o
        ZY.OnError -> colorScheme.x
        ZY.OnErrorContainer -> colorScheme.z
        ZY.OnPrimary -> colorScheme.b
        ZY.OnPrimaryContainer -> colorScheme.d
        ZY.OnSecondary -> colorScheme.g
        ZY.OnSecondaryContainer -> colorScheme.i
        ZY.OnSurface -> colorScheme.q
        ZY.OnSurfaceVariant -> colorScheme.s
        ZY.SurfaceTint -> colorScheme.t
        ZY.OnTertiary -> colorScheme.k
        ZY.OnTertiaryContainer -> colorScheme.m
        ZY.Outline -> colorScheme.A
        ZY.OutlineVariant -> colorScheme.B
        ZY.Primary -> colorScheme.a
        ZY.PrimaryContainer -> colorScheme.c
        ZY.Scrim -> colorScheme.C
        ZY.Secondary -> colorScheme.f
        ZY.SecondaryContainer -> colorScheme.h
        ZY.Surface -> colorScheme.p
        ZY.SurfaceVariant -> colorScheme.r
        ZY.SurfaceBright -> colorScheme.D
        ZY.SurfaceContainer -> colorScheme.F
        ZY.SurfaceContainerHigh -> colorScheme.G
        ZY.SurfaceContainerHighest -> colorScheme.H
        ZY.SurfaceContainerLow -> colorScheme.I
        ZY.SurfaceContainerLowest -> colorScheme.J
        ZY.SurfaceDim -> colorScheme.E
        ZY.Tertiary -> colorScheme.j
        ZY.TertiaryContainer -> colorScheme.l
        ZY.PrimaryFixed -> colorScheme.K
        ZY.PrimaryFixedDim -> colorScheme.L
        ZY.OnPrimaryFixed -> colorScheme.M
        ZY.OnPrimaryFixedVariant -> colorScheme.N
        ZY.SecondaryFixed -> colorScheme.O
        ZY.SecondaryFixedDim -> colorScheme.P
        ZY.OnSecondaryFixed -> colorScheme.Q
        ZY.OnSecondaryFixedVariant -> colorScheme.R
        ZY.TertiaryFixed -> colorScheme.S
        ZY.TertiaryFixedDim -> colorScheme.T
        ZY.OnTertiaryFixed -> colorScheme.U
        ZY.OnTertiaryFixedVariant -> colorScheme.V
    }
}

/**
 * Gives the same mapping as the overload above, with the scheme read from the composer; the cast
 * throws if that value is not a YY.
 */
public fun colorForRole(role: ZY, composer: o30): Long {
    return colorForRole(composer.k(LocalColorScheme) as YY, role)
}
