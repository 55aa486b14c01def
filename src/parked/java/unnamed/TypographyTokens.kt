/*
 * Builds a fixed set of thirty text styles, each a copy of Ae3.a_4 with five properties replaced:
 * font family, weight, size, line height and letter spacing. Every style reads its five values
 * from five consecutive members of Id3, in the order family, line height, size, letter spacing,
 * weight. No member is shared between two styles. As properties of an object, all thirty styles
 * are computed together the first time the object is used, and the emphasized group follows the
 * same scheme.
 */
package unnamed

object TypographyTokens {
    /**
     * Reads members a to e: family a, line height b, size c, letter spacing d and weight e. Each
     * later style moves on by five members.
     */
    public val displayLargeStyle = Ae3.a_4.copy(
        fontFamily = Id3.a,
        fontWeight = Id3.e,
        fontSize = Id3.c,
        lineHeight = Id3.b,
        letterSpacing = Id3.d,
    )
    public val displayMediumStyle = Ae3.a_4.copy(
        fontFamily = Id3.f,
        fontWeight = Id3.j,
        fontSize = Id3.h,
        lineHeight = Id3.g,
        letterSpacing = Id3.i,
    )
    public val displaySmallStyle = Ae3.a_4.copy(
        fontFamily = Id3.k,
        fontWeight = Id3.o,
        fontSize = Id3.m,
        lineHeight = Id3.l,
        letterSpacing = Id3.n,
    )
    /**
     * The headline sizes read members p through D, so the style after them starts at E.
     */
    public val headlineLargeStyle = Ae3.a_4.copy(
        fontFamily = Id3.p,
        fontWeight = Id3.t,
        fontSize = Id3.r,
        lineHeight = Id3.q,
        letterSpacing = Id3.s,
    )
    public val headlineMediumStyle = Ae3.a_4.copy(
        fontFamily = Id3.u,
        fontWeight = Id3.y,
        fontSize = Id3.w,
        lineHeight = Id3.v,
        letterSpacing = Id3.x,
    )
    public val headlineSmallStyle = Ae3.a_4.copy(
        fontFamily = Id3.z,
        fontWeight = Id3.D,
        fontSize = Id3.B,
        lineHeight = Id3.A,
        letterSpacing = Id3.C,
    )
    /**
     * The title sizes read E through S. Title large, for example, reads family E, line height F,
     * size G, spacing H and weight I.
     */
    public val titleLargeStyle = Ae3.a_4.copy(
        fontFamily = Id3.E,
        fontWeight = Id3.I,
        fontSize = Id3.G,
        lineHeight = Id3.F,
        letterSpacing = Id3.H,
    )
    public val titleMediumStyle = Ae3.a_4.copy(
        fontFamily = Id3.J,
        fontWeight = Id3.N,
        fontSize = Id3.L,
        lineHeight = Id3.K,
        letterSpacing = Id3.M,
    )
    public val titleSmallStyle = Ae3.a_4.copy(
        fontFamily = Id3.O,
        fontWeight = Id3.S,
        fontSize = Id3.Q,
        lineHeight = Id3.P,
        letterSpacing = Id3.R,
    )
    /**
     * After the uppercase letters the members continue as a0, b0 and so on. Body medium straddles
     * that change, reading family Y, line height Z, size a0, spacing b0 and weight c0.
     */
    public val bodyLargeStyle = Ae3.a_4.copy(
        fontFamily = Id3.T,
        fontWeight = Id3.X,
        fontSize = Id3.V,
        lineHeight = Id3.U,
        letterSpacing = Id3.W,
    )
    public val bodyMediumStyle = Ae3.a_4.copy(
        fontFamily = Id3.Y,
        fontWeight = Id3.c0,
        fontSize = Id3.a0,
        lineHeight = Id3.Z,
        letterSpacing = Id3.b0,
    )
    public val bodySmallStyle = Ae3.a_4.copy(
        fontFamily = Id3.d0,
        fontWeight = Id3.h0,
        fontSize = Id3.f0,
        lineHeight = Id3.e0,
        letterSpacing = Id3.g0,
    )
    /**
     * The label sizes read i0 through w0, which closes the first fifteen styles.
     */
    public val labelLargeStyle = Ae3.a_4.copy(
        fontFamily = Id3.i0,
        fontWeight = Id3.m0,
        fontSize = Id3.k0,
        lineHeight = Id3.j0,
        letterSpacing = Id3.l0,
    )
    public val labelMediumStyle = Ae3.a_4.copy(
        fontFamily = Id3.n0,
        fontWeight = Id3.r0,
        fontSize = Id3.p0,
        lineHeight = Id3.o0,
        letterSpacing = Id3.q0,
    )
    public val labelSmallStyle = Ae3.a_4.copy(
        fontFamily = Id3.s0,
        fontWeight = Id3.w0,
        fontSize = Id3.u0,
        lineHeight = Id3.t0,
        letterSpacing = Id3.v0,
    )
    /**
     * Reads x0 through B0, crossing from lowercase to uppercase with the same five-member step:
     * family x0, line height y0, size z0, spacing A0 and weight B0.
     */
    public val titleExtraLargeStyle = Ae3.a_4.copy(
        fontFamily = Id3.x0,
        fontWeight = Id3.B0,
        fontSize = Id3.z0,
        lineHeight = Id3.y0,
        letterSpacing = Id3.A0,
    )
    /**
     * The emphasized styles continue the sequence from C0, and display large emphasized reads C0
     * through G0.
     */
    public val displayLargeEmphasizedStyle = Ae3.a_4.copy(
        fontFamily = Id3.C0,
        fontWeight = Id3.G0,
        fontSize = Id3.E0,
        lineHeight = Id3.D0,
        letterSpacing = Id3.F0,
    )
    public val displayMediumEmphasizedStyle = Ae3.a_4.copy(
        fontFamily = Id3.H0,
        fontWeight = Id3.L0,
        fontSize = Id3.J0,
        lineHeight = Id3.I0,
        letterSpacing = Id3.K0,
    )
    public val displaySmallEmphasizedStyle = Ae3.a_4.copy(
        fontFamily = Id3.M0,
        fontWeight = Id3.Q0,
        fontSize = Id3.O0,
        lineHeight = Id3.N0,
        letterSpacing = Id3.P0,
    )
    public val headlineLargeEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.R0,
            fontWeight = Id3.V0,
            fontSize = Id3.T0,
            lineHeight = Id3.S0,
            letterSpacing = Id3.U0,
        )
    /**
     * Straddles the move from the 0 suffix to the 1 suffix: family W0, line height X0, size Y0,
     * spacing Z0 and weight a1.
     */
    public val headlineMediumEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.W0,
            fontWeight = Id3.a1,
            fontSize = Id3.Y0,
            lineHeight = Id3.X0,
            letterSpacing = Id3.Z0,
        )
    public val headlineSmallEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.b1,
            fontWeight = Id3.f1,
            fontSize = Id3.d1,
            lineHeight = Id3.c1,
            letterSpacing = Id3.e1,
        )
    public val titleLargeEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.g1,
            fontWeight = Id3.k1,
            fontSize = Id3.i1,
            lineHeight = Id3.h1,
            letterSpacing = Id3.j1,
        )
    public val titleMediumEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.l1,
            fontWeight = Id3.p1,
            fontSize = Id3.n1,
            lineHeight = Id3.m1,
            letterSpacing = Id3.o1,
        )
    public val titleSmallEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.q1,
            fontWeight = Id3.u1,
            fontSize = Id3.s1,
            lineHeight = Id3.r1,
            letterSpacing = Id3.t1,
        )
    /**
     * Reads v1 through z1: family v1, line height w1, size x1, spacing y1 and weight z1.
     */
    public val bodyLargeEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.v1,
            fontWeight = Id3.z1,
            fontSize = Id3.x1,
            lineHeight = Id3.w1,
            letterSpacing = Id3.y1,
        )
    public val bodyMediumEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.A1,
            fontWeight = Id3.E1,
            fontSize = Id3.C1,
            lineHeight = Id3.B1,
            letterSpacing = Id3.D1,
        )
    public val bodySmallEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.F1,
            fontWeight = Id3.J1,
            fontSize = Id3.H1,
            lineHeight = Id3.G1,
            letterSpacing = Id3.I1,
        )
    public val labelLargeEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.K1,
            fontWeight = Id3.O1,
            fontSize = Id3.M1,
            lineHeight = Id3.L1,
            letterSpacing = Id3.N1,
        )
    /**
     * The last style reads P1 through T1, the final members this scheme uses.
     */
    public val labelMediumEmphasizedStyle = Ae3.a_4.copy(
            fontFamily = Id3.P1,
            fontWeight = Id3.T1,
            fontSize = Id3.R1,
            lineHeight = Id3.Q1,
            letterSpacing = Id3.S1,
        )
}
